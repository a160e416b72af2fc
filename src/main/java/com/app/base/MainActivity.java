/*
 * Start screen that finds a device and connects to it. On creation it starts the socket service in
 * broadcast-search mode if the service is not running. A timer then queues three search tasks a
 * second apart and, on the next tick, posts to the handler. The handler asks IPManagerUtil for a
 * target IP, using the found devices and the last stored IP, and queues a connect task; if nothing
 * was found it falls back to the search screen. A connect-result broadcast either opens the frame
 * screen or reports failure, and a settings dialog can change the stored system code, pausing the
 * flow while it is open.
 */
package com.app.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.define.CommandDefine;
import com.app.define.DeviceInfo;
import com.app.define.InfosApp;
import com.app.module.FrameWork.ArrayFrameWorkActivity;
import com.app.module.FrameWork.SearchActivity;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.service.TaskResultType;
import com.app.utils.IPManagerUtil;
import com.app.utils.KYSocket;
import com.app.utils.SharedUtil;
import com.app.welltech.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseFragmentActivity
{
	private IntentFilter intentFilter = null;
	private KYBroadcastReceiver receiver;
	private ImageView iv_setting;
	/**
	 * While true the handler ignores messages, so the connect flow waits for the dialog; every way
	 * out of the dialog clears it and posts again.
	 */
	private boolean isShowDialog = false;	
	private InfosApp app;
	private SharedUtil share;
	private int searchNum;//搜索次数
	public Timer searchTimer = null;//搜索计时器
	private long searchDelay = 1000;//搜索频率
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_act);
		this.setActivity(this);
		iv_setting=(ImageView)findViewById(R.id.iv_setting);
		receiver = new KYBroadcastReceiver();
	    intentFilter = new IntentFilter();
	    intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Connect));
	    app=(InfosApp)getApplication();
	    share=new SharedUtil(MainActivity.this);
	    // Loads the stored code into the app object before any search or connect task is queued.
	    app.setSystemCode(share.getSystemCode());//设置KeyCode
	    searchTimer = new Timer();
	    searchNum = 0;
	    // When the service is already running, its connect IP is left unchanged.
	    if(!ReceiveSocketService.isRun)//判断服务线程是否启动
		{
	    	ReceiveSocketService.setConnectIP(KYSocket.SEARCH_IP, 11111);//使用广播的方式搜索设备
			Intent intent=new Intent();	
			intent.setClass(MainActivity.this, ReceiveSocketService.class);
			startService(intent);
		}

        initListener();
    }

	private void initListener() {
		iv_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		searchTimer.schedule(new TimerTask() //发送搜索命令计时器
		{
			@Override
			public void run()
			{
				// Ticks at 100, 1100 and 2100 ms send searches and raise searchNum from 0 to 3.
				// The tick at 3100 ms sees 3 and hands over to the handler once.
				if(searchNum >= 3)//如果搜索了3次，停止搜索
				{
					//停止搜索设备
					handler.sendMessage(new Message());
					// Cancelling the task stops further ticks, and cancelling the timer ends its
					// thread.
					cancel();
					searchTimer.cancel();
					searchTimer = null;
				}
				else
				{
					Task ts = new Task(CommandDefine.bSearchDevice, true);
		            ReceiveSocketService.newTask(ts);
		            searchNum ++;
				}
			}
		}, 100, searchDelay);
	}
    
    /**
     * Created on the thread that builds the activity, so messages posted from the timer thread and
     * from the receiver run on that looper; the message content is ignored.
     */
    public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{ 
			if(!isShowDialog)
			{
				List<DeviceInfo> devices = app.getDevices();
	    		if(devices != null &&  devices.size() > 0)
	    		{
	    			// With devices found but no running service, nothing is queued.
	    			if(ReceiveSocketService.isRun)
	    			{
	    				String needConnectIP = IPManagerUtil.getNeedConnectIP(devices, share.getLastDeviceIP());
	    				app.setControlTarget(IPManagerUtil.controlTarget);
	    				app.setControlSource(IPManagerUtil.controlSource);
		                ReceiveSocketService.setConnectIP(needConnectIP, 11111);
		                
		    			Task ts = new Task(CommandDefine.bApplyConnect, false);
		                ReceiveSocketService.newTask(ts);
	    			}
	    		}
	    		else
	    		{
	    			// A null or empty device list means the search found nothing, so the user is
	    			// sent to the search screen and this one closes.
	    			Intent intent = new Intent(MainActivity.this, SearchActivity.class);
	    			startActivity(intent);
	    			finish();
	    		}
			}
		}
	};
	
	private void showDialog()
	{
		isShowDialog = true;
		final EditText inputServer = new EditText(this);
		inputServer.setInputType(InputType.TYPE_CLASS_PHONE);
		// With at most three digits accepted, the parsed code stays within 0 to 999, so
		// Integer.valueOf cannot overflow.
		inputServer.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		inputServer.setText(share.getSystemCode() + "");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.T0001)).setIcon(android.R.drawable.ic_dialog_info)
				.setView(inputServer);
		builder.setNegativeButton(getString(R.string.B0002), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				isShowDialog = false;
				handler.sendMessage(new Message());
			}
		});
		// Backing out of the dialog resumes the connect flow as the cancel button does.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				isShowDialog = false;
				handler.sendMessage(new Message());
			}
		});
		builder.setPositiveButton(getString(R.string.B0001), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				isShowDialog = false;
				// An empty entry, or one with a keypad symbol, keeps the stored code.
				if(!inputServer.getText().toString().matches("[0-9]+"))
				{
					Toast.makeText(MainActivity.this,getString(R.string.T0002),Toast.LENGTH_SHORT).show();
					handler.sendMessage(new Message());
				}
				else
				{
					// For example, "042" is stored as 42, so leading zeros are not kept when the
					// dialog next shows the code.
					int code = Integer.valueOf(inputServer.getText().toString());
					share.setSystemCode(code);
					app.setSystemCode(code);
					handler.sendMessage(new Message());
				}
			}
		});
		builder.show();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Connect results are only received while this screen is in the foreground. The register
		// here and the unregister in onPause must stay paired.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		unregisterReceiver(receiver);
	}
	
	class KYBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A missing extra reads as 0.
			int ResultType=intent.getIntExtra("ResultType", 0);
			if(ResultType == TaskResultType.TR_Connect)
			{
				// With no current device yet, the handler runs again to pick a target and retry
				// the connect.
				if(app.getCurrDevice() == null)
				{
					handler.sendMessage(new Message());
				}
				else
				{
					Log.e("app.getCurrDevice().getIsConnect()",  "app.getCurrDevice().getIsConnect()==" + app.getCurrDevice().getIsConnect());
					// A value of 0 is treated here as a successful connection.
					if(app.getCurrDevice().getIsConnect() == 0)
					{
						Intent intent1 = new Intent(MainActivity.this, ArrayFrameWorkActivity.class);
						startActivity(intent1);
						finish();
					}
					else
					{
						Toast.makeText(MainActivity.this,getString(R.string.T0003),Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}
