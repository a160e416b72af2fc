/*
 * Shows the software version and details of the current device, taken from the InfosApp
 * application object. Tapping the device name opens SettingActivity. The labels are filled in
 * onResume, so a name changed in SettingActivity appears on return. While open, the activity
 * forwards system status callbacks from listPop to a SystemStatusDialog. Leaving through the title
 * back button clears that dialog and the listener.
 */
package com.app.module.AboutSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.app.base.BaseFragmentActivity;
import com.app.define.InfosApp;
import com.app.dialog.DeviceListPopWindow;
import com.app.dialog.SystemStatusDialog;
import com.app.welltech.R;

/**
 * 关于界面
 */
public class AboutActivity extends BaseFragmentActivity {
	private Button title_btn_left,title_btn_right;
	private TextView tv_softVersion,tv_deviceName,tv_deviceModel,tv_deviceIP,tv_deviceSoft,tv_deviceHard;
	private InfosApp app;
	private SystemStatusDialog sysdialog; //系统状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_act);
		title_btn_left = (Button) findViewById(R.id.title_btn_left);
		title_btn_right = (Button) findViewById(R.id.title_btn_right);
		title_btn_left.setBackgroundResource(R.drawable.title_bar_left_img);
		
		tv_softVersion = (TextView) findViewById(R.id.tv_softVersion);
		tv_deviceName = (TextView) findViewById(R.id.tv_deviceName);
		tv_deviceModel = (TextView) findViewById(R.id.tv_deviceModel);
		tv_deviceIP = (TextView) findViewById(R.id.tv_deviceIP);
		tv_deviceSoft = (TextView) findViewById(R.id.tv_deviceSoft);
		tv_deviceHard = (TextView) findViewById(R.id.tv_deviceHard);
		
		app = (InfosApp) getApplication();
		sysdialog = new SystemStatusDialog(this);
		initListener();
	}
	
	private void initSetting(){
		// Labels are filled only when both version info and a current device exist; otherwise they
		// keep their layout text.
		if(app.getVersionInfo() != null && app.getCurrDevice() != null){
			tv_softVersion.setText(getString(R.string.L0002));					//软件版本：
			
			tv_deviceName.setText(getString(R.string.T0013)+app.getCurrDevice().getRoomName());//设备名
			tv_deviceModel.setText(R.string.L0003);		//设备型号
			tv_deviceIP.setText(getString(R.string.T0014)+app.getCurrDevice().getIpAddress());//IP地址：
			
			tv_deviceSoft.setText(getString(R.string.T0015)+app.getVersionInfo().getSoftware());	//软件
			tv_deviceHard.setText(getString(R.string.T0016)+app.getVersionInfo().getHardware());	//硬件
		}
	}
	
	private void initListener(){
		title_btn_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With sysdialog null, any status callback arriving before the activity is gone
				// does nothing.
				sysdialog = null;
				if(listPop != null) {
					listPop.setOnConnectListener(null);
				}
				finish();
				
			}
		});
		
		tv_deviceName.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// SettingActivity reads the current device's room name in onCreate, so it is
				// started only when a device is set.
				if(app.getCurrDevice() != null){
					Intent intent = new Intent(AboutActivity.this, SettingActivity.class);
					startActivity(intent);	
				}
			}
		});
		
		// The listener is attached only if listPop already exists when onCreate runs.
		if(listPop != null){
			listPop.setOnConnectListener(new DeviceListPopWindow.onConnectListener() {
				
				@Override
				public void onsystemStatusListenr(int WorkType,int WorkType2) {
					if(sysdialog != null){
						sysdialog.setDialogParamsWithShow(WorkType, WorkType2);
					}
				}
				
				@Override
				public void onconnectListenr(int status) {
				}

				@Override
				public void ontemperListenr(int temper) {
					
				}
			});
				
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only after creation, so edits made in SettingActivity show up
		// here.
		initSetting();
	}
	
	/**
	 * 返回键关闭界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns true to consume the key; other keys go to the
		// base class.
		boolean isExit = true;
		if(keyCode == event.KEYCODE_BACK){
			finish();
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}

	
}
