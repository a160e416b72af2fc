/*
 * Holds one system-status reading as plain mutable int fields with getters and setters. The popup
 * window reads workType, workType2 and roomTemper from it to notify its listeners, and no field is
 * range-checked here.
 */
package com.app.define;

import java.io.Serializable;

/**通过0x41命令获取的用户的机组的系统状态
 * 
 */
public class SystemStatusInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int onoffStatus;//开关机状态，1－开机；0－关机
	private int roomAddress;//楼层地址，0x00 –主机相连的机组0x01~0x3f –
	//主机挂靠的远程控制器对应的机组
	private int workType;//当前的系统工作模式
	/**
	 * Read together with workType: the status dialog picks its message from the pair, not from
	 * either value alone.
	 */
	private int workType2;//节能时，看此2个参数
	private int roomTemper;//送风温度
	
	
	public int getOnoffStatus() {
		return onoffStatus;
	}
	public void setOnoffStatus(int onoffStatus) {
		this.onoffStatus = onoffStatus;
	}
	
	public int getRoomAddress() {
		return roomAddress;
	}
	public void setRoomAddress(int roomAddress) {
		this.roomAddress = roomAddress;
	}
	
	public int getWorkType() {
		return workType;
	}
	public void setWorkType(int workType) {
		this.workType = workType;
	}
	public int getWorkType2() {
		return workType2;
	}
	public void setWorkType2(int workType2) {
		this.workType2 = workType2;
	}
	public int getRoomTemper() {
		return roomTemper;
	}
	public void setRoomTemper(int roomTemper) {
		this.roomTemper = roomTemper;
	}
}
