/*
 * Builds every outgoing frame once, when the class loads, through two helpers that set only the
 * sub-frame length, the 0x80 marker, the type, the command and optionally the first field byte.
 * Every other byte starts at zero until a caller or the sending service writes it. confirm() alone
 * works out its own check byte, because that frame goes out unchanged.
 */
package com.app.define;

import com.app.service.TaskResultType;

/**
 * The command frames the phone sends (see PROTOCOL.md): bytes 0–27 are the header, 28 the
 * sub-frame length, 29 0x80, 30/31 control target and source, 32 the type, 33 the command, then
 * the fields, the check byte and a zero tail. ReceiveSocketService fills in the system code, the
 * packet counter, the length, target, source and check byte of each frame before sending it.
 * The arrays are shared and callers write their fields into them in place.
 */
public class CommandDefine {

	/** An empty frame of the given length with its type and command set. */
	private static byte[] frame(int length, int type, int command) {
		// Java zero-fills a new array, so header, target, source, fields, check byte and tail all
		// start at 0.
		byte[] b = new byte[length];
		// Counts the bytes from index 29 to the end: a 36-byte frame gets 7, which covers indices
		// 29 through 35.
		b[28] = (byte) (length - 29);
		b[29] = (byte) 0x80;
		b[32] = (byte) type;
		b[33] = (byte) command;
		return b;
	}

	/**
	 * Same as the helper above, but also presets byte 34, the first field; bHeart and
	 * bControlerOnline differ only in this byte, 0 against 1.
	 */
	private static byte[] frame(int length, int type, int command, int field34) {
		byte[] b = frame(length, type, command);
		b[34] = (byte) field34;
		return b;
	}

	/** Sent raw by the service, so it carries its own length and check byte. */
	private static byte[] confirm() {
		byte[] b = frame(36, TaskResultType.TR_Type_Control, TaskResultType.TR_DeviceReply);
		// With no fields, byte 34 is the check byte and 35 the tail. The check byte is the sum of
		// bytes 28–33: 7, 0x80, two zero bytes for target and source, then the type and the
		// command. The cast keeps only the low 8 bits of that sum.
		b[34] = (byte) (7 + 0x80 + TaskResultType.TR_Type_Control + TaskResultType.TR_DeviceReply);
		return b;
	}

	/**
	 * The length argument fixes how many field bytes sit between the command at 33 and the check
	 * byte. With 36 there are none, with 37 one at 34, with 41 five at 34–38, with 43 seven at
	 * 34–40, and with 48 twelve at 34–45.
	 */
	public static byte[] bSearchDevice = frame(36, TaskResultType.TR_Type_Connect, 0x02);//搜索设备
	public static byte[] bApplyConnect = frame(36, TaskResultType.TR_Type_Connect, 0x04);//申请连接
	public static byte[] bApplyDisconnect = frame(36, TaskResultType.TR_Type_Connect, 0x06);//申请断开
	public static byte[] bControlerOnline = frame(37, TaskResultType.TR_Type_Control, TaskResultType.TR_LongConnect, 1);//控制器上线
	public static byte[] bHeart = frame(37, TaskResultType.TR_Type_Control, TaskResultType.TR_LongConnect, 0);//心跳
	public static byte[] bMobileConfirm = confirm();//手机确认
	public static byte[] bTransferReply = frame(48, TaskResultType.TR_Type_Transfer, TaskResultType.TR_Transfer_Reply);//回应传输
	public static byte[] bTransferOver = frame(43, TaskResultType.TR_Type_Transfer, TaskResultType.TR_Transfer_Finish);//结束传输
	public static byte[] bMusicControl = frame(38, TaskResultType.TR_Type_Control, 0x8A);//音源按键
	public static byte[] bSourceControl = frame(37, TaskResultType.TR_Type_Control, 0x8B);//音源切换
	public static byte[] bMusicChangeSong = frame(41, TaskResultType.TR_Type_Control, 0x8C);//选曲
	public static byte[] bMusicVolume = frame(37, TaskResultType.TR_Type_Control, 0x8D);//音量、高音、低音
	/**
	 * Byte 34 is preset to 3 and keeps that value from one send to the next unless a caller
	 * overwrites it.
	 */
	public static byte[] bMusicChangeRadio = frame(43, TaskResultType.TR_Type_Control, 0x90, 3);//按频率选台
	public static byte[] bRemoteControl = frame(39, TaskResultType.TR_Type_Control, 0x92);//遥控器
	public static byte[] bSetRoomName = frame(36, TaskResultType.TR_Type_Control, 0x93);//房间名
	public static byte[] bNotice = frame(37, TaskResultType.TR_Type_Control, 0x94);//通知
	public static byte[] bNoticeZero = frame(36, TaskResultType.TR_Type_Control, 0x95);//通知已读
	public static byte[] bStopBell = frame(36, TaskResultType.TR_Type_Control, 0x96);//停止门铃
	public static byte[] bClock = frame(37, TaskResultType.TR_Type_Control, 0x97);//闹钟
	public static byte[] bDefense = frame(41, TaskResultType.TR_Type_Control, 0x99);//布撤防
}
