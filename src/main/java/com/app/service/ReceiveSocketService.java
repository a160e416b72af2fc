/*
 * Runs a background loop that exchanges UDP frames with a host device. Every tick it sends at most
 * one queued Task, after stamping the system code, a rolling package number, the length,
 * target/source and a checksum into it, and then reads one reply. Replies are split into
 * length-prefixed records by ExplainBuffer and decoded by ReceiveTask. ReceiveTask stores the
 * parsed state on the InfosApp, answers list transfers by queuing reply or end frames, and tracks
 * which device is connected. Results reach the rest of the app as broadcasts sent through the
 * Handler, whose action is the numeric result group. setConnectIP should run before the service
 * starts, since onStart connects to the static address once before scheduling the loop.
 */
package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.app.Dal.ControlDal;
import com.app.Dal.DeviceDal;
import com.app.Dal.TransferDal;
import com.app.define.CommandDefine;
import com.app.define.DefenseInfo;
import com.app.define.DeviceInfo;
import com.app.define.InfosApp;
import com.app.define.NoticeInfo;
import com.app.define.TransferFrameInfo;
import com.app.define.TransferItemInfo;
import com.app.define.TransferListInfo;
import com.app.utils.ByteConversionUtil;
import com.app.utils.KYSocket;
import com.app.utils.SharedUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ReceiveSocketService extends Service {
	public static boolean isRun = false;
	/**
	 * Static FIFO queue shared between callers of newTask and the timer thread. Only the head is
	 * sent each tick and removed after sending, so a task queued by the decoder waits at least
	 * until the next tick.
	 */
	private static ArrayList<Task> allTask = new ArrayList<Task>();
	private InfosApp app;

	/**
	 * Timer period in milliseconds. Together with the no-reply limit of 25 in the loop, this gives
	 * the roughly 250 ms of silence allowed before the connected device is dropped.
	 */
	private int SENDTIME = 10;
	/**
	 * Counts consecutive ticks with no answer while connected. Any reply whose byte 20 is 1 or 2
	 * resets it to 0.
	 */
	private int iLostTime = 0;
	private KYSocket mSocket = null;
	/**
	 * IP of the device that accepted a connection, or null for none. While it is null, no-answer
	 * counting is skipped entirely.
	 */
	private String connectIP = null;
	private DeviceDal deviceDal = null;
	private ControlDal controlDal = null;
	private TransferDal transferDal = null;

	private SharedUtil share;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		timer = new Timer(true);
		mSocket = new KYSocket();
		deviceDal = new DeviceDal();
		controlDal = new ControlDal();
		transferDal = new TransferDal();
		share = new SharedUtil(this);
		try {
			// The cast throws if the application is not an InfosApp, and the service then stops
			// itself rather than running with a null app. Package numbering restarts at 1 each
			// time the service is created.
			app = (InfosApp) getApplication();
			app.setPackageCode(1);
		} catch (Exception e) {
			isRun = false;
			this.stopSelf();
		}
	}

	// 添加任务
	public static void newTask(Task ts) {
		allTask.add(ts);
	}

	/**
	 * Target address for every UDPConnect call in the loop. The default port is the same one
	 * written again when a device connects.
	 */
	public static String mIP = "";
	public static int mPort = 11111;

	// 设置IP地址及端口号
	public static void setConnectIP(String ip, int port) {
		mIP = ip;
		mPort = port;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		isRun = true;
		// Connects once to whatever mIP/mPort hold now. The loop reconnects before every send, so
		// a later setConnectIP takes effect with the next queued task.
		mSocket.UDPConnect(mIP, mPort);
		TimerTask task = new TimerTask() {
			@Override
			public void run() { // 在任务里重新连接
				// Only the head of the queue is handled, so N queued tasks need N ticks (about
				// N×10 ms) to leave.
				if (allTask.size() > 0) {
					mSocket.UDPConnect(mIP, mPort);
					// 将任务发送出去
					byte[] bSend = allTask.get(0).getTaskParam();
					// Two-byte fields are written low byte first: a system code of 300 gives
					// bSend[16]=44 and bSend[17]=1.
					bSend[16] = (byte) app.getSystemCode();
					bSend[17] = (byte) (app.getSystemCode() / 256);
					// Keeps the package number within 16 bits. After 65535 is sent the counter
					// reads 65536 and is reset to 1 on the next send, so 0 is never used.
					if (app.getPackageCode() > 65535) {
						app.setPackageCode(1);
					}
					bSend[18] = (byte) app.getPackageCode();
					bSend[19] = (byte) ((app.getPackageCode()) / 256);
					// Incremented after stamping, so each frame carries a distinct number until
					// the wrap.
					app.setPackageCode(app.getPackageCode()+1);

					// Length counted from byte 29 to the last byte; a 50-byte frame gets 21 here.
					bSend[28] = (byte) (bSend.length - 1 - 28);// 修改DATA_LEN
					bSend[30] = (byte) app.getControlTarget();
					bSend[31] = (byte) app.getControlSource();
					// The checksum spans bytes 28 through length-3 and is written into the
					// second-to-last byte. It must therefore be computed after every other field
					// above has been set.
					bSend[(bSend.length - 2)] = ByteConversionUtil.CheckSum(bSend, 28, bSend.length-3);

					// Broadcast tasks go out through the broadcast send method; all others go to
					// the connected address.
					if (allTask.get(0).isBroadcast()) {
						
						mSocket.UDPBroadcastSendMsg(bSend);
						Log.e("搜索广播===","搜索广播，测试服务是否已停止");
					} else {
						mSocket.UDPSendMsg(bSend);
					}
					allTask.remove(allTask.get(0));
				}

				// 得到返回值
				byte[] rcvBuffer = mSocket.UDPReceiveMsg();
				//如果接收机无应答，且当前已连接设备，说明接收机连接已断开
				if (rcvBuffer[20] == 0 && rcvBuffer[33] == 0  //客户端->服务器->主机,主机无应答
						&& connectIP != null //已连接设备
						) {
					// The else branch sets connectIP to null, so the disconnect broadcast fires
					// once per lost connection rather than on every silent tick.
					if(iLostTime < 25){ //约250ms
						//每10ms+1，超过25说明接收机无应答，关闭连接设备
						iLostTime ++;
					}else{
						Log.e("断开断开断开","断开IP=="+connectIP);
						//接收机无应答约250ms后，关闭连接设备
						connectIP = null;
						//清除当前设备
						app.setCurrDevice(null);
						//提示无设备
						Message message = hander.obtainMessage();
						message.what = TaskResultType.TR_Type_Connect;
						message.obj = TaskResultType.TR_DisLongConnect;
						hander.sendMessage(message);
					}
				} else {
					// A reply with byte 20 = 1 and byte 21 = 85 is acknowledged immediately, not
					// queued. The shared bMobileConfirm template gets the sender's system code,
					// package number and bytes 24–27 copied into it before sending.
					if (rcvBuffer[20] == 1 && rcvBuffer[21] == 85) {
						byte[] b = CommandDefine.bMobileConfirm;
						b[16] = rcvBuffer[16]; // 手机此次发出帧，大端低,在接收的收到数据包中，设备自定义的系统码
						b[17] = rcvBuffer[17]; // 手机此次发出帧，大端高
						b[18] = rcvBuffer[18]; // 手机此次发出要收到应答或数据帧中，大端低
						b[19] = rcvBuffer[19]; // 手机此次发出要收到应答或数据帧中，大端高

						b[24] = rcvBuffer[24];
						b[25] = rcvBuffer[25];
						b[26] = rcvBuffer[26];
						b[27] = rcvBuffer[27];
						mSocket.UDPSendMsg(b);
					}

					// Only types 1 and 2 are parsed. Any other reply with a non-zero byte 20 or 33
					// is neither counted as silence nor decoded.
					if (rcvBuffer[20] == 1 || rcvBuffer[20] == 2) {
						// 如果返回的是应答，说明设备在线，重置无应答计数
						iLostTime = 0;
						//解析接收的数据包
						ExplainBuffer(rcvBuffer);
					}
				}
			}
		};
		// The first tick runs after 1 s and then every SENDTIME ms on the timer's own thread.
		// Sending, receiving and decoding all run on that thread, while the Handler carries
		// results to the thread that created the service.
		timer.schedule(task, 1000, SENDTIME);
	}

	/**
	 * Daemon timer created in onCreate and cancelled in onDestroy, after which no more ticks run.
	 */
	public Timer timer;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing isRun stops ReplyTransfer and TransferOver from queuing frames.
		isRun = false;
		// 停止线程
		timer.cancel();
	}

	/**
	 * 解析接收到的数据
	 */
	private void ExplainBuffer(byte[] buffer) {
		// Records start at byte 28, and each begins with a length byte that counts itself.
		// Example: buffer[28]=8 copies bytes 28–35 as one record and moves pointer to 36.
		int pointer = 28;
		byte Len;
		while (pointer + 2 < buffer.length) {// 结束标识为 00 00
			if (buffer[pointer + 1] == 0 && buffer[pointer + 2] == 0) {
				break;
			}
			Len = buffer[pointer];
			// A length byte of 128 or more reads as negative and ends parsing, as does a record
			// that would run past the buffer end.
			if (Len <= 0 || pointer + Len > buffer.length) {
				break;
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			for (int i = 0; i < Len; i++) {
				bos.write(buffer[pointer]);
				pointer++;
			}
			// Each record is decoded separately, so one packet can produce several broadcasts.
			ReceiveTask(bos.toByteArray());
		}

	}

	/**
	 * 接收返回信息
	 */
	private void ReceiveTask(byte[] rcvBuffer) {
		String str = ByteConversionUtil.bytes2HexString(rcvBuffer, " ");
		Log.e("rcv=====" ,str);
		// Records of 5 bytes or fewer are only logged. In longer records, byte 4 selects the group
		// and byte 5 the item.
		if(rcvBuffer.length > 5){
			// Long-connect items are dropped without a broadcast.
			if (rcvBuffer[5] == TaskResultType.TR_LongConnect) {
				return;
			}

			// obj 0 marks that nothing was recognised. The message is sent only when a branch
			// replaces it with a result code, and what stays 0 for an unknown group.
			Message message = hander.obtainMessage();
			message.what = 0;
			message.obj = 0;
			switch (rcvBuffer[4]) {
			case TaskResultType.TR_Type_Control: {// 主机返回信息
				message.what = TaskResultType.TR_Type_Control;
				// 系统总体状态
				if (TaskResultType.TR_SystemStatus == rcvBuffer[5]) {
					app.setSystemStatusInfo(controlDal.SystemStatusDal(rcvBuffer));
					message.obj = TaskResultType.TR_SystemStatus;
					Log.e("主机：系统总体状态","主机：系统总体状态 0x41");
				}
				// 主机版本
				if (TaskResultType.TR_Version == rcvBuffer[5]) {
					app.setVersionInfo(controlDal.VersionDal(rcvBuffer));
					if (app.getCurrDevice() != null) {
						app.getCurrDevice().setRoomName(app.getVersionInfo().getRoomName());
					}
					message.obj = TaskResultType.TR_Version;
					Log.e("主机：主机版本,房间名称","主机：主机版本,房间名称 0x42");
				}
				// 日期时间
				if (TaskResultType.TR_DateTime == rcvBuffer[5]) {
					app.setDatetimeInfo(controlDal.SystemDateTimeDal(rcvBuffer));
					message.obj = TaskResultType.TR_DateTime;
					Log.e("主机：系统日期时间 0x43","主机：系统日期时间 0x43");
				}
				// 短路状态
				if (TaskResultType.TR_ShortStatus == rcvBuffer[5]) {
					app.setShortStatusInfo(controlDal.ShortStatusDal(rcvBuffer));
					message.obj = TaskResultType.TR_ShortStatus;
					Log.e("主机:短路状态","主机:短路状态 0x44");
				}
				// 闹钟状态
				if (TaskResultType.TR_ClockStatus == rcvBuffer[5]) {
					app.setClockStatusInfo(controlDal.ClockStatusDal(rcvBuffer));
					message.obj = TaskResultType.TR_ClockStatus;
					Log.e("主机:闹钟状态","主机:闹钟状态 0x47");
				}

				//布防、撤防、警报是否已清除。
				if(-103 == rcvBuffer[5]){
					// Stores byte 7 of the record as the result of the last arm, disarm or
					// clear-alarm operation.
					app.setDefenseResult(rcvBuffer[7]);
					message.obj = TaskResultType.TR_DefenseResult;
					Log.e("主机:布防,撤防,清除警报 操作结果","主机:布防,撤防,清除警报 操作结果 0x99");
				}
				// 音量，高音，低音，当前音源
				if (TaskResultType.TR_VolumeStatus == rcvBuffer[5]) {
					app.setVolumeStatusInfo(controlDal.VolumeDal(rcvBuffer));
					message.obj = TaskResultType.TR_VolumeStatus;
					Log.e("主机：背景喇叭,音源,音量,高音,低","主机：背景喇叭,音源,音量,高音,低 0x48");
				}
				// 音乐播放状态
				if (TaskResultType.TR_MusicStatus == rcvBuffer[5]) {
					app.setMusicStatusInfo(controlDal.MusicStatusDal(rcvBuffer));
					message.obj = TaskResultType.TR_MusicStatus;
					Log.e("主机：MP3等音源状态 0x49","主机：MP3等音源状态 0x49");
				}
				// 收音机状态
				if (TaskResultType.TR_RadioStatus == rcvBuffer[5]) {
					app.setRadioStatusInfo(controlDal.RadioStatusDal(rcvBuffer));
					message.obj = TaskResultType.TR_RadioStatus;
					Log.e("主机：收音机状态 0x4A","主机：收音机状态 0x4A");
				}
				// 网络收音机状态
				if (TaskResultType.TR_NetRadioStatus == rcvBuffer[5]) {
					app.setNetRadioStatusInfo(controlDal.NetRadioStatusDal(rcvBuffer));
					message.obj = TaskResultType.TR_NetRadioStatus;
					Log.e("主机：网络收音机状态 0x4B","主机：网络收音机状态 0x4B");
				}
				// 蓝牙状态
				if (TaskResultType.TR_Bluetooth == rcvBuffer[5]) {
					// Byte 6 is widened as a signed value, so values above 127 arrive negative.
					app.setBluetoothStatus(((int) rcvBuffer[6]));
					message.obj = TaskResultType.TR_Bluetooth;
					Log.e("主机：蓝牙状态 0x4C","主机：蓝牙状态 0x4C");
				}
				// AUX状态
				if (TaskResultType.TR_AuxStatus == rcvBuffer[5]) {
					app.setMusic_menu_AUX1Status(rcvBuffer[6]);
					app.setMusic_menu_AUX2Status(rcvBuffer[7]);
					message.obj = TaskResultType.TR_AuxStatus;
					Log.e("主机：AUX属性","主机：AUX属性 0x4D");
				}
				// MP3等音源的当前播放歌词
				if (TaskResultType.TR_MusicLyric == rcvBuffer[5]) {
					app.setLyricInfo(controlDal.MusicLyricDal(rcvBuffer));
					message.obj = TaskResultType.TR_MusicLyric;
					Log.e("主机：MP3等音源的当前播放歌词","主机：MP3等音源的当前播放歌词 0x4E");
				}
				// 空调遥控器属性
				if (TaskResultType.TR_AirRemote == rcvBuffer[5]) {
					app.setAirRemoteInfo(controlDal.AirRemoteDal(rcvBuffer));
					message.obj = TaskResultType.TR_AirRemote;
					Log.e("主机:遥控器状态(目前主要针对空调)","主机:遥控器状态(目前主要针对空调) 0x4F");
				}
			}
				break;
			case TaskResultType.TR_Type_Transfer: {// 设备反馈申请传输,五种状态
				message.what = TaskResultType.TR_Type_Transfer;
				// 设备请求传输
				if (-127 == rcvBuffer[5]) {
					Log.e("设备：请求传输 (设置读数据,还是写数据)","设备：请求传输 (设置读数据,还是写数据) 0x81");
					// ApplyDal parses the request, and its list type decides which app list slot
					// the new list is stored in. Later frames are matched against that stored
					// object.
					TransferListInfo transferListInfo = transferDal.ApplyDal(rcvBuffer);

					if (transferListInfo.getTransferType() == 0) {
						Log.e("设备：请求传输 (设置读数据,还是写数据)","设备：请求传输 (设置读数据,还是写数据) 0x81 MP3=");
						app.setMp3ListInfo(transferListInfo);
					} else if (transferListInfo.getTransferType() == 1) {
						app.setNetradioListInfo(transferListInfo);
					} else if (transferListInfo.getTransferType() == 2) {
						app.setRadioListInfo(transferListInfo);
					} else if (transferListInfo.getTransferType() == 5) {
						app.setNoticeListInfo(transferListInfo);
					} else if (transferListInfo.getTransferType() == 6) {
						app.setDefenseListInfo(transferListInfo);
					} else {
						// 不支持的列表类型
						TransferOver(transferListInfo.getTransferID(), transferListInfo.getTotalFrame(), 0x05);
						// Unsupported types are ended with reason 0x05 and get neither a transfer
						// reply nor a broadcast.
						return;
					}
					// Only accepted types get the reply frame, which is queued for a later tick.
					ReplyTransfer(rcvBuffer);
				}
				// 传输一帧
				if (-125 == rcvBuffer[5]) {
					// Frames are routed by transfer ID to the first stored list whose ID matches,
					// checked in the order MP3, net radio, radio, notice, defense.
					TransferFrameInfo frameBase = transferDal.TransferBeginDal(rcvBuffer);
					if (app.getMp3ListInfo() != null && frameBase.getTransferID() == app.getMp3ListInfo().getTransferID()) {
						// rcvFrame above totalFrame means the list has already finished, because
						// the finish step bumps it past the total. A late or repeated frame then
						// gets an end frame with reason 0x02 and is not added. Example: with total
						// 3, frames 1–3 bring rcvFrame to 3, finishing sets it to 4, and a fourth
						// frame sees 4 > 3.
						if (app.getMp3ListInfo().getRcvFrame() > app.getMp3ListInfo().getTotalFrame()) {
							TransferOver(app.getMp3ListInfo().getTransferID(), app.getMp3ListInfo().getTotalFrame(), 0x02);
							return;
						}
						// Progress is counted by frames received, not by frame number, so a
						// repeated frame before the finish counts twice.
						app.getMp3ListInfo().setRcvFrame(app.getMp3ListInfo().getRcvFrame() + 1);

						TransferItemInfo item = transferDal.MP3TransferBeginDal(frameBase.getFrameData());
						if (item != null){
							app.getMp3ListInfo().getItemInfos().add(item);
						}

						Log.e("设备：传输一帧", "设备：传输一帧 0x83 MP3 == 第"+frameBase.getCurrentFrameNum()+"帧");

						// On the last frame, an end frame with reason 0x00 is queued and a finish
						// broadcast is sent for this list type.
						if (app.getMp3ListInfo().getRcvFrame() >= app.getMp3ListInfo().getTotalFrame()) {
							TransferOver(app.getMp3ListInfo().getTransferID(), app.getMp3ListInfo().getTotalFrame(), 0x00);
							app.getMp3ListInfo().setRcvFrame(app.getMp3ListInfo().getRcvFrame() + 1);
							message.obj = TaskResultType.TR_Transfer_MP3Finish;
							Log.e("设备：传输一帧", "设备：传输一帧 0x83 MP3结束 == "+app.getMp3ListInfo().getRcvFrame()+" , "+app.getMp3ListInfo().getTotalFrame());
						}
					} else if (app.getNetradioListInfo() != null
							&& frameBase.getTransferID() == app.getNetradioListInfo().getTransferID()) {
						if (app.getNetradioListInfo().getRcvFrame() > app.getNetradioListInfo().getTotalFrame()) {
							TransferOver(app.getNetradioListInfo().getTransferID(), app.getNetradioListInfo().getTotalFrame(),
									0x02);
							return;
						}
						app.getNetradioListInfo().setRcvFrame(app.getNetradioListInfo().getRcvFrame() + 1);

						TransferItemInfo item = transferDal.NetRadioTransferBeginDal(frameBase.getFrameData());
						if (item != null)
							app.getNetradioListInfo().getItemInfos().add(item);

						if (app.getNetradioListInfo().getRcvFrame() >= app.getNetradioListInfo().getTotalFrame()) {
							TransferOver(app.getNetradioListInfo().getTransferID(), app.getNetradioListInfo().getTotalFrame(),
									0x00);
							app.getNetradioListInfo().setRcvFrame(app.getNetradioListInfo().getRcvFrame() + 1);
							message.obj = TaskResultType.TR_Transfer_NetRadioFinish;
						}
					} else if (app.getRadioListInfo() != null
							&& frameBase.getTransferID() == app.getRadioListInfo().getTransferID()) {
						if (app.getRadioListInfo().getRcvFrame() > app.getRadioListInfo().getTotalFrame()) {
							TransferOver(app.getRadioListInfo().getTransferID(), app.getRadioListInfo().getTotalFrame(), 0x02);
							return;
						}
						app.getRadioListInfo().setRcvFrame(app.getRadioListInfo().getRcvFrame() + 1);
						// Radio frames can carry several items, and all of them are appended in
						// order.
						ArrayList<TransferItemInfo> item2 = transferDal.RadioTransferBeginDal(frameBase.getFrameData());
						if (item2 != null) {
							for (int i = 0; i < item2.size(); i++) {
								app.getRadioListInfo().getItemInfos().add(item2.get(i));
							}
						}
						if (app.getRadioListInfo().getRcvFrame() >= app.getRadioListInfo().getTotalFrame()) {
							TransferOver(app.getRadioListInfo().getTransferID(), app.getRadioListInfo().getTotalFrame(), 0x00);
							app.getRadioListInfo().setRcvFrame(app.getRadioListInfo().getRcvFrame() + 1);
							message.obj = TaskResultType.TR_Transfer_RadioFinish;
						}
					} else if (app.getNoticeListInfo() != null
							&& frameBase.getTransferID() == app.getNoticeListInfo().getTransferID()) {
						if (app.getNoticeListInfo().getRcvFrame() > app.getNoticeListInfo().getTotalFrame()) {
							TransferOver(app.getNoticeListInfo().getTransferID(), app.getNoticeListInfo().getTotalFrame(),
									0x02);
							return;
						}
						app.getNoticeListInfo().setRcvFrame(app.getNoticeListInfo().getRcvFrame() + 1);

						NoticeInfo item3 = transferDal.NoticeTransferBeginDal(frameBase.getFrameData());
						if (item3 != null) {
							app.getNoticeListInfo().getNoticeInfos().add(item3);
						}

						if (app.getNoticeListInfo().getRcvFrame() >= app.getNoticeListInfo().getTotalFrame()) {
							TransferOver(app.getNoticeListInfo().getTransferID(), app.getNoticeListInfo().getTotalFrame(), 0x00);
							app.getNoticeListInfo().setRcvFrame(app.getNoticeListInfo().getRcvFrame() + 1);
							message.obj = TaskResultType.TR_Transfer_NoticeFinish;
						}
					} else if (app.getDefenseListInfo() != null&& frameBase.getTransferID() == app.getDefenseListInfo().getTransferID()) {
						if (app.getDefenseListInfo().getRcvFrame() > app.getDefenseListInfo().getTotalFrame()) {
							TransferOver(app.getDefenseListInfo().getTransferID(), app.getDefenseListInfo().getTotalFrame(), 0x02);
							return;
						}
						app.getDefenseListInfo().setRcvFrame(app.getDefenseListInfo().getRcvFrame() + 1);
						// Defense frames likewise carry several entries, appended in order.
						ArrayList<DefenseInfo> item2 = transferDal.DefenseTransferBeginDal(frameBase.getFrameData());
						if (item2 != null) {
							for (int i = 0; i < item2.size(); i++) {
								app.getDefenseListInfo().getDefenseInfos().add(item2.get(i));
							}
						}
						if (app.getDefenseListInfo().getRcvFrame() >= app.getDefenseListInfo().getTotalFrame()) {
							TransferOver(app.getDefenseListInfo().getTransferID(), app.getDefenseListInfo().getTotalFrame(), 0x00);
							app.getDefenseListInfo().setRcvFrame(app.getDefenseListInfo().getRcvFrame() + 1);
							message.obj = TaskResultType.TR_Transfer_DefenseFinish;
						}
					} else {
						// 未知传输
						TransferOver(frameBase.getTransferID(), frameBase.getCurrentFrameNum(), 0x02);
						// Frames that match no stored list get end reason 0x02, with the frame
						// number sent where the total normally goes.
						return;
					}
				}
			}
				break;
			case TaskResultType.TR_Type_Connect: {// 主机搜索返回
				message.what = TaskResultType.TR_Type_Connect;
				// 主机上报信息
				if (-126 == rcvBuffer[5]) {
					DeviceInfo deviceInfo = deviceDal.SearchDal(rcvBuffer);
					// Each search answer is handed to addDevices; any duplicate handling is left
					// to that method.
					app.addDevices(deviceInfo);
					message.obj = TaskResultType.TR_Search;
					Log.e("主机:上报信息","主机:上报信息 0x82");
				}
				// 设备申请连接
				if (-124 == rcvBuffer[5]) {
					DeviceInfo deviceInfo = deviceDal.ConnectDal(rcvBuffer);

					// 找到匹配的设备并设为当前设备
					if (deviceInfo.getIsConnect() == 0) {
						// A device is picked only when IsConnect is 0, and only if a device with
						// the same control source and target pair is already in the list from a
						// search. Otherwise nothing changes, but the connect broadcast still goes
						// out.
						for(int i=0; i<app.getDevices().size(); i++ ){
							if(app.getDevices().get(i).getControlSource() == deviceInfo.getControlSource()
									&& app.getDevices().get(i).getControlTarget() == deviceInfo.getControlTarget()){
								app.setCurrDevice(app.getDevice(i));
								app.setControlTarget(deviceInfo.getControlTarget());
								app.setControlSource(deviceInfo.getControlSource());
								// Remembers the address for silence tracking, saves it as the last
								// device IP, and redirects later sends to it on port 11111.
								connectIP = app.getCurrDevice().getIpAddress();
								share.setLastDeviceIP(connectIP);
								ReceiveSocketService.setConnectIP(app.getCurrDevice().getIpAddress(), 11111);
								break;
							}
						}
					}
					message.obj = TaskResultType.TR_Connect;
					Log.e("回应申请连接","回应申请连接 0x84");
				}
				// 设备断开连接
				if (-122 == rcvBuffer[5]) {
					// The item code itself (-122) is what gets stored as the disconnect flag.
					app.setIsDisconnect(rcvBuffer[5]);

					connectIP = null;
					//清除当前设备
					app.setCurrDevice(null);
					message.obj = TaskResultType.TR_Disconnect;
					Log.e("主机:响应断开","主机:响应断开 0x86 ");
				}
			}
				break;
			}
			// Compares the boxed value, so the message is sent only when a branch has replaced the
			// Integer 0.
			if (!message.obj.equals(0)) {
				hander.sendMessage(message);
			}
		}
	}

	/**
	 * 传输变化情况时，需要响应成功,或失败
	 */
	private void ReplyTransfer(byte[] applyBuffer) {
		// Nothing is queued once the service is stopping.
		if (isRun) {

			byte[] b = CommandDefine.bTransferReply;

			// Copies record bytes 6–11 into bytes 34–39, clearing the top bit of byte 35, and sets
			// byte 45 to 0x0a. This fills the shared template array in place before it is queued.
			b[34] = applyBuffer[6];
			b[35] = (byte) (applyBuffer[7] & 0x7f);
			b[36] = applyBuffer[8];
			b[37] = applyBuffer[9];
			b[38] = applyBuffer[10];
			b[39] = applyBuffer[11];
			b[45] = 0x0a;

			Task ts = new Task(b, false);
			newTask(ts);
			Log.e("发送设备：响应传输","发送设备：响应传输 0x82");
		}
	}

	/**
	 * 结束传输变化情况,注：在所有帧可以传输选择及显示时
	 */
	private void TransferOver(int TransferID, int totalFrame, int OverReson) {
		if (isRun) {
			byte[] b = CommandDefine.bTransferOver;

			// The transfer ID goes out as two bytes with the top bit of the high byte cleared. The
			// total frame count follows as four bytes, low first: 300 gives 44, 1, 0, 0.
			b[34] = (byte) TransferID;
			b[35] = (byte) ((TransferID / 256) & 0x7f);
			b[36] = (byte) totalFrame;
			b[37] = (byte) (totalFrame / 256);
			b[38] = (byte) (totalFrame / 256 / 256);
			b[39] = (byte) (totalFrame / 256 / 256 / 256);
			// Reason codes used in this class are 0x00 on completion, 0x02 for late or unmatched
			// frames, and 0x05 for unsupported list types.
			b[40] = (byte) OverReson;
		
			Task ts = new Task(b, false);
			newTask(ts);
			Log.e("设备:结束传输","设备:结束传输 0x85");
		}
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that
	 * constructs the service. Messages sent from the timer thread are handled on that thread.
	 */
	private Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent();// 创建Intent对象

			// Receivers filter on the action, which is the result group (what) as a decimal
			// string, and read the specific result code from the ResultType extra.
			intent.setAction(String.valueOf(msg.what));

			intent.putExtra("ResultType", (Integer)msg.obj);
			sendBroadcast(intent);// 发送广播
		}
	};
}
