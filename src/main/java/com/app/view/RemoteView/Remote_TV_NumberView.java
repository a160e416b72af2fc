/*
 * Builds a TV remote numeric keypad: it inflates a layout with four rows of three keys plus mute
 * and switch buttons into this LinearLayout, and sends a button code for each press. The click
 * listener maps each of the fourteen registered buttons to a code and calls SendCommand.
 * SendCommand writes into the same static CommandDefine.bRemoteControl array the function panel
 * uses and queues it through ReceiveSocketService. Mute and switch send 0 and 1, as in the
 * function panel, and the keypad codes 21 to 32 follow on from the function panel's 20.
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

/**
 * 数字键盘
 */
public class Remote_TV_NumberView extends LinearLayout {

	private Context mContext;
	private LayoutInflater layoutInflater;
	private View mView;
	private RelativeLayout layout_onoff;
	private Button btn_muteclose;
	private Button btn_signal;
	private Button btn_switch;
	private TextView tv_signal;
	private LinearLayout layout_number1;
	private LinearLayout layout_number2;
	private LinearLayout layout_number3;
	private LinearLayout layout_number4;
	private Button btn_n1;
	private Button btn_n2;
	private Button btn_n3;
	private Button btn_n4;
	private Button btn_n5;
	private Button btn_n6;
	private Button btn_n7;
	private Button btn_n8;
	private Button btn_n9;
	private Button btn_n10;
	private Button btn_n11;
	private Button btn_n12;
	
	private InfosApp app;
	private byte[] bRemote;
	
	public Remote_TV_NumberView(Context context) {
		super(context);
		mContext = context;
		init();
		initListener();
	}
	
	public Remote_TV_NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// As in the function panel, a layout editor preview stops here and leaves all fields null.
		if (isInEditMode()) {
			return ;
		}
		init();
		initListener();
	}
	
	private void init(){
		layoutInflater = LayoutInflater.from(mContext);
		mView = layoutInflater.inflate(R.layout.remote_tv_number_view, null);
		
		layout_onoff = (RelativeLayout)mView.findViewById(R.id.layout_onoff);
		btn_muteclose = (Button)layout_onoff.findViewById(R.id.btn_muteclose);
		btn_signal = (Button)layout_onoff.findViewById(R.id.btn_signal);
		btn_switch = (Button)layout_onoff.findViewById(R.id.btn_switch);
		tv_signal = (TextView)layout_onoff.findViewById(R.id.tv_signal);
		
		layout_number1 = (LinearLayout)mView.findViewById(R.id.layout_number1);
		btn_n1 = (Button)layout_number1.findViewById(R.id.btn_n1);
		btn_n2 = (Button)layout_number1.findViewById(R.id.btn_n2);
		btn_n3 = (Button)layout_number1.findViewById(R.id.btn_n3);
		
		// Each row reuses the ids btn_n1 to btn_n3, so lookups are scoped to that row's layout.
		// The fields btn_n4 to btn_n12 are numbered by position across the rows, not by these ids.
		layout_number2 = (LinearLayout)mView.findViewById(R.id.layout_number2);
		btn_n4 = (Button)layout_number2.findViewById(R.id.btn_n1);
		btn_n5 = (Button)layout_number2.findViewById(R.id.btn_n2);
		btn_n6 = (Button)layout_number2.findViewById(R.id.btn_n3);
		
		layout_number3 = (LinearLayout)mView.findViewById(R.id.layout_number3);
		btn_n7 = (Button)layout_number3.findViewById(R.id.btn_n1);
		btn_n8 = (Button)layout_number3.findViewById(R.id.btn_n2);
		btn_n9 = (Button)layout_number3.findViewById(R.id.btn_n3);
		
		layout_number4 = (LinearLayout)mView.findViewById(R.id.layout_number4);
		btn_n10 = (Button)layout_number4.findViewById(R.id.btn_n1);
		btn_n11 = (Button)layout_number4.findViewById(R.id.btn_n2);
		btn_n12 = (Button)layout_number4.findViewById(R.id.btn_n3);
		
		addView(mView);
		// Centres the inflated keypad horizontally within this LinearLayout.
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		tv_signal.setText("TV");
		btn_n1.setText("1");
		btn_n2.setText("2");
		btn_n3.setText("3");
		btn_n4.setText("4");
		btn_n5.setText("5");
		btn_n6.setText("6");
		btn_n7.setText("7");
		btn_n8.setText("8");
		btn_n9.setText("9");
		// The bottom row shows "-/--", "0" and an image set below instead of text, so a key's
		// label and its code differ: the "0" key sends 31, not 0.
		btn_n10.setText("-/--");
		btn_n11.setText("0");
		btn_n12.setBackgroundResource(R.drawable.remote_tv_number12);
		
        Activity act = (Activity)mContext;
		app = (InfosApp) act.getApplication();
		bRemote = CommandDefine.bRemoteControl;
	}
	
	private void initListener(){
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
	 * Codes run in reading order starting at 21 for the "1" key: row one sends 21 to 23, row two
	 * 24 to 26, row three 27 to 29, and the bottom row 30 to 32. For example, the "5" key, btn_n5,
	 * sends 25.
	 */
	private View.OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.equals(btn_muteclose)) {
				SendCommand(0);
			}
			if (v.equals(btn_switch)) {
				SendCommand(1);
			}
			
			if (v.equals(btn_n1)) {
				SendCommand(21);
			}
			if (v.equals(btn_n2)) {
				SendCommand(22);
			}
			if (v.equals(btn_n3)) {
				SendCommand(23);
			}
			if (v.equals(btn_n4)) {
				SendCommand(24);
			}
			if (v.equals(btn_n5)) {
				SendCommand(25);
			}
			if (v.equals(btn_n6)) {
				SendCommand(26);
			}
			if (v.equals(btn_n7)) {
				SendCommand(27);
			}
			if (v.equals(btn_n8)) {
				SendCommand(28);
			}
			if (v.equals(btn_n9)) {
				SendCommand(29);
			}
			if (v.equals(btn_n10)) {
				SendCommand(30);
			}
			if (v.equals(btn_n11)) {
				SendCommand(31);
			}
			if (v.equals(btn_n12)) {
				SendCommand(32);
			}
		}
	};
	
	/**
	 * Makes the same two writes as the function panel's SendCommand: 7 at index 34 and the code at
	 * index 35. Because both panels share one array, the latest call from either panel decides
	 * what it holds.
	 */
	private void SendCommand(int btnCommand){
		bRemote[34] = 7;
		bRemote[35] = (byte) btnCommand;
		
		Task ts = new Task(bRemote, false);
		ReceiveSocketService.newTask(ts);
	}
}
