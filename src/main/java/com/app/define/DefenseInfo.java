/*
 * One entry of the defense-zone record list: zone, event and note codes plus a timestamp, stored
 * field by field as raw ints.
 */
package com.app.define;

import java.io.Serializable;

/**防区记录列表中的一条记录
 * 
 */
public class DefenseInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Zone, event and note are codes kept as received; this class does no mapping to text.
	 */
	private int zone;//防区
	private int event;//事件
	private int note;//状态
	/**
	 * The time fields run from seconds up to year, the reverse of DateTimeInfo, and nothing here
	 * checks that they form a valid date.
	 */
	private int second;//秒
	private int minute;//分
	private int hour;//时
	private int day;//日
	private int month;//月
	private int year;//年
	
	public int getZone() {
		return zone;
	}
	public void setZone(int zone) {
		this.zone = zone;
	}
	public int getEvent() {
		return event;
	}
	public void setEvent(int event) {
		this.event = event;
	}
	public int getNote() {
		return note;
	}
	public void setNote(int note) {
		this.note = note;
	}
	public int getSecond() {
		return second;
	}
	public void setSecond(int second) {
		this.second = second;
	}
	public int getMinute() {
		return minute;
	}
	public void setMinute(int minute) {
		this.minute = minute;
	}
	public int getHour() {
		return hour;
	}
	public void setHour(int hour) {
		this.hour = hour;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
}
