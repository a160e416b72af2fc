/*
 * Carries the alarm state that command 0x47 returns: a status value plus the hour and minute,
 * stored as raw ints.
 */
package com.app.define;

import java.io.Serializable;

/**通过0x47命令获取的闹钟状态
 * 
 */
public class ClockStatusInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int clockStatus;//闹钟状态
	/**
	 * Hour and minute are stored as received; nothing here keeps them in 0–23 or 0–59.
	 */
	private int clockHour;//时
	private int clockMinute;//分
	
	public int getClockStatus() {
		return clockStatus;
	}
	public void setClockStatus(int clockStatus) {
		this.clockStatus = clockStatus;
	}
	public int getClockHour() {
		return clockHour;
	}
	public void setClockHour(int clockHour) {
		this.clockHour = clockHour;
	}
	public int getClockMinute() {
		return clockMinute;
	}
	public void setClockMinute(int clockMinute) {
		this.clockMinute = clockMinute;
	}
}
