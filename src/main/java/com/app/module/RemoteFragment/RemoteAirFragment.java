/*
 * Drives the air-conditioner remote screen: it mirrors the power, mode, fan and temperature state
 * held by the application object, and turns button presses into control frames. The order in
 * onActivityCreated matters, because init fills the view and app fields that initListener and
 * initSetting then use. A click first moves the highlight on the matching button, then SendCommand
 * writes a code into the shared frame, recomputes its checksum and queues it on
 * ReceiveSocketService. Between onResume and onPause a broadcast receiver listens for control
 * results, and on a TR_AirRemote result it re-applies the stored state through initSetting.
 */
package com.app.module.RemoteFragment;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.define.CommandDefine;
import com.app.define.InfosApp;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.service.TaskResultType;
import com.app.welltech.R;

/**
 * 室内空调遥控Fragment
 * 
 */
public class RemoteAirFragment extends Fragment {
	/**
	 * Compared against getAirSwitchStatus in ButtonSwitch, where any value other than ST_EXTAC_ON
	 * is handled as off.
	 */
	private static final int ST_EXTAC_OFF = 0;
	private static final int ST_EXTAC_ON = 1;

	// 模式
	private static final int ST_EXTAC_MODE_OFF = 0; // 停机
	/**
	 * Mode codes as used by setMode: AUTO lights left1, COOL lights left2, WIND lights left3,
	 * DEHUMI lights left4 and HEAT lights left5, while OFF and unknown codes leave all five unlit.
	 */
	private static final int ST_EXTAC_MODE_COOL = 1; // 制冷
	private static final int ST_EXTAC_MODE_HEAT = 2; // 制热
	private static final int ST_EXTAC_MODE_AUTO = 3; // 自动
	private static final int ST_EXTAC_MODE_WIND = 4; // 送风
	private static final int ST_EXTAC_MODE_DEHUMI = 5; // 除湿

	// 风速
	private static final int ST_EXTAC_WIND_OFF = 0; // 空置
	/**
	 * Fan codes as used by setFan: AUTO lights right1, HIGH lights right2, MED lights right3 and
	 * LOW lights right4, while OFF lights none.
	 */
	private static final int ST_EXTAC_WIND_LOW = 1; // 低风
	private static final int ST_EXTAC_WIND_MED = 2; // 中风
	private static final int ST_EXTAC_WIND_HIGH = 3; // 高风
	private static final int ST_EXTAC_WIND_AUTO = 4; // 自动风速

	private View mView;
	private Activity mActivity = null;
	private InfosApp app;

	private Button btn_left1, btn_left2, btn_left3, btn_left4, btn_left5;
	private Button btn_right1, btn_right2, btn_right3, btn_right4, btn_right5;
	private Button btn_bottom1, btn_bottom2, btn_bottom3, btn_bottom5,
			btn_bottom7;
	/**
	 * These two bottom controls are FrameLayouts, not Buttons, but they share the same click
	 * listener and enable switching.
	 */
	private FrameLayout btn_bottom4;
	private FrameLayout btn_bottom6;

	private ImageView iv_onoff;
	private TextView tv_temper;

	// 接受广播变量
	private KYBroadcastReceiver receiver;
	/**
	 * The filter matches the string form of TaskResultType.TR_Type_Control, and it is only active
	 * while the fragment is resumed.
	 */
	private IntentFilter intentFilter = null;

