/*
 * Builds the DVD function page of a remote control. It inflates one layout, wires a power and
 * switch row, a volume and track cluster with a centre pad, two small keys and four rows of three
 * function keys, and sends a key code over the socket service when a wired button is tapped. init
 * must run before initListener, because the listeners are attached to the buttons that init looks
 * up. Every wired tap goes through one shared listener to SendCommand, which writes a control byte
 * and the key code into the command array and queues it as a Task.
 */
package com.app.view.RemoteView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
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

public class Remote_DVD_FuntionView extends LinearLayout {
	private Context mContext;
	private LayoutInflater layoutInflater;
	private InfosApp app;
	private View mView;
	private RelativeLayout layout_onoff;
	private Button btn_muteclose, btn_signal, btn_switch;
	private TextView tv_signal;

	private RelativeLayout layout_vol;
	private TextView tv_rightname;
	private Button btn_leftup, btn_leftdown, btn_rightup, btn_rightdown,
			btn_centerok, btn_centerok_up, btn_centerok_down,
			btn_centerok_left, btn_centerok_right;

	private LinearLayout layout_function_small1;
	private Button btn_sf1,btn_sf2;
	
	private LinearLayout layout_function1;
	private Button btn_f1, btn_f2, btn_f3;
	private LinearLayout layout_function2;
	private Button btn_f4, btn_f5, btn_f6;
	private LinearLayout layout_function3;
	private Button btn_f7, btn_f8, btn_f9;
	private LinearLayout layout_function4;
	private Button btn_f10, btn_f11, btn_f12;
	/**
	 * Holds the array referenced by CommandDefine.bRemoteControl, not a copy, so SendCommand
	 * writes straight into that array; Remote_DVD_NumberView writes into the same array.
	 */
	private byte[] bRemote;

	public Remote_DVD_FuntionView(Context context) {
		super(context);
		mContext = context;
		// Setup is skipped when the layout editor renders a preview, so the preview shows an empty
		// LinearLayout and none of the lookups or casts in init run.
		if (!isInEditMode()) {
			init();
			initListener();
		}
	}

