/*
 * Holds one 0x4A tuner snapshot: the current band, station and frequency, plus the minimum,
 * maximum and step for each band. All are raw ints with no checks between them.
 */
package com.app.define;

import java.io.Serializable;

/**通过0x4A命令获取的收音机状态
 * 
 */
public class RadioStatusInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int fmORAm;//FM/AM
	private int totalRadio;//电台总数
	private int radioNum;//当前电台号
	/**
	 * Not clamped to the band limits below and not rounded to the step. For example, with a
	 * minimum of 100 and a step of 10, a value of 105 is still stored as 105.
	 */
	private int radioChannel;//频率(kHz)
	private int radioMode;//模式
	/**
	 * The six limit fields hold each band's range exactly as received; the band in use is whatever
	 * fmORAm was set to.
	 */
	private int channelFMMin;//FM最小频率
	private int channelFMMax;//FM最大频率
	private int channelFMStep;//FM步长
	private int channelAMMin;//AM最小频率
	private int channelAMMax;//AM最大频率
	private int channelAMStep;//AM步长
	
	public void setFmORAm(int fmORAm) {
		this.fmORAm = fmORAm;
	}
	public void setTotalRadio(int totalRadio) {
		this.totalRadio = totalRadio;
	}
	public int getRadioNum() {
		return radioNum;
	}
	public void setRadioNum(int radioNum) {
		this.radioNum = radioNum;
	}
	public int getRadioChannel() {
		return radioChannel;
	}
	public void setRadioChannel(int radioChannel) {
		this.radioChannel = radioChannel;
	}
	public int getRadioMode() {
		return radioMode;
	}
	public void setRadioMode(int radioMode) {
		this.radioMode = radioMode;
	}
	public void setChannelFMMin(int channelFMMin) {
		this.channelFMMin = channelFMMin;
	}
	public void setChannelFMMax(int channelFMMax) {
		this.channelFMMax = channelFMMax;
	}
	public void setChannelFMStep(int channelFMStep) {
		this.channelFMStep = channelFMStep;
	}
	public void setChannelAMMin(int channelAMMin) {
		this.channelAMMin = channelAMMin;
	}
	public void setChannelAMMax(int channelAMMax) {
		this.channelAMMax = channelAMMax;
	}
	public void setChannelAMStep(int channelAMStep) {
		this.channelAMStep = channelAMStep;
	}
}
