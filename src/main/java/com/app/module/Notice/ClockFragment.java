/*
 * Shows the alarm time and two buttons, snooze and stop, whose icons follow the alarm status
 * stored in the app. A receiver registered during resume redraws on clock-status results. Each
 * button press changes the local status at once and then queues a command built from
 * CommandDefine.bClock, with the action code in byte 34.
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
import android.widget.TextView;

import com.app.define.CommandDefine;
import com.app.define.InfosApp;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.service.TaskResultType;
import com.app.welltech.R;

public class ClockFragment extends Fragment {

	/**
	 * These are alarm status codes compared with getClockStatus().
	 */
	private final int CTRLP_ALKST_CLOSE    = 0x00; 		// 闹铃关闭
	private final int CTRLP_ALKST_RING    = 0x01; 		// 正在响铃（小睡前）
	private final int CTRLP_ALKST_RING_INT = 0x02; 		// 正在中断响铃
	private final int CTRLP_ALKST_SLEEP    = 0x03; 		// 小睡
	private final int CTRLP_ALKST_TOTAL	  = 0x04;		// 总数
	
	/**
	 * These are action codes written into byte 34 of the clock command.
	 */
	private final int CTRLP_ALKC_ARING   = 0x00;  		// 唤醒子机闹铃
	private final int CTRLP_ALKC_CLOSE   = 0x01;  		// 关闭子机闹铃
	private final int CTRLP_ALKC_TOTAL     = 0x02;   			// 总数
	
	
	private Activity mActivity = null;
	private TextView tv_time;
	private Button btn_minute, btn_stopclock;
	private InfosApp app;
	
	private KYBroadcastReceiver receiver;// 广播接收器
	private IntentFilter intentFilter = null;// 广播标志类

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.clock_fragment, null);
		tv_time=(TextView) mView.findViewById(R.id.tv_time);
		btn_minute=(Button) mView.findViewById(R.id.btn_minute);
		btn_stopclock=(Button) mView.findViewById(R.id.btn_stopclock);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mActivity == null)
			mActivity = getActivity();
		app = (InfosApp) mActivity.getApplication();
		receiver = new KYBroadcastReceiver();
		intentFilter = new IntentFilter();
		intentFilter
				.addAction(String.valueOf(TaskResultType.TR_Type_Control));
		initListener();
	}
	
	private void initSetting()
	{
		if(app.getClockStatusInfo() == null)return;
		// Both icons are first reset to off and then switched on by status. Status 3 turns only
		// stop on, status 1 or 2 turns both on, and status 0 leaves both off.
		btn_minute.setBackgroundResource(R.drawable.notice_clock_minute_off);
		btn_stopclock.setBackgroundResource(R.drawable.notice_clock_over_off);
		if(app.getClockStatusInfo().getClockStatus() != CTRLP_ALKST_CLOSE)
		{
			btn_stopclock.setBackgroundResource(R.drawable.notice_clock_over);
			if(app.getClockStatusInfo().getClockStatus() == CTRLP_ALKST_RING || app.getClockStatusInfo().getClockStatus() == CTRLP_ALKST_RING_INT)
			{
				btn_minute.setBackgroundResource(R.drawable.notice_clock_minute);
			}
		}
		// Hour and minute are zero-padded when below 10, so 7 and 5 show as "07:05", and values of
		// 10 or more are used unchanged.
		String hour = ""+app.getClockStatusInfo().getClockHour();
		if(app.getClockStatusInfo().getClockHour() < 10)hour = "0"+app.getClockStatusInfo().getClockHour();
		String min = ""+app.getClockStatusInfo().getClockMinute();
		if(app.getClockStatusInfo().getClockMinute() < 10)min = "0"+app.getClockStatusInfo().getClockMinute();
		tv_time.setText(hour+":"+min);
		
	}
	
	private void initListener()
	{
		btn_minute.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(app.getClockStatusInfo() == null)return;
				// Acts only while ringing. The local state goes to SLEEP at once, and
				// CTRLP_ALKC_ARING (0x00) is sent in byte 34.
				if(app.getClockStatusInfo().getClockStatus() == CTRLP_ALKST_RING || app.getClockStatusInfo().getClockStatus() == CTRLP_ALKST_RING_INT)
				{
					app.getClockStatusInfo().setClockStatus(CTRLP_ALKST_SLEEP);
					btn_minute.setBackgroundResource(R.drawable.notice_clock_minute_off);
					// b is the CommandDefine.bClock array itself, since the assignment copies no
					// bytes, so the value written to byte 34 stays in that shared array.
					byte[] b = CommandDefine.bClock;
					b[34] = CTRLP_ALKC_ARING;
					Task ts = new Task(b, false);
					ReceiveSocketService.newTask(ts);
				}
				
			}
		});
		
		btn_stopclock.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(app.getClockStatusInfo() == null)return;
				// Stop is ignored when the alarm is already closed. Otherwise the status becomes
				// CLOSE and the icon turns off before the command is queued.
				if(app.getClockStatusInfo().getClockStatus() == CTRLP_ALKST_CLOSE)return;
				app.getClockStatusInfo().setClockStatus(CTRLP_ALKST_CLOSE);
				btn_stopclock.setBackgroundResource(R.drawable.notice_clock_over_off);
				byte[] b = CommandDefine.bClock;
				b[34] = CTRLP_ALKC_CLOSE;
				Task ts = new Task(b, false);
				ReceiveSocketService.newTask(ts);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is active only between resume and pause, and initSetting draws the stored
		// state right away.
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
			// A missing ResultType extra reads as 0x00; only clock-status results redraw.
			if (intent.getIntExtra("ResultType", 0x00) == TaskResultType.TR_ClockStatus)// 接收闹钟状态
			{				
				initSetting();
			}
			
		}
	}
}