	/**
	 * Used when the view is declared in an XML layout; it follows the same setup path as the
	 * single-argument constructor.
	 */
	public Remote_DVD_FuntionView(Context context, AttributeSet attrs) {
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

		// With a null root, the inflated layout's own layout parameters are dropped, and addView
		// below gives it default LinearLayout parameters instead.
		mView = layoutInflater.inflate(R.layout.remote_dvd_funtion_view, null);
		
		layout_onoff = (RelativeLayout) mView.findViewById(R.id.layout_onoff);
		btn_muteclose = (Button) layout_onoff.findViewById(R.id.btn_muteclose);
		btn_signal = (Button) layout_onoff.findViewById(R.id.btn_signal);
		btn_switch = (Button) layout_onoff.findViewById(R.id.btn_switch);
		tv_signal = (TextView) layout_onoff.findViewById(R.id.tv_signal);
		
		layout_vol = (RelativeLayout) mView.findViewById(R.id.layout_vol);
		tv_rightname = (TextView) layout_vol.findViewById(R.id.tv_rightname);
		btn_leftup = (Button) layout_vol.findViewById(R.id.btn_leftup);
		btn_leftdown = (Button) layout_vol.findViewById(R.id.btn_leftdown);
		btn_rightup = (Button) layout_vol.findViewById(R.id.btn_rightup);
		btn_rightdown = (Button) layout_vol.findViewById(R.id.btn_rightdown);
		btn_centerok = (Button) layout_vol.findViewById(R.id.btn_centerok);
		btn_centerok_up = (Button) layout_vol.findViewById(R.id.btn_centerok_up);
		btn_centerok_down = (Button) layout_vol.findViewById(R.id.btn_centerok_down);
		btn_centerok_left = (Button) layout_vol.findViewById(R.id.btn_centerok_left);
		btn_centerok_right = (Button) layout_vol.findViewById(R.id.btn_centerok_right);
		
		layout_function_small1 = (LinearLayout) mView.findViewById(R.id.layout_function_small1);
		btn_sf1 = (Button) layout_function_small1.findViewById(R.id.btn_sf1);
		btn_sf2 = (Button) layout_function_small1.findViewById(R.id.btn_sf2);
		
		// The four function rows reuse the ids btn_f1 to btn_f3, so each lookup is made on its own
		// row container; searching mView directly would find the same buttons for every row.
		layout_function1 = (LinearLayout) mView
				.findViewById(R.id.layout_function1);
		btn_f1 = (Button) layout_function1.findViewById(R.id.btn_f1);
		btn_f2 = (Button) layout_function1.findViewById(R.id.btn_f2);
		btn_f3 = (Button) layout_function1.findViewById(R.id.btn_f3);
		
		layout_function2 = (LinearLayout) mView
				.findViewById(R.id.layout_function2);
		btn_f4 = (Button) layout_function2.findViewById(R.id.btn_f1);
		btn_f5 = (Button) layout_function2.findViewById(R.id.btn_f2);
		btn_f6 = (Button) layout_function2.findViewById(R.id.btn_f3);
		
		layout_function3 = (LinearLayout) mView
				.findViewById(R.id.layout_function3);
		btn_f7 = (Button) layout_function3.findViewById(R.id.btn_f1);
		btn_f8 = (Button) layout_function3.findViewById(R.id.btn_f2);
		btn_f9 = (Button) layout_function3.findViewById(R.id.btn_f3);
		
		layout_function4 = (LinearLayout) mView
				.findViewById(R.id.layout_function4);
		btn_f10 = (Button) layout_function4.findViewById(R.id.btn_f1);
		btn_f11 = (Button) layout_function4.findViewById(R.id.btn_f2);
		btn_f12 = (Button) layout_function4.findViewById(R.id.btn_f3);

		addView(mView);
		
		// The layout is shared, so it is specialised here after lookup: the signal label, the
		// right-hand cluster name, the small-key images and the first row's images are all set for
		// DVD.
		tv_signal.setText("DVD");
		tv_rightname.setText("TRACK");
		btn_sf1.setBackgroundResource(R.drawable.remote_function_dvdsmallleft);
		btn_sf2.setBackgroundResource(R.drawable.remote_function_dvdsmallright);
		
		btn_f1.setBackgroundResource(R.drawable.remote_function_pause);
		btn_f2.setBackgroundResource(R.drawable.remote_function_boxplay);
		btn_f3.setBackgroundResource(R.drawable.remote_function_stop);
		
		btn_f4.setText(mContext.getString(R.string.B0003));
		btn_f5.setText(mContext.getString(R.string.B0004));
		btn_f6.setText(mContext.getString(R.string.B0005));
		
		btn_f7.setText(mContext.getString(R.string.L0017));
		btn_f8.setText(mContext.getString(R.string.B0006));
		btn_f9.setText(mContext.getString(R.string.B0007));
		
		btn_f10.setText("USB");
		btn_f11.setText(mContext.getString(R.string.L0020));
		btn_f12.setText(mContext.getString(R.string.B0008));
		
		btn_rightup.setBackgroundResource(R.drawable.remote_vol_arrowup);
		btn_rightdown.setBackgroundResource(R.drawable.remote_vol_arrowdown);
		
		// The context must be an Activity whose application is an InfosApp; any other context
		// makes one of these casts throw ClassCastException and construction fails.
		Activity act = (Activity) mContext;
		this.app = (InfosApp) act.getApplication();
		bRemote = CommandDefine.bRemoteControl;
	}

