/*
 * Shows the doorbell state on one button and sends a stop-bell command when it is pressed. A
 * receiver registered during resume redraws the button on short-status results. A click clears the
 * local bell mark first and then queues a CommandDefine.bStopBell task on ReceiveSocketService.
 */
package com.app.module.Notice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.define.CommandDefine;
import com.app.define.InfosApp;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.service.TaskResultType;
import com.app.welltech.R;

public class BellFragment extends Fragment {

	private static final int CTRLP_SHCID_DBL    = 0x00;  			// 全部解除
	private static final int CTRLP_SHCID_HLP    = 0x01;  			// 停呼叫
	private static final int CTRLP_SHCID_IDR    = 0x02;  			// 开内门
	private static final int CTRLP_SHCID_ODR    = 0x03;  			// 开外门
	private static final int CTRLP_SHCID_TOT    = 0x04;   			// 总数

	private static final int CTRLP_SHCCS_DBL    = 0x00;  			// 门禁关闭
	private static final int CTRLP_SHCCS_TOT    = 0x01;   			// 总数


	private Activity mActivity = null;
	private Button btn_stopbell;
	private InfosApp app;

	private KYBroadcastReceiver receiver;// 广播接收器
	private IntentFilter intentFilter = null;// 广播标志类

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.bell_fragment, null);
		btn_stopbell=(Button) mView.findViewById(R.id.btn_stopbell);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mActivity == null)
			mActivity = getActivity();
		// The app, the receiver and the filter are created here, and onResume depends on them, so
		// this must have run before the first resume.
		app = (InfosApp) mActivity.getApplication();
		receiver = new KYBroadcastReceiver();
		intentFilter = new IntentFilter();
		intentFilter
				.addAction(String.valueOf(TaskResultType.TR_Type_Control));
		initListener();
	}
	
	/** 显示监听状态 */
	private void initSetting() {
		if(app.getShortStatusInfo() == null)return;
		
		// Only bit 0 of the bell mark is tested. A mark of 3 shows the "stop" icon and a mark of 2
		// shows the off icon.
		if((app.getShortStatusInfo().getBellMark() & 1) == 1)
		{
			btn_stopbell.setBackgroundResource(R.drawable.notice_bell_stop);
		}
		else
		{
			btn_stopbell.setBackgroundResource(R.drawable.notice_bell_stop_off);
		}
	}

	private void initListener() {
		btn_stopbell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(app.getShortStatusInfo() == null)return;
				// The click is ignored when there is no status or the mark is 0. Otherwise the
				// mark is cleared locally, so the icon turns off without waiting for a new status
				// broadcast.
				if(app.getShortStatusInfo().getBellMark() == 0)return;
				app.getShortStatusInfo().setBellMark(0);
				btn_stopbell.setBackgroundResource(R.drawable.notice_bell_stop_off);
				Task ts = new Task(CommandDefine.bStopBell, false);
				ReceiveSocketService.newTask(ts);
			}
		});
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// initSetting runs after registering, so the current state is drawn as soon as the
		// fragment resumes, and later changes arrive through the receiver.
		mActivity.registerReceiver(receiver, intentFilter);
		initSetting();
	}

	@Override
	public void onPause() {
		super.onPause();
		mActivity.unregisterReceiver(receiver);
	}
	
	/**
	 * 广播接收器
	 */
	class KYBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing ResultType extra reads as 0x00; only short-status results redraw the
			// button.
			if (intent.getIntExtra("ResultType", 0x00) == TaskResultType.TR_ShortStatus)// 接收门铃状态
			{				
				initSetting();
			}
			
		}
	}
}
