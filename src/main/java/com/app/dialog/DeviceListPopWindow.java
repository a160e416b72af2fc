/*
 * Runs the device popup and reacts to broadcasts from the socket service. A repeating timer asks
 * for devices, a connect result starts a one-second heartbeat, and disconnect results stop it.
 * setDeviceList rebuilds the row names from the application's device list, picks the highlighted
 * row, and reconnects to a previously connected device found again by MAC. The receiver is
 * registered in the constructor and unregistered only by PopDestroy, which also cancels both
 * timers. Connection and status changes go to the two optional listeners.
 */
package com.app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.Dal.SendCommandDal;
import com.app.define.InfosApp;
import com.app.service.ReceiveSocketService;
import com.app.service.TaskResultType;
import com.app.utils.IPManagerUtil;
import com.app.utils.SharedUtil;
import com.app.welltech.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceListPopWindow
{
	private IntentFilter intentFilter = null;
	public Context mContext;
	public View view;
	private PopupWindow pop;
	private ListView lv_device;
 	public Timer searchTimer = null;//发现设备定时器
	 public Timer heartTimer = null;//发心跳包定时器
	DeviceListAdapter adapter = null;
	private InfosApp app;
    private KYBroadcastReceiver receiver;
	private SharedUtil share;
	/**
	 * Period in milliseconds: the first search runs 10 s after startTimer, then one runs every 60
	 * s.
	 */
	private long searchDelay = 60000;
	/**
	 * An empty string means no reconnect is pending; a search reply sets it to the MAC of the
	 * device marked connected.
	 */
	private String ConnectedChangedMAC = "";//切换设备之前已连接的设备MAC
	
	public onConnectListener connectListener;
	public onSystemStatusListenr systemStatusListener;
	
	public static interface onConnectListener{
		public void onconnectListenr(int state );//state==0断开   state==1连接上
		public void onsystemStatusListenr(final int WorkType,final int WorkType2);
		public void ontemperListenr(final int temper);
	}
	public void setOnConnectListener(onConnectListener click ){
		this.connectListener = click;
	}
	public static interface onSystemStatusListenr{
		public void onsystemStatusListenr(final int WorkType,final int WorkType2);
	}
	public void setOnSystemStatusListener(onSystemStatusListenr click ){
		this.systemStatusListener = click;
	}
	private List<String> mList = null;
	public DeviceListPopWindow(Context cx)
	{
		mContext = cx;
		view = LayoutInflater.from(mContext).inflate(R.layout.devicelist_view, null);

		lv_device = (ListView) view.findViewById(R.id.lv_device);
		pop = new PopupWindow(view, 300, 400);
		
		app=(InfosApp) mContext.getApplicationContext();
		share = new SharedUtil(mContext);
		//	接收广播
		receiver= new KYBroadcastReceiver();
		intentFilter= new IntentFilter();
		intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Connect));
		intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Control));
		mContext.registerReceiver(receiver, intentFilter);
		
		mList = new ArrayList<String>();
		
		adapter = new DeviceListAdapter(mContext, pop);
		lv_device.setAdapter(adapter);
	}
	//开启设备搜索定时器
	public void startTimer()
	{
		// The null check makes repeated calls start only one timer; PopDestroy sets it back to
		// null.
		if (searchTimer == null)
		{
			searchTimer = new Timer();
			searchTimer.schedule(new TimerTask()
			{
				public void run()
				{
					if(!ReceiveSocketService.isRun){
					Intent intent=new Intent();
							intent.setClass(mContext,ReceiveSocketService.class);
							mContext.startService(intent);  }
					SendCommandDal.sendSearchDevice();
					Log.e("设备列表搜索定时器===", "设备列表搜索定时器");
				}
			}, 10000, searchDelay);// 10秒后开始，60秒刷新一次
		}

	}
	
	//开启心跳定时器
	public void startHeartTimer()
	{
		// The null check keeps a second connect reply from adding another heartbeat timer; every
		// disconnect result cancels it.
		if (heartTimer == null)
		{
			heartTimer = new Timer();
			heartTimer.schedule(new TimerTask()
			{
				public void run()
				{
						SendCommandDal.sendHeart();
						Log.e("每秒发心跳包===", "每秒发心跳包");
				}
			}, 1000, 1000);// 1秒后开始，每秒一次
		}

	}
	public void setTitle_btn_arrow(Button title_btn_arrow)
	{
		adapter.setTitle_btn_arrow(title_btn_arrow);
	}

	/**
	 * Row i shows the name of device i, so the adapter's positions match indexes into
	 * app.getDevices().
	 */
	private void setDeviceList()
	{
		mList.clear();
		// Cleared first so no stale highlight remains when there is no current device. A switch
		// waiting for the 0x86 reply keeps its target row.
		if (!adapter.isChangeOtherDevice)
			adapter.ChangeDevicePos = -1;

		if (app.getDevices() != null && app.getDevices().size() > 0)
		{
			for (int i = 0; i < app.getDevices().size(); i++)
			{
				mList.add(app.getDevices().get(i).getRoomName());
			}

			if (app.getCurrDevice() != null && !adapter.isChangeOtherDevice)
			{
				String currentIP = app.getCurrDevice().getIpAddress();
				// The highlight follows the current device's IP unless a switch is pending, in
				// which case the tapped row stays highlighted.
				adapter.ChangeDevicePos = IPManagerUtil.getCurrentIPPosition(app.getDevices(), currentIP);
			}

			adapter.refreshData(mList);

			// A search reply cleared the connected flag of the previously connected device and
			// saved its MAC. If the current device still has that MAC, its IP is looked up in the
			// new list and a connect is sent. Clearing the MAC afterwards makes this run once per
			// search.
			if(!ConnectedChangedMAC.equals("") && app.getCurrDevice() != null && app.getCurrDevice().getMacAddress().equals(ConnectedChangedMAC))
			{
				String needConnectIP = IPManagerUtil.getNeedConnectIPWithMAC(app.getDevices(), ConnectedChangedMAC);
				
				app.setControlTarget(IPManagerUtil.controlTarget);
				app.setControlSource(IPManagerUtil.controlSource);
				
				SendCommandDal.sendApplyConnect(needConnectIP);
				
				ConnectedChangedMAC = "";
			}
		}
		else
		{
			adapter.refreshData(mList);
		}
	}

	public boolean IsShow()
	{
		return pop.isShowing();
	}

	public void PopShow(View v, int TopMargin)
	{
		setDeviceList();
		pop.showAtLocation(v, Gravity.TOP, 0, TopMargin);
	}

	public void PopClose()
	{
		if (pop.isShowing())
			pop.dismiss();
	}
	
	public void PopDestroy()
	{
		PopClose();

		if (searchTimer != null)
		{
			searchTimer.cancel();
			searchTimer = null;
		}
		if (heartTimer != null)
		{
			heartTimer.cancel();
			heartTimer = null;
		}

		// Android throws IllegalArgumentException for a receiver that is not registered, so
		// PopDestroy must be called only once per window.
		mContext.unregisterReceiver(receiver);
	}

	//创建广播接收器
	class KYBroadcastReceiver extends BroadcastReceiver 
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getIntExtra("ResultType", 0)==TaskResultType.TR_DisLongConnect){
				Log.e("TR_DisLongConnect", "dialog TR_DisLongConnect");
				setDeviceList();
				if(heartTimer!=null){
					heartTimer.cancel();
					heartTimer=null;
				}
				if(connectListener!=null){
					connectListener.onconnectListenr(0);
				}
			}
			
			if(intent.getIntExtra("ResultType", 0)==TaskResultType.TR_Search){
				Log.e("TR_Search", "dialog TR_Search 0x82");

				// Not while a switch waits for the 0x86 reply: the old device is not taken again.
				if (app.getDevices() != null && !adapter.isChangeOtherDevice)
				{
					ConnectedChangedMAC = "";
					
					for (int i = 0; i < app.getDevices().size(); i++)
					{
						if (app.getDevices().get(i).getIsConnect() == 1)
						{
							ConnectedChangedMAC = app.getDevices().get(i).getMacAddress();
							
							app.getDevices().get(i).setIsConnect(0);
							
							break;
						}
					}
				}
				setDeviceList();
			}

			if(intent.getIntExtra("ResultType", 0)==TaskResultType.TR_Connect){
				Log.e("TR_Connect", "dialog RCV TR_Connect 0x84");
				if (app.getCurrDevice() != null)
				{// 查看当前是否有已连接的设备
					SendCommandDal.sendControlerOnline();
					// Resetting the stored previous status to 0 makes the next status reply show
					// its dialog for any of the work types the dialog handles.
					SystemStatusDialog.UcSystST1=0;
					SystemStatusDialog.UcSystST2=0;
					setDeviceList();
					startHeartTimer();

					if(connectListener!=null){
						connectListener.onconnectListenr(1);
					}
				}
			}
			
			if(intent.getIntExtra("ResultType", 0)==TaskResultType.TR_Disconnect){
				Log.e("TR_Disconnect", "dialog TR_Disconnect 0x86");
				
				if(heartTimer!=null){
					heartTimer.cancel();
					heartTimer = null;
				}
				if(connectListener!=null){
					connectListener.onconnectListenr(0);
				}
				
				//应用取消连接成功，如果断开连接前有进行切换连接操作
				if(adapter.isChangeOtherDevice)
				{
					app.setControlTarget(app.getDevices().get(adapter.ChangeDevicePos).getControlTarget());
					app.setControlSource(app.getDevices().get(adapter.ChangeDevicePos).getControlSource());
				    
					SendCommandDal.sendApplyConnect(app.getDevices().get(adapter.ChangeDevicePos).getIpAddress());
					
				    adapter.isChangeOtherDevice = false;
				    adapter.ChangeDevicePos = -1;
				}
				
			}
			// Both listeners get workType and workType2 from the same status object; the connect
			// listener gets roomTemper first.
			if(intent.getIntExtra("ResultType", 0)==TaskResultType.TR_SystemStatus){
				Log.e("TR_SystemStatus", "dialog TR_SystemStatus 0x41");
				if(connectListener!=null){
					connectListener.ontemperListenr(app.getSystemStatusInfo().getRoomTemper());
					connectListener.onsystemStatusListenr(app.getSystemStatusInfo().getWorkType(),app.getSystemStatusInfo().getWorkType2());
				}
				if(systemStatusListener!=null){
					systemStatusListener.onsystemStatusListenr(app.getSystemStatusInfo().getWorkType(), app.getSystemStatusInfo().getWorkType2());
				}
				
			}
		}
	}
}
