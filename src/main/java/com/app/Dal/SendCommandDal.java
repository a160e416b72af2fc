/*
 * Queues outgoing commands by wrapping a byte array from CommandDefine in a Task and passing it to
 * ReceiveSocketService.newTask. The search task is the only one built with true as its second
 * argument; the others pass false. sendApplyConnect first sets the target address and a fixed port
 * through ReceiveSocketService.setConnectIP. sendMusicControl and sendSourceControl write their
 * arguments into the arrays held by CommandDefine itself, not into copies, so those bytes keep the
 * last values written.
 */
package com.app.Dal;

import android.util.Log;

import com.app.define.CommandDefine;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;

public class SendCommandDal {

	/**
	 * 查找设备
	 */
	public static void sendSearchDevice()
	{
		Task ts = new Task(CommandDefine.bSearchDevice, true);
		ReceiveSocketService.newTask(ts);
	}

	/**
	 * 申请连接
	 * @param needConnectIP
	 */
	public static void sendApplyConnect(String needConnectIP)
	{
		ReceiveSocketService.setConnectIP(needConnectIP, 11111);
		Task ts = new Task(CommandDefine.bApplyConnect, false);
		ReceiveSocketService.newTask(ts);
	}

	/**
	 * 申请断开连接
	 */
	public static void sendApplyDisconnect()
	{
		Task ts = new Task(CommandDefine.bApplyDisconnect, false);
		ReceiveSocketService.newTask(ts);
	}

	/**
	 * 控制器登录上线
	 */
	public static void sendControlerOnline()
	{
		Task ts = new Task(CommandDefine.bControlerOnline, false);
		ReceiveSocketService.newTask(ts);
	}

	/**
	 * 心跳
	 */
	public static void sendHeart()
	{
		Task ts = new Task(CommandDefine.bHeart, false);
		ReceiveSocketService.newTask(ts);
	}

	/**
	 * MP3控制
	 * @param source 设备
	 * @param button 按键
	 */
	public static void sendMusicControl(int source, int button)
	{
		byte[] bMusic =  CommandDefine.bMusicControl;
		// Each int is narrowed to one byte, so only its low 8 bits are sent: 300 becomes 44.
		bMusic[34]= (byte) source;
		bMusic[35]= (byte) button;
		Task ts = new Task(bMusic, false);
		ReceiveSocketService.newTask(ts);
	}

	/**
	 * 128域切换
	 * @param currSource 设备
	 */
	public static void sendSourceControl(int currSource)
	{
		byte[] bSource =  CommandDefine.bSourceControl;
		bSource[34]= (byte) currSource;
		Task ts = new Task(bSource, false);
		ReceiveSocketService.newTask(ts);
	}

	/**
	 * 通知操作
	 */
	public static void sendNoticeZero()
	{
		Task ts = new Task(CommandDefine.bNoticeZero, false);
		ReceiveSocketService.newTask(ts);
		Log.e("控制器:通知操作", "控制器:通知操作");
	}

}
