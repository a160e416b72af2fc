/*
 * Decodes received byte packets into status objects for the system, version, date and time, short
 * status, clock, volume, music, radio, network radio, lyrics and air conditioner. Each method
 * builds a new info object and returns it with none of its setters called when the array is null
 * or shorter than that method's minimum. Otherwise it copies fields from fixed offsets, most
 * starting at index 6, and reads multi-byte numbers and strings through ByteConversionUtil. The
 * class has no fields, so the methods share no state and can be called in any order.
 */
package com.app.Dal;

import com.app.define.AirRemoteInfo;
import com.app.define.ClockStatusInfo;
import com.app.define.DateTimeInfo;
import com.app.define.MusicLyricInfo;
import com.app.define.MusicStatusInfo;
import com.app.define.NetRadioStatusInfo;
import com.app.define.RadioStatusInfo;
import com.app.define.ShortStatusInfo;
import com.app.define.SystemStatusInfo;
import com.app.define.VersionInfo;
import com.app.define.VolumeStatusInfo;
import com.app.utils.ByteConversionUtil;

public class ControlDal {

	/**
	 * 系统状态
	 * @param data
	 * @return
	 */
	public SystemStatusInfo SystemStatusDal(byte[] data)
	{
		SystemStatusInfo system = new SystemStatusInfo();
		// The minimum of 13 covers the last byte read, index 12; shorter input gets the untouched
		// object back instead of an index exception.
		if (data == null || data.length < 13)
		{
			return system;
		}
		
		int pos = 0;
		pos = 6;
		system.setOnoffStatus(data[pos++]);
		system.setRoomAddress(data[pos++]);
		system.setWorkType(data[pos++]);
		system.setWorkType2(data[pos++]);
		// After four reads pos is 10, so this jump skips indices 10 and 11 and room temperature
		// comes from index 12.
		pos = pos + 2;
		system.setRoomTemper(data[pos++]);
		
		return system;
	}
	
	/**
	 * 版本信息
	 * @param data
	 * @return
	 */
	public VersionInfo VersionDal(byte[] data)
	{
		VersionInfo version = new VersionInfo();
		// 47 bytes cover software at 6–25, hardware at 26–45 and room type at 46; the room name
		// starts at 47, which may equal the length.
		if (data == null || data.length < 47)
		{
			return version;
		}
		
		int pos = 0;
		pos = 6;
		String software = "";
		String hardware = "";
		for (int i=0; i<20; i++)
		{
			// Each byte becomes one char by sign extension, so only bytes 0 to 127 keep their
			// value, and zero padding stays in the string as NUL characters.
			software = software + (char)data[pos++];
		}
		version.setSoftware(software);
		for (int i=0; i<20; i++)
		{
			hardware = hardware + (char)data[pos++];
		}
		version.setHardware(hardware);
		version.setRoomType(data[pos++]);
		String name = ByteConversionUtil.ByteArray2String(data, pos);
		version.setRoomName(name);		
		
		return version;
	}

	/**
	 * 日期，时刻，星期
	 * @param data
	 * @return
	 */
	public DateTimeInfo SystemDateTimeDal(byte[] data)
	{
		DateTimeInfo date = new DateTimeInfo();
		if (data == null || data.length < 13)
		{
			return date;
		}
		
		// The seven bytes at 6–12 are stored as they are, with no range check or conversion, so
		// bytes above 127 arrive negative.
		date.setYear(data[6]);
		date.setMonth(data[7]);
		date.setDay(data[8]);
		date.setHour(data[9]);
		date.setMinute(data[10]);
		date.setSecond(data[11]);
		date.setWeek(data[12]);

		return date;
	}

