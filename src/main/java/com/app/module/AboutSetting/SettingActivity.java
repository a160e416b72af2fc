/*
 * Lets the user edit the current device's room name and sends it to the device as a command packet
 * through ReceiveSocketService. onCreate fills the field from the current device, so one must be
 * set before this activity starts. Saving rejects an empty name. Otherwise it sends the packet,
 * updates the local device name and closes.
 */
package com.app.module.AboutSetting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.base.BaseFragmentActivity;
import com.app.define.CommandDefine;
import com.app.define.InfosApp;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.utils.ByteConversionUtil;
import com.app.welltech.R;

import java.io.ByteArrayOutputStream;

/**
 * 设备设置界面
 */
public class SettingActivity extends BaseFragmentActivity {
	private Button title_btn_left,title_btn_right;
	private EditText et_name;
	private ImageView iv_del;
	private InfosApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_act);
		title_btn_left = (Button) findViewById(R.id.title_btn_left);
		title_btn_right = (Button) findViewById(R.id.title_btn_right);
		title_btn_left.setBackgroundResource(R.drawable.title_bar_left_img);
		title_btn_right.setBackgroundResource(R.drawable.setting_comform);
		
		et_name = (EditText) findViewById(R.id.et_name);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		
		app = (InfosApp) getApplication();
		
		initListener();
		et_name.setText(app.getCurrDevice().getRoomName());
	}
	
	
	private void initListener(){
		//返回
		title_btn_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//保存
		title_btn_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an exactly empty string is rejected; a name made of spaces is sent.
				if(et_name.getText().toString().equals("")){
					Toast.makeText(SettingActivity.this, getString(R.string.T0017), Toast.LENGTH_SHORT).show();
				}else{
					//发送名字
					sendData(et_name.getText().toString());//发送数据
					// The local name is updated right after the task is queued, without waiting
					// for any reply from the device.
					app.getCurrDevice().setRoomName(et_name.getText().toString());
					Toast.makeText(SettingActivity.this, getString(R.string.T0018), Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
		
		iv_del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 et_name.setText("");
			}
		});
	}
	
	/**
	 * 发送数据处理
	 */
	public void sendData(String commandMsg){
		// Packet layout is the first 34 bytes of CommandDefine.bSetRoomName, the two fixed bytes
		// 0x00 and 0x07, the converted name, then four zero bytes. For example, a name that
		// converts to 8 bytes yields a 48-byte packet.
		if(app.getCurrDevice() !=null){
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for(int i =0;i<34;i++){
				out.write(CommandDefine.bSetRoomName[i]);
			}
			out.write(0x00);
			out.write(0x07);
			// getBytes() with no charset uses the platform default, which is UTF-8 on Android,
			// before UTF8_TO_UNICODE converts the bytes.
			byte b[] = ByteConversionUtil.UTF8_TO_UNICODE(commandMsg.getBytes());
			for(int i =0;i<b.length;i++){
				out.write(b[i]);
			}
			out.write(0x00);
			out.write(0x00);
			out.write(0x00);
			out.write(0x00);
			b = out.toByteArray();
			Task ts = new Task(b, false);
			ReceiveSocketService.newTask(ts);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and reports the key as handled; any other key is passed to
		// the base class.
		boolean isExit = true;
		if(keyCode == event.KEYCODE_BACK){
			finish();
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}
}
