/*
 * Shows a numeric keypad remote and sends a control packet for each tapped key. It inflates a
 * keypad layout, picks three buttons out of each of four rows, labels them, and registers one
 * shared click listener. The listener maps the tapped key to a code from 0, 1 or 25 to 36, and
 * SendCommand writes it into the shared CommandDefine.bRemoteControl buffer before queuing a Task
 * on the socket service. It uses the same byte positions and type value as the music function
 * panel, so the two views differ only in the button codes they send.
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

public class Remote_Music_NumberView extends LinearLayout{
	private Context mContext;
	private LayoutInflater layoutInflater;
	private View mView;
	
	private RelativeLayout layout_onoff;
	private Button btn_muteclose,btn_signal,btn_switch;
	private TextView tv_signal;
	
	private LinearLayout layout_number1,layout_number2,layout_number3,layout_number4;
	private Button btn_n1,btn_n2,btn_n3;
	private Button btn_n4,btn_n5,btn_n6;
	private Button btn_n7,btn_n8,btn_n9;
	private Button btn_n10,btn_n11,btn_n12;
	
	private InfosApp app;
	private byte[] bRemote;
	
	/**
	 * Under the layout editor, setup is skipped because init casts the context to Activity.
	 */
	public Remote_Music_NumberView(Context context,AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		if(!isInEditMode()){
			init();
			initListener();
		}
	}

	public Remote_Music_NumberView(Context context) {
		super(context);
		mContext = context;
		if(!isInEditMode()){
			init();
			initListener();
		}
	}
	
	private void init(){
		layoutInflater = LayoutInflater.from(mContext);
		// Inflated with a null root, so the XML root's layout_* attributes are dropped and addView
		// applies this LinearLayout's defaults.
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
		layout_number2 = (LinearLayout)mView.findViewById(R.id.layout_number2);
		// All four rows reuse the ids btn_n1 to btn_n3; scoping each findViewById to its row is
		// what tells the twelve keys apart.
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
		// Centres the single inflated child horizontally within this LinearLayout.
		setGravity(Gravity.CENTER_HORIZONTAL);
		tv_signal.setText(mContext.getString(R.string.L0022));
		
		btn_n1.setText("1");
		btn_n2.setText("2");
		btn_n3.setText("3");
		btn_n4.setText("4");
		btn_n5.setText("5");
		btn_n6.setText("6");
		btn_n7.setText("7");
		btn_n8.setText("8");
		btn_n9.setText("9");
		// The bottom row holds the "-/--" key, 0, and an icon-only key that has no text.
		btn_n10.setText("-/--");
		btn_n11.setText("0");
		btn_n12.setBackgroundResource(R.drawable.remote_tv_number12);
		
		// Fails with ClassCastException unless the view is created with an Activity context.
		Activity act = (Activity)mContext;
		app = (InfosApp)act.getApplication();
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
	 * Keys 1 to 9 send 25 to 33, so a digit d in that range sends 24 + d, e.g. key 5 sends 29; the
	 * bottom row then sends 34, 35 and 36, which means "0" sends 35 rather than 24.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.equals(btn_muteclose)){
				SendCommand(0);
			}
			if(v.equals(btn_switch)){
				SendCommand(1);
			}
			if(v.equals(btn_n1)){
				SendCommand(25);
			}
			if(v.equals(btn_n2)){
				SendCommand(26);
			}
			if(v.equals(btn_n3)){
				SendCommand(27);
			}
			if(v.equals(btn_n4)){
				SendCommand(28);
			}
			if(v.equals(btn_n5)){
				SendCommand(29);
			}
			if(v.equals(btn_n6)){
				SendCommand(30);
			}
			if(v.equals(btn_n7)){
				SendCommand(31);
			}
			if(v.equals(btn_n8)){
				SendCommand(32);
			}
			if(v.equals(btn_n9)){
				SendCommand(33);
			}
			if(v.equals(btn_n10)){
				SendCommand(34);
			}
			if(v.equals(btn_n11)){
				SendCommand(35);
			}
			if(v.equals(btn_n12)){
				SendCommand(36);
			}
		}
	};
	
	// Byte 34 selects the remote type, byte 35 carries the button code
	private void SendCommand(int btnCommand){
		// Writes the same two bytes as the music panel's SendCommand and passes the shared array
		// object to a new Task; the largest code here is 36, which fits in a byte unchanged.
		bRemote[34] = 9;
		bRemote[35] = (byte)btnCommand;
		Task ts = new Task(bRemote,false);
		ReceiveSocketService.newTask(ts);
	}
}
