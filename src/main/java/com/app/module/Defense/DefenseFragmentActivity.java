/*
 * Screen that lets the user send one of four defense commands and shows the defense record list.
 * Each button stores a command code in Command and opens a dialog asking for a numeric password of
 * up to six characters. On confirm, sendData writes the code and the converted password into the
 * CommandDefine.bDefense frame and queues it on ReceiveSocketService. Replies come back as
 * broadcasts to KYBroadcastReceiver, which is registered only between onResume and onPause. A
 * result broadcast shows a toast chosen by app.getDefenseResult(), and a transfer-finish broadcast
 * reloads the list through updateList from app.getDefenseListInfo().
 */
package com.app.module.Defense;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.base.BaseFragmentActivity;
import com.app.define.CommandDefine;
import com.app.define.InfosApp;
import com.app.dialog.DeviceListPopWindow;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.service.TaskResultType;
import com.app.utils.ByteConversionUtil;
import com.app.view.TitleBarView;
import com.app.welltech.R;

public class DefenseFragmentActivity extends BaseFragmentActivity {
	private RelativeLayout btn_all;
	private RelativeLayout btn_clear;
	private RelativeLayout btn_set;
	private RelativeLayout btn_alarm;
	private ListView lv_list;
	private ImageView iv_titlepoint;
	private InfosApp app;
	private TitleBarView layout_titlebar;
	private DefenseListAdapter adapter;
	private KYBroadcastReceiver receiver;
	/**
	 * Built in init and used in onResume; its actions are the control and transfer result types
	 * turned into strings with String.valueOf of their int codes.
	 */
	private IntentFilter intentFilter = null;
	/**
	 * Result codes compared against app.getDefenseResult() in the receiver; a result other than 0,
	 * 1 or 2 shows no toast.
	 */
	private static final int CTRLP_SHCC_FAULT = 1;							// 有故障
	private static final int CTRLP_SHCC_TRUE = 0;							// 处理成功
	private static final int CTRLP_SHCC_PASER = 2;							// 密码有误
	private static final int CTRLP_SHCC_TOTAL = 4;							// 获取实时防盗信息
	/**
	 * Command codes written into byte 35 of the defense frame; each of the four buttons selects
	 * one of these.
	 */
	private static final int CTRLP_SHCC_SET_ODR = 0;						// 撤防
	private static final int CTRLP_SHCC_SET_SEC = 1;						// 设防
	private static final int CTRLP_SHCC_CLR_SEC = 2;						// 清除布撤防状态
	private static final int CTRLP_SHCC_CLR_ALARM = 3;						// 清除报警记录
	/**
	 * Set by the dialog's confirm button and read by sendData; each button resets it to null
	 * first, so a cancelled dialog leaves no password behind for sendData.
	 */
	public String password = null;
	/**
	 * Command code chosen by the last button press, carried to the dialog's confirm handler, which
	 * passes it to sendData.
	 */
	public int Command = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.defensefragment_act);
		btn_all = (RelativeLayout) findViewById(R.id.btn_all);
		btn_clear = (RelativeLayout) findViewById(R.id.btn_clear);
		btn_set = (RelativeLayout) findViewById(R.id.btn_set);
		btn_alarm = (RelativeLayout) findViewById(R.id.btn_alarm);
		lv_list = (ListView) findViewById(R.id.lv_list);
		iv_titlepoint = (ImageView) findViewById(R.id.iv_titlepoint);
		// init must run before initListener, because the listeners use layout_titlebar, which init
		// looks up.
		init();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		layout_titlebar.devicePopDestory();
	}

	private void init() {
		layout_titlebar = (TitleBarView) findViewById(R.id.layout_titlebar);
		layout_titlebar.setDeviceListPop(listPop);
		
		app = (InfosApp) this.getApplication();
		adapter = new DefenseListAdapter(this, app);
		lv_list.setAdapter(adapter);

		receiver = new KYBroadcastReceiver();
		intentFilter = new IntentFilter();
		intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Control));
		intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Transfer));
	}

	private void initListener() {
		layout_titlebar.setOnBarButtonListener(new TitleBarView.onBarButtonListener() {
			@Override
			public void onLeftButtonListenr(View v) {
				// The title bar's left button calls delExistActivity before finishing, unlike the
				// back key in onKeyDown, which only finishes.
				delExistActivity();
				finish();
			}
        });
		btn_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				password = null;
				// btn_all sends code 1 (CTRLP_SHCC_SET_SEC), btn_clear code 2, btn_set code 0
				// (CTRLP_SHCC_SET_ODR) and btn_alarm code 3.
				Command = CTRLP_SHCC_SET_SEC;
				showDialog();
			}
		});
		btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				password = null;
				Command = CTRLP_SHCC_CLR_SEC;
				showDialog();
			}
		});
		btn_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				password = null;
				Command = CTRLP_SHCC_SET_ODR;
				showDialog();
			}
		});
		btn_alarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				password = null;
				Command = CTRLP_SHCC_CLR_ALARM;
				showDialog();
			}
		});
		if (listPop != null) {
			listPop.setOnSystemStatusListener(new DeviceListPopWindow.onSystemStatusListenr() {
				@Override
				public void onsystemStatusListenr(int WorkType, int WorkType2) {
	    			// Same dot rule as updateList: hidden unless the app's work type is 4 and the
	    			// second work type is not 3; it reads the app status rather than the two
	    			// callback arguments.
	    			iv_titlepoint.setVisibility(View.GONE);
	    			if(app.getSystemStatusInfo().getWorkType() == 4 && app.getSystemStatusInfo().getWorkType2() != 3){
	    				iv_titlepoint.setVisibility(View.VISIBLE);
	    			}
				}
			});
		}
	}

	private void updateList() {
		// The dot check is skipped while no status info exists, and the list is left unchanged
		// until defense list info has arrived. Example: work type 4 with second type 1 shows the
		// dot, while second type 3 hides it.
		if(app.getSystemStatusInfo() != null){
			iv_titlepoint.setVisibility(View.GONE);
			if(app.getSystemStatusInfo().getWorkType() == 4 && app.getSystemStatusInfo().getWorkType2() != 3){
				iv_titlepoint.setVisibility(View.VISIBLE);
			}
		}
		if (app.getDefenseListInfo() == null)
			return;
		adapter.refreshData(app.getDefenseListInfo().getDefenseInfos());
	}

	private void showDialog() {

		final EditText inputServer = new EditText(this);
		inputServer.setInputType(InputType.TYPE_CLASS_PHONE);
		// The phone input type and a six-character length filter limit the entry to at most six
		// keypad characters, which the regex below narrows to digits only.
		inputServer.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.T0019)).setIcon(android.R.drawable.ic_dialog_info).setView(inputServer);
		builder.setNegativeButton(getString(R.string.B0002), null);
		builder.setPositiveButton(getString(R.string.B0001), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				password = inputServer.getText().toString();
				// Empty input, or input with a keypad symbol, only shows a toast and sends nothing.
				if (!password.matches("[0-9]+")) {
					Toast.makeText(DefenseFragmentActivity.this, getString(R.string.T0020), Toast.LENGTH_SHORT).show();
				} else {
					sendData(Command);
				}

			}
		});
		builder.show();
	}
	public void sendData(int Command){
		// The null check matters only for direct callers; the dialog path calls this after the
		// digit check, so password is then non-empty and numeric.
		if(password != null){
			byte[] bPassword = ByteConversionUtil.String2BCD(password);
			// bDefense is the shared CommandDefine.bDefense array itself, not a copy, so bytes 35–38
			// stay overwritten for every later user of that array.
			byte[] bDefense = CommandDefine.bDefense;
			// Byte 35 carries the command code; bytes 36–38 take the first three bytes returned by
			// String2BCD.
			bDefense[35] = (byte) Command;
			bDefense[36] = bPassword[0];
			bDefense[37] = bPassword[1];
			bDefense[38] = bPassword[2];
    		// Queued as a Task for the socket service; the outcome arrives later as a broadcast,
    		// not as a return value.
    		Task task = new Task(bDefense,false);
			ReceiveSocketService.newTask(task);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// No broadcasts are received while paused, so calling updateList here shows data that may
		// have arrived in the meantime.
		registerReceiver(receiver, intentFilter);
		updateList();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Must stay paired with the registration in onResume, since unregistering a receiver that
		// is not registered throws IllegalArgumentException.
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	//广播接收器
	class KYBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing ResultType extra reads as 0; the result code itself comes from the app
			// object, not from the intent.
			if (intent.getIntExtra("ResultType", 0) == TaskResultType.TR_DefenseResult) {
				if(app.getDefenseResult() == CTRLP_SHCC_TRUE){
					Toast toast = Toast.makeText(DefenseFragmentActivity.this, getString(R.string.T0021), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				
				if(app.getDefenseResult() == CTRLP_SHCC_FAULT){
					Toast toast = Toast.makeText(DefenseFragmentActivity.this, getString(R.string.T0022), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				
				if(app.getDefenseResult() == CTRLP_SHCC_PASER){
					Toast toast = Toast.makeText(DefenseFragmentActivity.this, getString(R.string.T0023), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			if (intent.getIntExtra("ResultType", 0) == TaskResultType.TR_Transfer_DefenseFinish) {
				updateList();
			}
		}

	}

}
