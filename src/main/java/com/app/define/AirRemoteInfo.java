/*
 * Holds the air-conditioner remote state that command 0x4F returns, as plain int fields each set
 * on its own; InfosApp keeps the latest instance for the screens to read.
 */
package com.app.define;

import java.io.Serializable;

/**通过0x4F命令获取的空调遥控器状态
 * 
 */
public class AirRemoteInfo implements Serializable{

	/**
	 * Fixed at 1, so a serialized form written before a field was added or dropped still loads,
	 * with any new field left at its default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each field holds the raw value as received, with no range check; a field that was never set
	 * reads 0, the same as a reported 0.
	 */
	private int airType;//类型
	private int airMode;//模式
	private int airFan;//风速
	private int airSwitchStatus;//开关状态，1－开
	private int airModeStatus;//模式状态
	private int airFanStatus;//风速状态
	private int airTemperStatus;//温度
	
	public void setAirType(int airType) {
		this.airType = airType;
	}
	public void setAirMode(int airMode) {
		this.airMode = airMode;
	}
	public void setAirFan(int airFan) {
		this.airFan = airFan;
	}
	public int getAirSwitchStatus() {
		return airSwitchStatus;
	}
	public void setAirSwitchStatus(int airSwitchStatus) {
		this.airSwitchStatus = airSwitchStatus;
	}
	public int getAirModeStatus() {
		return airModeStatus;
	}
	public void setAirModeStatus(int airModeStatus) {
		this.airModeStatus = airModeStatus;
	}
	public int getAirFanStatus() {
		return airFanStatus;
	}
	public void setAirFanStatus(int airFanStatus) {
		this.airFanStatus = airFanStatus;
	}
	public int getAirTemperStatus() {
		return airTemperStatus;
	}
	public void setAirTemperStatus(int airTemperStatus) {
		this.airTemperStatus = airTemperStatus;
	}
}
