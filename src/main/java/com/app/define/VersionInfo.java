/*
 * Holds the 0x42 version reply: software and hardware versions as text, plus the room type and
 * room name, stored as set.
 */
package com.app.define;

import java.io.Serializable;

/**通过0x42命令获取的版本信息
 * 
 */
public class VersionInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String software;//软件版本
	private String hardware;//硬件版本
	private int roomType;//房间类型
	/**
	 * Separate from DeviceInfo's roomName; nothing here keeps the two in step.
	 */
	private String roomName;//房间名
	
	public String getSoftware() {
		return software;
	}
	public void setSoftware(String software) {
		this.software = software;
	}
	public String getHardware() {
		return hardware;
	}
	public void setHardware(String hardware) {
		this.hardware = hardware;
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
