package com.app.define;

import java.io.Serializable;

/**
 * One packet of a multi-packet transfer. currentFrameNum and totalFrame, the total packet count,
 * are not checked against each other in this class.
 */
public class TransferFrameInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private byte[] frameData;//数据域
	
	private int transferID;//标识符
	private int totalFrame;//总包数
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
	public int getTotalFrame() {
		return totalFrame;
	}
	public void setTotalFrame(int totalFrame) {
		this.totalFrame = totalFrame;
	}
	public int getCurrentFrameNum() {
		return currentFrameNum;
	}
	public void setCurrentFrameNum(int currentFrameNum) {
		this.currentFrameNum = currentFrameNum;
	}
	
}
