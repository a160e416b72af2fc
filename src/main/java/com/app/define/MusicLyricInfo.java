/*
 * Carries the current lyric line from command 0x4E, together with the music source it belongs to,
 * both stored exactly as received.
 */
package com.app.define;

import java.io.Serializable;

/**通过0x4E命令获取的当前歌词
 * 
 */
public class MusicLyricInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int musicSource;//音源
	private String musicLyric;//歌词
	
	public void setMusicSource(int musicSource) {
		this.musicSource = musicSource;
	}
	public String getMusicLyric() {
		return musicLyric;
	}
	public void setMusicLyric(String musicLyric) {
		this.musicLyric = musicLyric;
	}
}