	private void initListener() {
		btn_muteclose.setOnClickListener(clickListener);
		btn_switch.setOnClickListener(clickListener);
		btn_leftup.setOnClickListener(clickListener);
		btn_leftdown.setOnClickListener(clickListener);
		btn_rightup.setOnClickListener(clickListener);
		btn_rightdown.setOnClickListener(clickListener);
		btn_centerok.setOnClickListener(clickListener);
		btn_centerok_up.setOnClickListener(clickListener);
		btn_centerok_down.setOnClickListener(clickListener);
		btn_centerok_left.setOnClickListener(clickListener);
		btn_centerok_right.setOnClickListener(clickListener);
		btn_sf1.setOnClickListener(clickListener);
		btn_sf2.setOnClickListener(clickListener);
		btn_f1.setOnClickListener(clickListener);
		btn_f2.setOnClickListener(clickListener);
		btn_f3.setOnClickListener(clickListener);
		btn_f4.setOnClickListener(clickListener);
		btn_f5.setOnClickListener(clickListener);
		btn_f6.setOnClickListener(clickListener);
		btn_f7.setOnClickListener(clickListener);
		btn_f8.setOnClickListener(clickListener);
		btn_f9.setOnClickListener(clickListener);
		btn_f10.setOnClickListener(clickListener);
		btn_f11.setOnClickListener(clickListener);
		btn_f12.setOnClickListener(clickListener);
	}

	/**
	 * Uses independent if checks rather than else-if, and since a clicked view equals at most one
	 * button field, one code is sent per tap. The codes are 0 and 1 for the power row, 2 and 3 for
	 * the left pair, 4 to 7 for centre up, down, left and right, 8 for centre OK, 9 and 10 for the
	 * right pair, 11 and 12 for the small keys, and 13 to 24 for btn_f1 to btn_f12 in row order.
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
			if (v.equals(btn_leftup)) {
				SendCommand(2);
			}
			if (v.equals(btn_leftdown)) {
				SendCommand(3);
			}
			if (v.equals(btn_rightup)) {
				SendCommand(9);
			}
			if (v.equals(btn_rightdown)) {
				SendCommand(10);
			}
			if (v.equals(btn_centerok)) {
				SendCommand(8);
			}
			
			if (v.equals(btn_centerok_up)) {
				SendCommand(4);
			}
			
			if (v.equals(btn_centerok_down)) {
				SendCommand(5);
			}
			
			if (v.equals(btn_centerok_left)) {
				SendCommand(6);
			}
			
			if (v.equals(btn_centerok_right)) {
				SendCommand(7);
			}
			
			if (v.equals(btn_sf1)) {
				SendCommand(11);
			}
			if (v.equals(btn_sf2)) {
				SendCommand(12);
			}
			
			if (v.equals(btn_f1)) {
				SendCommand(13);
			}
			if (v.equals(btn_f2)) {
				SendCommand(14);
			}
			// 停机
			if (v.equals(btn_f3)) {
				SendCommand(15);
			}
			if (v.equals(btn_f4)) {
				SendCommand(16);
			}
			if (v.equals(btn_f5)) {
				SendCommand(17);
			}
			if (v.equals(btn_f6)) {
				SendCommand(18);
			}
			if (v.equals(btn_f7)) {
				SendCommand(19);
			}
			if (v.equals(btn_f8)) {
				SendCommand(20);
			}
			if (v.equals(btn_f9)) {
				SendCommand(21);
			}
			if (v.equals(btn_f10)) {
				SendCommand(22);
			}
			if (v.equals(btn_f11)) {
				SendCommand(23);
			}
			if (v.equals(btn_f12)) {
				SendCommand(24);
			}
		}
	};

	/**
	 * Index 34 is set on every call and index 35 carries the key code, so the array must hold at
	 * least 36 bytes or an ArrayIndexOutOfBoundsException is thrown. The codes passed in this view
	 * run from 0 to 24, which fit in a byte without wrapping. For example, tapping btn_f7 calls
	 * SendCommand(19), which puts 19 at index 35 and queues the array.
	 */
	private void SendCommand(int btnCommand) {
		bRemote[34] = 0x06;// 控制 0x6
		bRemote[35] = (byte) btnCommand;
		Task ts = new Task(bRemote, false);
		ReceiveSocketService.newTask(ts);
	}
}
