/*
 * Mirrors one row of the t_radio table, a saved radio station, and fills itself from a database
 * cursor through DBCursorToInfo.
 */
package com.app.define;

import android.database.Cursor;

import java.io.Serializable;

/**收藏电台，对应t_radio表的一行
 * 
 */
public class MusicRadioInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int radionum;//电台号
	private String name;//频率名
	private int isLove;//1－已收藏
	private String favName;//收藏名
	
	public int getRadionum() {
		return radionum;
	}
	public void setRadionum(int radionum) {
		this.radionum = radionum;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIsLove() {
		return isLove;
	}
	public void setIsLove(int isLove) {
		this.isLove = isLove;
	}
	public String getFavName() {
		return favName;
	}
	public void setFavName(String favName) {
		this.favName = favName;
	}
	
	/**
	 * Reads the current row of a t_radio cursor into this object.
	 */
	public void DBCursorToInfo(Cursor cursor) {
		// Looks up each column by name on every call, so the column order in the query does not
		// matter. The cursor must already sit on a row, and the query must select all four
		// columns. A missing column gives index -1, and the following get call fails.
		radionum = cursor.getInt(cursor.getColumnIndex("radionum"));
		name = cursor.getString(cursor.getColumnIndex("name"));
		isLove = cursor.getInt(cursor.getColumnIndex("isLove"));
		favName = cursor.getString(cursor.getColumnIndex("favName"));
	}
}
