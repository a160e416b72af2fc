/*
 * One notice from the notice list: its timestamp, the sender's room number, a read flag and the
 * text, stored field by field as received.
 */
package com.app.define;

import java.io.Serializable;

/**通知列表中的一条通知
 * 
 */
public class NoticeInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * The time fields here are named min and sec, unlike minute and second in DateTimeInfo and
	 * DefenseInfo; nothing here checks that the date is valid.
	 */
	private int year;//年
	private int month;//月
	private int day;//日
	private int hour;//时
	private int min;//分
	private int sec;//秒
	private int place;//发送方房间号
	private int note;//1－未读
	private String name;//内容
	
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
	public int getMin() {
		return min;
	}
	public void setMin(int min) {
		this.min = min;
	}
	public int getSec() {
		return sec;
	}
	public void setSec(int sec) {
		this.sec = sec;
	}
	public int getPlace() {
		return place;
	}
	public void setPlace(int place) {
		this.place = place;
	}
	public int getNote() {
		return note;
	}
	public void setNote(int note) {
		this.note = note;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
