/*
 * Holds the network radio status from command 0x4B as raw ints and a station name, each stored
 * exactly as set.
 */
package com.app.define;

import java.io.Serializable;

/**通过0x4B命令获取的网络收音机状态
 * 
 */
public class NetRadioStatusInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Kept apart from radioNum; nothing here checks radioNum against this count.
	 */
	private int totalRadio;//电台总数
	private int radioNum;//当前电台号
	private int radioStatus;//状态
	private String radioName;//电台名
	
	public void setTotalRadio(int totalRadio) {
		this.totalRadio = totalRadio;
	}
	public int getRadioNum() {
		return radioNum;
	}
	public void setRadioNum(int radioNum) {
		this.radioNum = radioNum;
	}
	public int getRadioStatus() {
		return radioStatus;
	}
	public void setRadioStatus(int radioStatus) {
		this.radioStatus = radioStatus;
	}
	public void setRadioName(String radioName) {
		this.radioName = radioName;
	}
}