	/**
	 * 主界面返回信息
	 * @param data
	 * @return
	 */
	public ShortStatusInfo ShortStatusDal(byte[] data)
	{
		ShortStatusInfo status = new ShortStatusInfo();
		if (data == null || data.length < 27)
		{
			return status;
		}
		
		// Five 4-byte values follow the status byte back to back at 7, 11, 15, 19 and 23, so the
		// last ends at index 26 and 27 bytes are required.
		status.setWorkStatus(data[6]);
		status.setFuntMark(ByteConversionUtil.ByteArray2IntWithNumber(data, 7, 4));
		status.setDelayMark(ByteConversionUtil.ByteArray2IntWithNumber(data, 11, 4));
		status.setAlramMark(ByteConversionUtil.ByteArray2IntWithNumber(data, 15, 4));
		status.setBellMark(ByteConversionUtil.ByteArray2IntWithNumber(data, 19, 4));
		status.setDeviceMark(ByteConversionUtil.ByteArray2IntWithNumber(data, 23, 4));

		return status;
	}

	/**
	 * 时钟状态
	 * @param data
	 * @return
	 */
	public ClockStatusInfo ClockStatusDal(byte[] data)
	{
		ClockStatusInfo clock = new ClockStatusInfo();
		if (data == null || data.length < 10)
		{
			return clock;
		}
		
		// Index 6 is not read; the minimum of 10 covers index 9.
		clock.setClockStatus(data[7]);
		clock.setClockHour(data[8]);
		clock.setClockMinute(data[9]);
		
		return clock;
	}
	
	/**
	 * 音量
	 * @param data
	 * @return
	 */
	public VolumeStatusInfo VolumeDal(byte[] data)
	{
		VolumeStatusInfo vol = new VolumeStatusInfo();
		if (data == null || data.length < 8)
		{
			return vol;
		}
		
		// Fields fill in stages by length, and each stage returns early with later fields unset;
		// pos moves one per read, giving indices 6–7, then 8, then 9–10, then 11–14.
		int pos = 6;
		vol.setSpeaker(data[pos++]);
		vol.setSource(data[pos++]);
		
		// Each threshold is one more than the index read needs: a 10- or 11-byte array adds only
		// the volume at index 8, and the last stage needs 16 bytes though it ends at 14.
		if (data.length < 10)
		{
			return vol;
		}
		vol.setVolume(data[pos++]);
		
		if (data.length < 12)
		{
			return vol;
		}
		vol.setHighVolume(data[pos++]);
		vol.setUnderVolume(data[pos++]);		
		
		if (data.length < 16)
		{
			return vol;
		}
		vol.setRangeVolume(data[pos++]);
		vol.setVolumeMin(data[pos++]);
		vol.setVolumeMax(data[pos++]);
		vol.setVolumeStep(data[pos++]);
		
		return vol;
	}
	
	/**
	 * 音乐状态
	 * @param data
	 * @return
	 */
	public MusicStatusInfo MusicStatusDal(byte[] data)
	{
		MusicStatusInfo music = new MusicStatusInfo();
		if (data == null || data.length < 18)
		{
			return music;
		}
		
		music.setMusicSource(data[6]);
		music.setPlayStatus(data[7]);
		music.setPlayMode(data[8]);
		music.setPlayProgress(data[9]);
		int iplaytime = ByteConversionUtil.ByteArray2IntWithNumber(data, 10, 2);
		music.setPlayTime(iplaytime);
		int playTotalTime = ByteConversionUtil.ByteArray2IntWithNumber(data, 12, 2);
		music.setPlayTotalTime(playTotalTime);
		int musicNum = ByteConversionUtil.ByteArray2IntWithNumber(data, 14, 2);
		music.setMusicNum(musicNum);
		int totalMusicNum = ByteConversionUtil.ByteArray2IntWithNumber(data, 16, 2);
		music.setTotalMusicNum(totalMusicNum);
		// Index 18 is not read; the name starts at 19 whenever the array is at least 19 long.
		if (data.length >= 19)
		{
			String musicName =  ByteConversionUtil.ByteArray2String(data, 19);
			music.setMusicName(musicName);
		}
		
		return music;
	}

