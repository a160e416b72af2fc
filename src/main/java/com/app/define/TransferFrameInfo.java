package com.app.define;

import java.io.Serializable;

/**
 * One packet of a multi-packet transfer. currentFrameNum and frameTime, the total packet count,
 * are not checked against each other in this class.
 */
public class TransferFrameInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private byte[] frameData;//数据域
	
	private int transferID;//标识符
	private int frameTime;//总包数
	private int currentFrameNum;//当前包号
	
	public byte[] getFrameData() {
		return frameData;
	}
	public void setFrameData(byte[] frameData) {
		this.frameData = frameData;
	}
	public int getTransferID() {
		return transferID;
	}
	public void setTransferID(int transferID) {
		this.transferID = transferID;
	}
	public int getFrameTime() {
		return frameTime;
	}
	public void setFrameTime(int frameTime) {
		this.frameTime = frameTime;
	}
	public int getCurrentFrameNum() {
		return currentFrameNum;
	}
	public void setCurrentFrameNum(int currentFrameNum) {
		this.currentFrameNum = currentFrameNum;
	}
	
}
