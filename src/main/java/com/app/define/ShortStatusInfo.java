/*
 * Holds the 0x44 short status as one work-status value and five separate mark values, each a raw
 * int set on its own.
 */
package com.app.define;

import java.io.Serializable;

/**通过0x44命令获取的短状态
 * 
 */
public class ShortStatusInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int workStatus;//工作状态
	private int funtMark;//功能标志
	private int delayMark;//延时标志
	private int alramMark;//报警标志
	/**
	 * No bit or flag meaning is applied to any mark here; a mark is simply whatever int was set.
	 */
	private int bellMark;//门铃标志
	private int deviceMark;//设备标志
	
	public void setWorkStatus(int workStatus) {
		this.workStatus = workStatus;
	}
	public int getFuntMark() {
		return funtMark;
	}
	public void setFuntMark(int funtMark) {
		this.funtMark = funtMark;
	}
	public void setDelayMark(int delayMark) {
		this.delayMark = delayMark;
	}
	public void setAlramMark(int alramMark) {
		this.alramMark = alramMark;
	}
	public int getBellMark() {
		return bellMark;
	}
	public void setBellMark(int bellMark) {
		this.bellMark = bellMark;
	}
	public void setDeviceMark(int deviceMark) {
		this.deviceMark = deviceMark;
	}
}
