/*
 * Base activity for the app's screens: it removes the title bar, locks portrait, and keeps a
 * static list of registered activities so any screen can close the rest. The back key leads to a
 * two-press exit. The first press arms a 2-second window. A second press within that window sends
 * a disconnect task to the socket service, finishes every listed activity, and then, after a
 * 2-second pause on a worker thread, stops the service and ends the process.
 */
package com.app.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.app.define.CommandDefine;
import com.app.define.InfosApp;
import com.app.dialog.DeviceListPopWindow;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.welltech.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseFragmentActivity extends FragmentActivity
{
	/**
	 * Shared by every subclass instance. Entries are added through setActivity and only emptied by
	 * the exit path, so a finished screen stays listed until then.
	 */
	public static List<Activity> ActList = new ArrayList<Activity>();
	public static DeviceListPopWindow listPop = null;
	private Boolean isExit = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the subclass calls setContentView, which is why subclasses call
		// super.onCreate first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//锁定竖屏
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean isBack = false;
		switch(keyCode) 
    	{
    	case KeyEvent.KEYCODE_BACK:	
    		// Back is consumed here, so the default handling that would finish this screen never
    		// runs.
    		onKeyDownExit();
    		isBack = true;
    		break;
		default:
			isBack = super.onKeyDown(keyCode, event);
			break;

    	 }
    	return isBack;
	}

	public void setActivity(Activity act)
	{
		ActList.add(act);
	}

	public boolean isExistActivity(String activityName)
	{
		boolean isExist = false;
		for(int i=0;i<BaseFragmentActivity.ActList.size();i++)
		{
			if(BaseFragmentActivity.ActList.get(i).getLocalClassName()
					.equals(activityName))
			{
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	public void delExistActivity()
	{
		for(int i=0;i<BaseFragmentActivity.ActList.size();i++)
		{
			if(!BaseFragmentActivity.ActList.get(i).getLocalClassName()
					.equals("com.app.module.FrameWork.ArrayFrameWorkActivity"))
			{
				BaseFragmentActivity.ActList.get(i).finish();
			}
		}
	}

	
	private void onKeyDownExit() 
    {
        if (isExit == false)
        {
	        isExit = true;
	        Toast.makeText(BaseFragmentActivity.this,getString(R.string.T0056), Toast.LENGTH_SHORT).show();
	        
	        final Timer tExit = new Timer();
	        tExit.schedule(new TimerTask() 
	        {
	            @Override
	            public void run() 
	            {
	                // Runs on the timer thread and disarms the exit window 2000 ms after the first
	                // press; cancelling the timer ends that thread.
	                isExit = false;
	                tExit.cancel();
	            }
	        }, 2000);
        }
        else
        {
        	Task ts = new Task(CommandDefine.bApplyDisconnect, false);  //发送断开连接指令
            ReceiveSocketService.newTask(ts);
            Log.e("手机发送断开连接", "手机发送断开连接");
        	for(int i=0;i<ActList.size();i++)
        	{
        		ActList.get(i).finish();
        	}
        	ActList.clear();
        	((InfosApp)getApplication()).setDevices(null);
        	//等待断开指令发出后停止服务并退出程序
        	new Thread(new Runnable(){
    			@Override
    			public void run() {
    				try {
    					// Gives the queued disconnect task time to be sent before the service is
    					// stopped.
    					Thread.sleep(2000);
        			} catch (InterruptedException e) {
        				e.printStackTrace();
        			}
				Intent i = new Intent(BaseFragmentActivity.this, ReceiveSocketService.class);
				stopService(i);
				finish();
				System.exit(0);
    			}
    		}).start();
        }
    }
	
}
