/*
 * Holds one 0x49 playback snapshot as raw ints plus the track name; each value is set on its own,
 * and none is checked or derived from another.
 */
package com.app.define;

import java.io.Serializable;

/**通过0x49命令获取的音乐播放状态
 * 
 */
public class MusicStatusInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int musicSource;//音源
	private int playStatus;//播放状态
	private int playMode;//播放模式
	/**
	 * Stored apart from the two time fields: nothing here keeps it equal to playTime × 100 /
	 * playTotalTime. For example, 30 s of 120 s would give 25 only if the sender reports 25.
	 */
	private int playProgress;//播放进度0－100
	private int playTime;//播放时间(秒)
	private int playTotalTime;//总时间(秒)
	/**
	 * musicNum and totalMusicNum are kept as received; nothing here enforces musicNum ≤
	 * totalMusicNum or says whether numbering starts at 0 or 1.
	 */
	private int musicNum;//当前曲目号
	private int totalMusicNum;//总曲目数
	private String musicName;//曲名
	
	public void setMusicSource(int musicSource) {
		this.musicSource = musicSource;
	}
	public int getPlayStatus() {
		return playStatus;
	}
	public void setPlayStatus(int playStatus) {
		this.playStatus = playStatus;
	}
	public int getPlayMode() {
		return playMode;
	}
	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}
	public int getPlayProgress() {
		return playProgress;
	}
	public void setPlayProgress(int playProgress) {
		this.playProgress = playProgress;
	}
	public int getPlayTime() {
		return playTime;
	}
	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}
	public void setPlayTotalTime(int playTotalTime) {
		this.playTotalTime = playTotalTime;
	}
	public int getMusicNum() {
		return musicNum;
	}
	public void setMusicNum(int musicNum) {
		this.musicNum = musicNum;
	}
	public int getTotalMusicNum() {
		return totalMusicNum;
	}
	public void setTotalMusicNum(int totalMusicNum) {
		this.totalMusicNum = totalMusicNum;
	}
	public String getMusicName() {
		return musicName;
	}
	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}
}
