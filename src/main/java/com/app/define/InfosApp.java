/*
 * A single in-memory store. Each status setter replaces the whole object, and each getter returns
 * the last object stored, or null before the first reply of that kind. Devices build up through
 * addDevices, one entry per MAC. currDevice and the session numbers are plain fields that callers
 * set and read.
 */
package com.app.define;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state: the devices found by search, the connected device, and the last status of each
 * kind that ReceiveSocketService parsed. The screens read it from here.
 */
public class InfosApp extends Application {

	/**
	 * Stays null until the first addDevices or setDevices call, and getDevices hands that null
	 * back.
	 */
	private List<DeviceInfo> devices = null;//搜索到的设备
	private DeviceInfo currDevice = null;//当前连接的设备
	private int controlTarget;//控制目标
	private int controlSource;//控制源
	private int systemCode;//系统码
	/**
	 * The packet counter that the sending service writes into each frame; this class only stores
	 * the value and never advances it.
	 */
	private int packageCode;//包序号

	/**
	 * Each status object is replaced whole by its setter and stays null until the first reply of
	 * its kind is stored.
	 */
	private SystemStatusInfo systemStatusInfo;
	private VersionInfo versionInfo;
	private DateTimeInfo datetimeInfo;
	private ShortStatusInfo shortStatusInfo;
	private ClockStatusInfo clockStatusInfo;
	private VolumeStatusInfo volumeStatusInfo;
	private MusicStatusInfo musicStatusInfo;
	private RadioStatusInfo radioStatusInfo;
	private NetRadioStatusInfo netRadioStatusInfo;
	private MusicLyricInfo lyricInfo;
	private AirRemoteInfo airRemoteInfo;
	/**
	 * Boxed so that callers must check for null before unboxing; the int fields below have no such
	 * state and read 0 before any reply.
	 */
	private Integer bluetoothStatus = null;//蓝牙状态，未收到时为null
	private int defenseResult;//布撤防结果
	private int isDisconnect;//断开应答
	private int music_menu_AUX1Status;//AUX1类型
	private int music_menu_AUX2Status;//AUX2类型

	/**
	 * One list object for each list kind; each setter swaps in a whole new list object.
	 */
	private TransferListInfo mp3ListInfo;
	private TransferListInfo netradioListInfo;
	private TransferListInfo radioListInfo;
	private TransferListInfo noticeListInfo;
	private TransferListInfo defenseListInfo;

