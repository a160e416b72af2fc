/*
 * Carries the header values of one list transfer together with the decoded entries, which are kept
 * in three separate lists: transfer items, notices and defense entries. Every field is a plain
 * value with a getter and setter. Nothing here ties totalFrame or rcvFrame to the list sizes or
 * fills any list, so each list stays null until its setter is called.
 */
package com.app.define;

import java.io.Serializable;
import java.util.ArrayList;

public class TransferListInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int transferID;//标识符
	private int totalFrame;//总包数
	private int transferType;//传输类型
	private int transferWay;//传送方式
	private int rcvFrame;//接收方式
	private int transferTime;//传送次数
	private int listVersion;//列表版本（外网版本）
	/**
	 * Getters return this stored list itself, so a caller that adds to the returned list changes
	 * the object's contents.
	 */
	private ArrayList<DefenseInfo> defenseInfos;
	//主机1个表2个字段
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
	public int getTransferType() {
		return transferType;
	}
	public void setTransferType(int transferType) {
		this.transferType = transferType;
	}
	public int getTransferWay() {
		return transferWay;
	}
	public void setTransferWay(int transferWay) {
		this.transferWay = transferWay;
	}
	public int getTransferTime() {
		return transferTime;
	}
	public void setTransferTime(int transferTime) {
		this.transferTime = transferTime;
	}
	/**
	 * The three lists are independent, and setting one leaves the other two as they were.
	 */
	private ArrayList<TransferItemInfo> itemInfos;

	public ArrayList<TransferItemInfo> getItemInfos() {
		return itemInfos;
	}
	public void setItemInfos(ArrayList<TransferItemInfo> itemInfos) {
		this.itemInfos = itemInfos;
	}
	public int getListVersion() {
		return listVersion;
	}
	public void setListVersion(int listVersion) {
		this.listVersion = listVersion;
	}
	public int getRcvFrame() {
		return rcvFrame;
	}
	public void setRcvFrame(int rcvFrame) {
		this.rcvFrame = rcvFrame;
	}
	
	private ArrayList<NoticeInfo> noticeInfos;
	
	public ArrayList<NoticeInfo> getNoticeInfos() {
		return noticeInfos;
	}
	public void setNoticeInfos(ArrayList<NoticeInfo> noticeInfos) {
		this.noticeInfos = noticeInfos;
	}

	public ArrayList<DefenseInfo> getDefenseInfos() {
		return defenseInfos;
	}
	public void setDefenseInfos(ArrayList<DefenseInfo> defenseInfos) {
		this.defenseInfos = defenseInfos;
	}
}
