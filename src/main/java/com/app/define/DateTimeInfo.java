/*
 * Holds the device's date and time from command 0x43 as seven raw ints, each set on its own and
 * none checked against calendar ranges.
 */
package com.app.define;

import java.io.Serializable;

/**通过0x43命令获取的日期时间
 * 
 */
public class DateTimeInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * The year is kept exactly as received; nothing in this class adds a century or checks how
	 * many digits it has.
	 */
	private int year;//年
	private int month;//月
	private int day;//日
	private int hour;//时
	private int minute;//分
	private int second;//秒
	private int week;//星期
	
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public int getHour() {
		return hour;
	}
	public void setHour(int hour) {
		this.hour = hour;
	}
	public int getMinute() {
		return minute;
	}
	public void setMinute(int minute) {
		this.minute = minute;
	}
	public int getSecond() {
		return second;
	}
	public void setSecond(int second) {
		this.second = second;
	}
	public void setWeek(int week) {
		this.week = week;
	}
}