	/**
	 * Holds the same array object as CommandDefine.bRemoteControl, because array assignment does
	 * not copy, so every command is written into that shared frame.
	 */
	private byte[] bRemote;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.remoteair_fragment, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mActivity == null) {
			mActivity = getActivity();
		}
		init();
		initListener();
		initSetting();

		// The receiver and filter are built here and registered later in onResume, which runs
		// after onActivityCreated, so registration always sees them set.
		receiver = new KYBroadcastReceiver();
		intentFilter = new IntentFilter();
		intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Control));
	}

	private void init() {
		// 获取控件ID

		/*** 空调 ****/
		iv_onoff = (ImageView) mView.findViewById(R.id.iv_onoff);
		tv_temper = (TextView) mView.findViewById(R.id.tv_temper);

		// 左边按钮
		btn_left1 = (Button) mView.findViewById(R.id.btn_left1);
		btn_left2 = (Button) mView.findViewById(R.id.btn_left2);
		btn_left3 = (Button) mView.findViewById(R.id.btn_left3);
		btn_left4 = (Button) mView.findViewById(R.id.btn_left4);
		btn_left5 = (Button) mView.findViewById(R.id.btn_left5);
		// 右边按钮
		btn_right1 = (Button) mView.findViewById(R.id.btn_right1);
		btn_right2 = (Button) mView.findViewById(R.id.btn_right2);
		btn_right3 = (Button) mView.findViewById(R.id.btn_right3);
		btn_right4 = (Button) mView.findViewById(R.id.btn_right4);
		btn_right5 = (Button) mView.findViewById(R.id.btn_right5);
		// 底部按钮
		btn_bottom1 = (Button) mView.findViewById(R.id.btn_bottom1);
		btn_bottom2 = (Button) mView.findViewById(R.id.btn_bottom2);
		btn_bottom3 = (Button) mView.findViewById(R.id.btn_bottom3);
		btn_bottom4 = (FrameLayout) mView.findViewById(R.id.btn_bottom4);
		btn_bottom5 = (Button) mView.findViewById(R.id.btn_bottom5);
		btn_bottom6 = (FrameLayout) mView.findViewById(R.id.btn_bottom6);
		btn_bottom7 = (Button) mView.findViewById(R.id.btn_bottom7);

		// 空置全局按钮事件
		btn_right5.setEnabled(false);
		btn_bottom5.setEnabled(false);
		btn_bottom7.setEnabled(false);

		// The application object supplies the device and air-conditioner state that initSetting,
		// ButtonSwitch and SendCommand read.
		app = (InfosApp) mActivity.getApplication();
		bRemote = CommandDefine.bRemoteControl;
	}

	/**
	 * 设置监听器
	 */
	private void initListener() {
		// 空调

		// 左边空调按钮事件
		btn_left1.setOnClickListener(clickListener);
		btn_left2.setOnClickListener(clickListener);
		btn_left3.setOnClickListener(clickListener);
		btn_left4.setOnClickListener(clickListener);
		btn_left5.setOnClickListener(clickListener);
		// 右边空调按钮事件
		btn_right1.setOnClickListener(clickListener);
		btn_right2.setOnClickListener(clickListener);
		btn_right3.setOnClickListener(clickListener);
		btn_right4.setOnClickListener(clickListener);
		// 底部空调按钮事件
		btn_bottom1.setOnClickListener(clickListener);
		btn_bottom2.setOnClickListener(clickListener);
		btn_bottom3.setOnClickListener(clickListener);
		btn_bottom4.setOnClickListener(clickListener);
		btn_bottom6.setOnClickListener(clickListener);
	}

	private void initSetting() {
		// When no air-conditioner info exists yet, the buttons keep their layout defaults until a
		// TR_AirRemote broadcast calls this again.
		if (app.getAirRemoteInfo() != null) {
			ButtonSwitch(app.getAirRemoteInfo().getAirSwitchStatus());
		}
	}

	/**
	 * When the power is on, every control is enabled and the stored mode, fan and temperature are
	 * shown, for example a temperature of 26 displays as "26°C". For any other value, the controls
	 * are disabled, no highlight is shown and the text is cleared.
	 */
	private void ButtonSwitch(int extac_onoff) {
		if (extac_onoff == ST_EXTAC_ON) {
			iv_onoff.setBackgroundResource(R.drawable.remote_onoff_signal_pre);
			btn_left1.setEnabled(true);
			btn_left2.setEnabled(true);
			btn_left3.setEnabled(true);
			btn_left4.setEnabled(true);
			btn_left5.setEnabled(true);
			btn_right1.setEnabled(true);
			btn_right2.setEnabled(true);
			btn_right3.setEnabled(true);
			btn_right4.setEnabled(true);
			btn_bottom1.setEnabled(true);
			btn_bottom2.setEnabled(true);
			btn_bottom3.setEnabled(true);
			btn_bottom4.setEnabled(true);

			// This relies on initSetting having already checked that getAirRemoteInfo is non-null.
			setMode(app.getAirRemoteInfo().getAirModeStatus());
			setFan(app.getAirRemoteInfo().getAirFanStatus());
			tv_temper.setText(app.getAirRemoteInfo().getAirTemperStatus()
					+ "°C");

		} else {
			iv_onoff.setBackgroundResource(R.drawable.remote_onoff_signal_nor);
			btn_left1.setEnabled(false);
			btn_left2.setEnabled(false);
			btn_left3.setEnabled(false);
			btn_left4.setEnabled(false);
			btn_left5.setEnabled(false);
			btn_right1.setEnabled(false);
			btn_right2.setEnabled(false);
			btn_right3.setEnabled(false);
			btn_right4.setEnabled(false);
			btn_bottom1.setEnabled(false);
			btn_bottom2.setEnabled(false);
			btn_bottom3.setEnabled(false);
			btn_bottom4.setEnabled(false);
			setMode(ST_EXTAC_MODE_OFF);
			setFan(ST_EXTAC_WIND_OFF);
			tv_temper.setText("");
		}
	}

	/**
	 * All five mode buttons are reset to their normal image before one is highlighted, so at most
	 * one mode appears selected at a time.
	 */
	private void setMode(int currMode) {

		btn_left1.setBackgroundResource(R.drawable.remote_air_left1_nor);
		btn_left2.setBackgroundResource(R.drawable.remote_air_left2_nor);
		btn_left3.setBackgroundResource(R.drawable.remote_air_left3_nor);
		btn_left4.setBackgroundResource(R.drawable.remote_air_left4_nor);
		btn_left5.setBackgroundResource(R.drawable.remote_air_left5_nor);
		switch (currMode) {
		case ST_EXTAC_MODE_AUTO:
			btn_left1.setBackgroundResource(R.drawable.remote_air_left1_pre);
			break;
		case ST_EXTAC_MODE_COOL:
			btn_left2.setBackgroundResource(R.drawable.remote_air_left2_pre);
			break;
		case ST_EXTAC_MODE_HEAT:
			btn_left5.setBackgroundResource(R.drawable.remote_air_left5_pre);
			break;
		case ST_EXTAC_MODE_WIND:
			btn_left3.setBackgroundResource(R.drawable.remote_air_left3_pre);
			break;
		case ST_EXTAC_MODE_DEHUMI:
			btn_left4.setBackgroundResource(R.drawable.remote_air_left4_pre);
			break;

		default:
			break;
		}
	}

	/**
	 * This works like setMode for the four fan buttons, so ST_EXTAC_WIND_OFF or any unmatched code
	 * leaves them all unhighlighted.
	 */
	private void setFan(int currFan) {

		btn_right1.setBackgroundResource(R.drawable.remote_air_right1_nor);
		btn_right2.setBackgroundResource(R.drawable.remote_air_right2_nor);
		btn_right3.setBackgroundResource(R.drawable.remote_air_right3_nor);
		btn_right4.setBackgroundResource(R.drawable.remote_air_right4_nor);

		switch (currFan) {
		case ST_EXTAC_WIND_AUTO:
			btn_right1.setBackgroundResource(R.drawable.remote_air_right1_pre);
			break;

		case ST_EXTAC_WIND_HIGH:
			btn_right2.setBackgroundResource(R.drawable.remote_air_right2_pre);
			break;
		case ST_EXTAC_WIND_MED:
			btn_right3.setBackgroundResource(R.drawable.remote_air_right3_pre);
			break;
		case ST_EXTAC_WIND_LOW:
			btn_right4.setBackgroundResource(R.drawable.remote_air_right4_pre);
			break;

		default:
			break;
		}

	}

	/**
	 * 按键事件监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		// The highlight changes before SendCommand runs, so the screen shows the new choice even
		// when no device is selected and nothing is sent. The codes sent are: left1-5 send 6, 4,
		// 7, 8, 5; right1-4 send 13, 12, 11, 10; bottom1-4 send 3, 1, 2, 9; bottom6 sends 0.
		public void onClick(View v) {
			// 空调

			if (v.equals(btn_left1)) {
				setMode(ST_EXTAC_MODE_AUTO);
				SendCommand(6);
			}
			if (v.equals(btn_left2)) {
				setMode(ST_EXTAC_MODE_COOL);
				SendCommand(4);
			}
			if (v.equals(btn_left3)) {
				setMode(ST_EXTAC_MODE_WIND);
				SendCommand(7);
			}
			if (v.equals(btn_left4)) {
				setMode(ST_EXTAC_MODE_DEHUMI);
				SendCommand(8);
			}
			if (v.equals(btn_left5)) {
				setMode(ST_EXTAC_MODE_HEAT);
				SendCommand(5);
			}

			if (v.equals(btn_right1)) {
				setFan(ST_EXTAC_WIND_AUTO);
				SendCommand(13);
			}
			if (v.equals(btn_right2)) {
				setFan(ST_EXTAC_WIND_HIGH);
				SendCommand(12);
			}
			if (v.equals(btn_right3)) {
				setFan(ST_EXTAC_WIND_MED);
				SendCommand(11);
			}
			if (v.equals(btn_right4)) {
				setFan(ST_EXTAC_WIND_LOW);
				SendCommand(10);
			}
			// Only clears the fan highlight and sends nothing.
			if (v.equals(btn_right5)) {
				setFan(ST_EXTAC_WIND_OFF);
			}

			if (v.equals(btn_bottom1)) {
				SendCommand(3);
			}
			if (v.equals(btn_bottom2)) {
				SendCommand(1);
			}
			if (v.equals(btn_bottom3)) {
				SendCommand(2);
			}
			if (v.equals(btn_bottom4)) {
				SendCommand(9);
			}
			if (v.equals(btn_bottom5)) {
			}

			if (v.equals(btn_bottom6)) {
				SendCommand(0);
			}

			if (v.equals(btn_bottom7)) {
			}

		}
	};

	/**
	 * Does nothing unless a current device is set. Otherwise it sets byte 34 to 1 and byte 35 to
	 * the code, then sets byte 37 to 0x1D plus bytes 30, 31, 34 and 35, wrapping modulo 256
	 * because byte += narrows the result. For example, with bytes 30 and 31 at 0 and code 6, the
	 * checksum is 0x1D+0+0+1+6 = 0x24.
	 */
	private void SendCommand(int btnCommand) {
		if (app.getCurrDevice() != null) {
			bRemote[34] = 1;
			bRemote[35] = (byte) btnCommand;

			bRemote[37] = (byte) 0x1D; // 重置校验码
			bRemote[37] += bRemote[30];
			bRemote[37] += bRemote[31];
			bRemote[37] += bRemote[34];
			bRemote[37] += bRemote[35];

			// The task receives the shared array itself, so a later SendCommand rewrites the same
			// bytes.
			Task ts = new Task(bRemote, false);
			ReceiveSocketService.newTask(ts);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration here is paired with unregistration in onPause, so the receiver is
		// registered at most once.
		mActivity.registerReceiver(receiver, intentFilter);

	}

	@Override
	public void onPause() {
		super.onPause();
		mActivity.unregisterReceiver(receiver);
	}

	/**
     * 内部类，用于UI刷新
     */
    class KYBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Defaults to 0 when the ResultType extra is absent, and only TR_AirRemote triggers a
            // refresh.
            int result = intent.getIntExtra("ResultType", 0);
            if (result == TaskResultType.TR_AirRemote) {// 空调状态已更新
            	initSetting();
            }

        }

    }

}
