/*
 * Builds the DVD number-pad page of the remote. It inflates a number layout, wires the power and
 * switch row plus twelve keys in four rows of three, and sends each tap's key code through the
 * same command array and socket queue used by Remote_DVD_FuntionView. init looks up and labels the
 * buttons and must run before initListener attaches the single click listener. The power row keeps
 * codes 0 and 1, while the number keys use 25 to 36, above the 0 to 24 range of the function page.
 */
package com.app.view.RemoteView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.define.CommandDefine;
import com.app.define.InfosApp;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.welltech.R;

public class Remote_DVD_NumberView extends LinearLayout {
	private Context mContext;
	private LayoutInflater layoutInflater;
	private InfosApp app;
	private View mView;
	private RelativeLayout layout_onoff;
	private Button btn_muteclose, btn_signal, btn_switch;
	private TextView tv_signal;
	
	private LinearLayout layout_number1;
	private Button btn_n1, btn_n2, btn_n3;
	private LinearLayout layout_number2;
	private Button btn_n4, btn_n5, btn_n6;
	private LinearLayout layout_number3;
	private Button btn_n7, btn_n8, btn_n9;
	private LinearLayout layout_number4;
	private Button btn_n10, btn_n11, btn_n12;
	
	/**
	 * This is the same array object as CommandDefine.bRemoteControl, and SendCommand writes into
	 * it directly.
	 */
	private byte[] bRemote;
	public Remote_DVD_NumberView(Context context) {
		super(context);
		mContext = context;
		// Setup is skipped in layout-editor previews, which then show an empty LinearLayout.
		if (!isInEditMode()) {
			init();
			initListener();
		}
	}

	public Remote_DVD_NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		if (!isInEditMode()) {
			init();
			initListener();
		}
	}

	private void init() {
		// 初始化layoutInflater
		layoutInflater = LayoutInflater.from(mContext);

		// The page reuses the remote_tv_number_view layout and only relabels it for DVD further
		// down.
		mView = layoutInflater.inflate(R.layout.remote_tv_number_view, null);
		
		layout_onoff = (RelativeLayout) mView.findViewById(R.id.layout_onoff);
		btn_muteclose = (Button) layout_onoff.findViewById(R.id.btn_muteclose);
		btn_signal = (Button) layout_onoff.findViewById(R.id.btn_signal);
		btn_switch = (Button) layout_onoff.findViewById(R.id.btn_switch);
		tv_signal = (TextView) layout_onoff.findViewById(R.id.tv_signal);
		
		// Each row repeats the ids btn_n1 to btn_n3, so each lookup is scoped to its row container
		// to reach that row's buttons.
		layout_number1 = (LinearLayout) mView.findViewById(R.id.layout_number1);
		btn_n1 = (Button) layout_number1.findViewById(R.id.btn_n1);
		btn_n2 = (Button) layout_number1.findViewById(R.id.btn_n2);
		btn_n3 = (Button) layout_number1.findViewById(R.id.btn_n3);
		
		layout_number2 = (LinearLayout) mView.findViewById(R.id.layout_number2);
		btn_n4 = (Button) layout_number2.findViewById(R.id.btn_n1);
		btn_n5 = (Button) layout_number2.findViewById(R.id.btn_n2);
		btn_n6 = (Button) layout_number2.findViewById(R.id.btn_n3);
		
		layout_number3 = (LinearLayout) mView.findViewById(R.id.layout_number3);
		btn_n7 = (Button) layout_number3.findViewById(R.id.btn_n1);
		btn_n8 = (Button) layout_number3.findViewById(R.id.btn_n2);
		btn_n9 = (Button) layout_number3.findViewById(R.id.btn_n3);
		
		layout_number4 = (LinearLayout) mView.findViewById(R.id.layout_number4);
		btn_n10 = (Button) layout_number4.findViewById(R.id.btn_n1);
		btn_n11 = (Button) layout_number4.findViewById(R.id.btn_n2);
		btn_n12 = (Button) layout_number4.findViewById(R.id.btn_n3);
		

		addView(mView);

		// Centres the inflated page horizontally inside this LinearLayout.
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		
		tv_signal.setText("DVD");
		btn_n1.setText("1");
		btn_n2.setText("2");
		btn_n3.setText("3");
		btn_n4.setText("4");
		btn_n5.setText("5");
		btn_n6.setText("6");
		btn_n7.setText("7");
		btn_n8.setText("8");
		btn_n9.setText("9");
		// The fourth row holds 10+, 0 and an image key, so the key codes do not follow the labels.
		// Keys 1 to 9 send 25 to 33, 10+ sends 34, 0 sends 35 and the image key sends 36.
		btn_n10.setText("10+");
		btn_n11.setText("0");
		btn_n12.setBackgroundResource(R.drawable.remote_tv_number12);
		

		// The context must be an Activity whose application is an InfosApp; otherwise one of these
		// casts throws ClassCastException.
		Activity act = (Activity) mContext;
		this.app = (InfosApp) act.getApplication();
		bRemote = CommandDefine.bRemoteControl;
	}

	private void initListener() {
		btn_muteclose.setOnClickListener(clickListener);
		btn_switch.setOnClickListener(clickListener);
		btn_n1.setOnClickListener(clickListener);
		btn_n2.setOnClickListener(clickListener);
		btn_n3.setOnClickListener(clickListener);
		btn_n4.setOnClickListener(clickListener);
		btn_n5.setOnClickListener(clickListener);
		btn_n6.setOnClickListener(clickListener);
		btn_n7.setOnClickListener(clickListener);
		btn_n8.setOnClickListener(clickListener);
		btn_n9.setOnClickListener(clickListener);
		btn_n10.setOnClickListener(clickListener);
		btn_n11.setOnClickListener(clickListener);
		btn_n12.setOnClickListener(clickListener);
	}

	/**
	 * Uses independent if checks, and since a view equals at most one button field, one code is
	 * sent per tap.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			//关闭
			if (v.equals(btn_muteclose)) {
				SendCommand(0);
			}
			//切换
			if (v.equals(btn_switch)) {
				SendCommand(1);
			}
			
			//数字按键
			if (v.equals(btn_n1)) {
				SendCommand(25);
			}
			if (v.equals(btn_n2)) {
				SendCommand(26);
			}
			if (v.equals(btn_n3)) {
				SendCommand(27);
			}
			if (v.equals(btn_n4)) {
				SendCommand(28);
			}
			if (v.equals(btn_n5)) {
				SendCommand(29);
			}
			if (v.equals(btn_n6)) {
				SendCommand(30);
			}
			if (v.equals(btn_n7)) {
				SendCommand(31);
			}
			if (v.equals(btn_n8)) {
				SendCommand(32);
			}
			if (v.equals(btn_n9)) {
				SendCommand(33);
			}
			if (v.equals(btn_n10)) {
				SendCommand(34);
			}
			if (v.equals(btn_n11)) {
				SendCommand(35);
			}
			if (v.equals(btn_n12)) {
				SendCommand(36);
			}
		}
	};

	/**
	 * Writes the control byte at index 34 and the key code at index 35, then queues the array as a
	 * Task. For example, btn_n5 calls SendCommand(29), which puts 29 at index 35. Codes 25 to 36
	 * fit in a byte unchanged.
	 */
	private void SendCommand(int btnCommand) {
		bRemote[34] = 0x06;// 控制 0x6
		bRemote[35] = (byte) btnCommand;
		Task ts = new Task(bRemote, false);
		ReceiveSocketService.newTask(ts);
	}
}