	/**
	 * 收音机状态
	 * @param data
	 * @return
	 */
	public RadioStatusInfo RadioStatusDal(byte[] data)
	{
		RadioStatusInfo radio = new RadioStatusInfo();
		if (data == null || data.length < 14)
		{
			return radio;
		}
		
		radio.setFmORAm(data[6]);
		radio.setTotalRadio(data[7]);
		radio.setRadioNum(data[8]);
		int radioChannel = ByteConversionUtil.ByteArray2IntWithNumber(data, 9, 4);
		radio.setRadioChannel(radioChannel);
		
		radio.setRadioMode(data[13]);
		// The range block is read only at 28 bytes or more: FM minimum and maximum take 4 bytes
		// each at 14 and 18 with the step at 22, while AM minimum and maximum take 2 bytes each at
		// 23 and 25 with the step at 27; the three locals are reused for both bands.
		if (data.length < 28)
		{
			return radio;
		}
		int channelMin = ByteConversionUtil.ByteArray2IntWithNumber(data, 14, 4);
		radio.setChannelFMMin(channelMin);
		int channelMax = ByteConversionUtil.ByteArray2IntWithNumber(data, 18, 4);
		radio.setChannelFMMax(channelMax);
		byte channelStep = data[22];
		radio.setChannelFMStep(channelStep);
		
		channelMin = ByteConversionUtil.ByteArray2IntWithNumber(data, 23, 2);
		radio.setChannelAMMin(channelMin);
		channelMax = ByteConversionUtil.ByteArray2IntWithNumber(data, 25, 2);
		radio.setChannelAMMax(channelMax);
		channelStep = data[27];
		radio.setChannelAMStep(channelStep);
		
		return radio;
	}
	
	/**
	 * 网络广播状态
	 * @param data
	 * @return
	 */
	public NetRadioStatusInfo NetRadioStatusDal(byte[] data)
	{
		NetRadioStatusInfo netRadio = new NetRadioStatusInfo();
		if (data == null || data.length < 11)
		{
			return netRadio;
		}
		
		// Two 2-byte counts at 6 and 8 and a status byte at 10; index 11 is not read and the name
		// starts at 12 when the array is at least 12 long.
		int totalRadio = ByteConversionUtil.ByteArray2IntWithNumber(data, 6, 2);
		netRadio.setTotalRadio(totalRadio);
		int radioNum = ByteConversionUtil.ByteArray2IntWithNumber(data, 8, 2);
		netRadio.setRadioNum(radioNum);
		byte radioStatus = data[10];
		netRadio.setRadioStatus(radioStatus);
		if (data.length >= 12)
		{
			String radioName =  ByteConversionUtil.ByteArray2String(data, 12);
			netRadio.setRadioName(radioName);
		}
		
		return netRadio;
	}
	
	/**
	 * MP3歌词
	 * @param data
	 * @return
	 */
	public MusicLyricInfo MusicLyricDal(byte[] data)
	{
		MusicLyricInfo lyric = new MusicLyricInfo();
		if (data == null || data.length < 7)
		{
			return lyric;
		}
		
		// Index 7 is not read; the lyric text starts at 8.
		lyric.setMusicSource(data[6]);
		if (data.length >= 8)
		{
			String lyricStr =  ByteConversionUtil.ByteArray2String(data, 8);
			lyric.setMusicLyric(lyricStr);
		}
		
		return lyric;
	}

	/**
	 * 空调控制
	 * @param data
	 * @return
	 */
	public AirRemoteInfo AirRemoteDal(byte[] data)
	{
		AirRemoteInfo air = new AirRemoteInfo();
		if (data == null || data.length < 14)
		{
			return air;
		}
		
		// Index 9 is skipped; the four status bytes come from 10–13, so 14 bytes are required.
		air.setAirType(data[6]);
		air.setAirMode(data[7]);
		air.setAirFan(data[8]);
		air.setAirSwitchStatus(data[10]);
		air.setAirModeStatus(data[11]);
		air.setAirFanStatus(data[12]);
		air.setAirTemperStatus(data[13]);
		
		return air;
	}
	
}