	/**
	 * Returns the live list, not a copy, so changes made through it show up here.
	 */
	public List<DeviceInfo> getDevices() {
		return devices;
	}
	public void setDevices(List<DeviceInfo> devices) {
		this.devices = devices;
	}
	/**
	 * Indexes the list directly. It throws NullPointerException when no device has been added and
	 * IndexOutOfBoundsException when i is out of range.
	 */
	public DeviceInfo getDevice(int i) {
		return devices.get(i);
	}
	/**
	 * Called once per search answer. A device already listed under the same MAC is replaced, so
	 * repeated searches keep one entry per device and a changed IP is taken over.
	 */
	public void addDevices(DeviceInfo device) {
		// Created lazily on the first answer; after setDevices(null), the next add starts a fresh
		// list.
		if (devices == null) {
			devices = new ArrayList<DeviceInfo>();
		}
		// A linear scan by MAC equality, which needs getMacAddress to be non-null for each listed
		// entry. For example, with A (m1) and B (m2) listed, a new answer carrying m2 replaces
		// index 1 and the size stays 2.
		for (int i = 0; i < devices.size(); i++) {
			if (devices.get(i).getMacAddress().equals(device.getMacAddress())) {
				// Replaces in place and keeps the position, so an index a caller already holds
				// still points at the same device.
				devices.set(i, device);
				return;
			}
		}
		// Only a MAC not seen before makes the list grow, and it goes at the end, so earlier
		// indices stay valid.
		devices.add(device);
	}
	public DeviceInfo getCurrDevice() {
		return currDevice;
	}
	/**
	 * Stores a reference, not a copy. If addDevices later replaces this device's entry, currDevice
	 * still points at the old object.
	 */
	public void setCurrDevice(DeviceInfo currDevice) {
		this.currDevice = currDevice;
	}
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
	public int getSystemCode() {
		return systemCode;
	}
	public void setSystemCode(int systemCode) {
		this.systemCode = systemCode;
	}
	public int getPackageCode() {
		return packageCode;
	}
	public void setPackageCode(int packageCode) {
		this.packageCode = packageCode;
	}
	public SystemStatusInfo getSystemStatusInfo() {
		return systemStatusInfo;
	}
	public void setSystemStatusInfo(SystemStatusInfo systemStatusInfo) {
		this.systemStatusInfo = systemStatusInfo;
	}
	public VersionInfo getVersionInfo() {
		return versionInfo;
	}
	public void setVersionInfo(VersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}
	public void setDatetimeInfo(DateTimeInfo datetimeInfo) {
		this.datetimeInfo = datetimeInfo;
	}
	public ShortStatusInfo getShortStatusInfo() {
		return shortStatusInfo;
	}
	public void setShortStatusInfo(ShortStatusInfo shortStatusInfo) {
		this.shortStatusInfo = shortStatusInfo;
	}
	public ClockStatusInfo getClockStatusInfo() {
		return clockStatusInfo;
	}
	public void setClockStatusInfo(ClockStatusInfo clockStatusInfo) {
		this.clockStatusInfo = clockStatusInfo;
	}
	public VolumeStatusInfo getVolumeStatusInfo() {
		return volumeStatusInfo;
	}
	public void setVolumeStatusInfo(VolumeStatusInfo volumeStatusInfo) {
		this.volumeStatusInfo = volumeStatusInfo;
	}
	public MusicStatusInfo getMusicStatusInfo() {
		return musicStatusInfo;
	}
	public void setMusicStatusInfo(MusicStatusInfo musicStatusInfo) {
		this.musicStatusInfo = musicStatusInfo;
	}
	public RadioStatusInfo getRadioStatusInfo() {
		return radioStatusInfo;
	}
	public void setRadioStatusInfo(RadioStatusInfo radioStatusInfo) {
		this.radioStatusInfo = radioStatusInfo;
	}
	public NetRadioStatusInfo getNetRadioStatusInfo() {
		return netRadioStatusInfo;
	}
	public void setNetRadioStatusInfo(NetRadioStatusInfo netRadioStatusInfo) {
		this.netRadioStatusInfo = netRadioStatusInfo;
	}
	public MusicLyricInfo getLyricInfo() {
		return lyricInfo;
	}
	public void setLyricInfo(MusicLyricInfo lyricInfo) {
		this.lyricInfo = lyricInfo;
	}
	public AirRemoteInfo getAirRemoteInfo() {
		return airRemoteInfo;
	}
	public void setAirRemoteInfo(AirRemoteInfo airRemoteInfo) {
		this.airRemoteInfo = airRemoteInfo;
	}
	public Integer getBluetoothStatus() {
		return bluetoothStatus;
	}
	public void setBluetoothStatus(Integer bluetoothStatus) {
		this.bluetoothStatus = bluetoothStatus;
	}
	public int getDefenseResult() {
		return defenseResult;
	}
	public void setDefenseResult(int defenseResult) {
		this.defenseResult = defenseResult;
	}
	public void setIsDisconnect(int isDisconnect) {
		this.isDisconnect = isDisconnect;
	}
	public int getMusic_menu_AUX1Status() {
		return music_menu_AUX1Status;
	}
	public void setMusic_menu_AUX1Status(int music_menu_AUX1Status) {
		this.music_menu_AUX1Status = music_menu_AUX1Status;
	}
	public int getMusic_menu_AUX2Status() {
		return music_menu_AUX2Status;
	}
	public void setMusic_menu_AUX2Status(int music_menu_AUX2Status) {
		this.music_menu_AUX2Status = music_menu_AUX2Status;
	}
	public TransferListInfo getMp3ListInfo() {
		return mp3ListInfo;
	}
	public void setMp3ListInfo(TransferListInfo mp3ListInfo) {
		this.mp3ListInfo = mp3ListInfo;
	}
	public TransferListInfo getNetradioListInfo() {
		return netradioListInfo;
	}
	public void setNetradioListInfo(TransferListInfo netradioListInfo) {
		this.netradioListInfo = netradioListInfo;
	}
	public TransferListInfo getRadioListInfo() {
		return radioListInfo;
	}
	public void setRadioListInfo(TransferListInfo radioListInfo) {
		this.radioListInfo = radioListInfo;
	}
	public TransferListInfo getNoticeListInfo() {
		return noticeListInfo;
	}
	public void setNoticeListInfo(TransferListInfo noticeListInfo) {
		this.noticeListInfo = noticeListInfo;
	}
	public TransferListInfo getDefenseListInfo() {
		return defenseListInfo;
	}
	public void setDefenseListInfo(TransferListInfo defenseListInfo) {
		this.defenseListInfo = defenseListInfo;
	}
}
