/*
 * Describes one device from a search answer (0x82) or a connect answer (0x84): its control target
 * and source, a connection flag, link and room numbers, password, addresses and room.
 * InfosApp.addDevices uses macAddress as the key and replaces any listed device with the same MAC,
 * so macAddress must be set before the device is added.
 */
package com.app.define;

import java.io.Serializable;

/**一台设备：搜索应答(0x82)与连接应答(0x84)中的信息
 * 
 */
public class DeviceInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int controlTarget;//控制目标
	private int controlSource;//控制源
	private int isConnect;//0－未被连接；1－已被其他手机连接
	private int linkNumber;//联网号
	private int roomNumber;//房间号
	private String password;//登陆密码
	/**
	 * Kept as text. A device that answers again with a new IP replaces its old entry, because the
	 * match is made on the MAC and not on this field.
	 */
	private String ipAddress;//主机IP地址
	/**
	 * The key for de-duplication in InfosApp.addDevices. The comparison is String.equals, so two
	 * spellings of one MAC that differ in case or separators make two entries.
	 */
	private String macAddress;//MAC地址
	private int roomType;//房间类型
	private String roomName;//房间名
	
	public int getControlTarget() {
		return controlTarget;
	}
	public void setControlTarget(int controlTarget) {
		this.controlTarget = controlTarget;
	}
	public int getControlSource() {
		return controlSource;
	}
	public void setControlSource(int controlSource) {
		this.controlSource = controlSource;
	}
	public int getIsConnect() {
		return isConnect;
	}
	public void setIsConnect(int isConnect) {
		this.isConnect = isConnect;
	}
	public void setLinkNumber(int linkNumber) {
		this.linkNumber = linkNumber;
	}
	public int getRoomNumber() {
		return roomNumber;
	}
	public void setRoomNumber(int roomNumber) {
		this.roomNumber = roomNumber;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
}
