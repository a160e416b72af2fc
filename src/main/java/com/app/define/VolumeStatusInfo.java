/*
 * Holds one 0x48 volume snapshot: the current level and source, the treble and bass levels, and
 * the range, limits and step the device allows, all as raw ints.
 */
package com.app.define;

import java.io.Serializable;

/**通过0x48命令获取的音量状态
 * 
 */
public class VolumeStatusInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int speaker;//背景喇叭
	private int source;//当前音源
	/**
	 * Kept as received, so a muted reading stores 0x80 (128) here. A caller must test for that
	 * value before treating the field as a level.
	 */
	private int volume;//音量，0x80为静音
	private int highVolume;//高音
	private int underVolume;//低音
	private int rangeVolume;//音量范围
	/**
	 * volumeMin, volumeMax and volumeStep bound the treble and bass values; nothing here clamps
	 * highVolume or underVolume to them.
	 */
	private int volumeMin;//高低音最小值
	private int volumeMax;//高低音最大值
	private int volumeStep;//高低音步长
	
	public void setSpeaker(int speaker) {
		this.speaker = speaker;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public int getVolume() {
		return volume;
	}
	public void setVolume(int volume) {
		this.volume = volume;
	}
	public int getHighVolume() {
		return highVolume;
	}
	public void setHighVolume(int highVolume) {
		this.highVolume = highVolume;
	}
	public int getUnderVolume() {
		return underVolume;
	}
	public void setUnderVolume(int underVolume) {
		this.underVolume = underVolume;
	}
	public int getRangeVolume() {
		return rangeVolume;
	}
	public void setRangeVolume(int rangeVolume) {
		this.rangeVolume = rangeVolume;
	}
	public int getVolumeMin() {
		return volumeMin;
	}
	public void setVolumeMin(int volumeMin) {
		this.volumeMin = volumeMin;
	}
	public int getVolumeMax() {
		return volumeMax;
	}
	public void setVolumeMax(int volumeMax) {
		this.volumeMax = volumeMax;
	}
	public void setVolumeStep(int volumeStep) {
		this.volumeStep = volumeStep;
	}
}
