/*
 * A numeric keypad view for the same remote: twelve keys plus mute and switch, each sending a
 * fixed code over the socket service. init inflates the keypad, labels the keys and takes the
 * shared command array; initListener attaches one listener that compares the tapped view to each
 * key. SendCommand uses the same frame layout as the function panel, writing 8 and the key code
 * into one array shared across the remote views.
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
 * Unlike the function panel, this layout centers its inflated child horizontally.
 */
public class Remote_Box_NumberView extends LinearLayout {
	
	private Context mContext;
	
	//布局指针
	private LayoutInflater layoutInflater;  
	private View mView; 
	
	private RelativeLayout layout_onoff;
	private Button			btn_muteclose;
	private Button			btn_signal;
	private Button			btn_switch;
	private TextView		tv_signal;

	private LinearLayout layout_number1;
	private Button			btn_n1;
	private Button			btn_n2;
	private Button			btn_n3;
	
	private LinearLayout layout_number2;
	private Button			btn_n4;
	private Button			btn_n5;
	private Button			btn_n6;
	
	private LinearLayout layout_number3;
	private Button			btn_n7;
	private Button			btn_n8;
	private Button			btn_n9;
	
	private LinearLayout layout_number4;
	private Button			btn_n10;
	private Button			btn_n11;
	private Button			btn_n12;
	
	//bRemote
	private byte[]		bRemote;
	//application
	private InfosApp	app;
	
	/**
	 * In edit mode setup is skipped and every button field stays null.
	 */
	public Remote_Box_NumberView(Context context) {
		super(context);
		mContext = context;
		if (isInEditMode()) {
			return;
		}else{
			init();
			initListener();
		}
	}

	public Remote_Box_NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		if (isInEditMode()) {
			return;
		}else{
			init();
			initListener();
		}
	}

	private void init(){
		layoutInflater=LayoutInflater.from(mContext);
		// Inflated with a null parent, so the root's layout attributes are dropped and setGravity
		// below does the horizontal centering.
		mView=layoutInflater.inflate(R.layout.remote_tv_number_view, null);
		
		layout_onoff = (RelativeLayout)mView.findViewById(R.id.layout_onoff);
		btn_muteclose = (Button)layout_onoff.findViewById(R.id.btn_muteclose);
		btn_signal = (Button)layout_onoff.findViewById(R.id.btn_signal);
		btn_switch = (Button)layout_onoff.findViewById(R.id.btn_switch);
		tv_signal = (TextView)layout_onoff.findViewById(R.id.tv_signal);

		layout_number1=(LinearLayout)mView.findViewById(R.id.layout_number1);
		btn_n1 = (Button)layout_number1.findViewById(R.id.btn_n1);
		btn_n2= (Button)layout_number1.findViewById(R.id.btn_n2);
		btn_n3 = (Button)layout_number1.findViewById(R.id.btn_n3);

		layout_number2=(LinearLayout)mView.findViewById(R.id.layout_number2);
		// Rows two to four reuse the ids btn_n1..btn_n3, so lookups are scoped to each row layout
		// to get separate buttons.
		btn_n4 = (Button)layout_number2.findViewById(R.id.btn_n1);
		btn_n5= (Button)layout_number2.findViewById(R.id.btn_n2);
		btn_n6 = (Button)layout_number2.findViewById(R.id.btn_n3);

		layout_number3=(LinearLayout)mView.findViewById(R.id.layout_number3);
		btn_n7 = (Button)layout_number3.findViewById(R.id.btn_n1);
		btn_n8= (Button)layout_number3.findViewById(R.id.btn_n2);
		btn_n9 = (Button)layout_number3.findViewById(R.id.btn_n3);

		layout_number4=(LinearLayout)mView.findViewById(R.id.layout_number4);
		btn_n10 = (Button)layout_number4.findViewById(R.id.btn_n1);
		btn_n11= (Button)layout_number4.findViewById(R.id.btn_n2);
		btn_n12 = (Button)layout_number4.findViewById(R.id.btn_n3);
		addView(mView);
		setGravity(Gravity.CENTER_HORIZONTAL);

		tv_signal.setText(mContext.getString(R.string.L0016));
		btn_n1.setText("1");
		btn_n2.setText("2");
		btn_n3.setText("3");
		btn_n4.setText("4");
		btn_n5.setText("5");
		btn_n6.setText("6");
		btn_n7.setText("7");
		btn_n8.setText("8");
		btn_n9.setText("9");
		// The bottom row reads "*", "0", "#", which differs from the code order used in onClick.
		btn_n10.setText("*");
		btn_n11.setText("0");
		btn_n12.setText("#");

		// Requires an Activity context, otherwise the cast throws ClassCastException.
		Activity act=(Activity)mContext;
		app=(InfosApp)act.getApplication();

		// Same array as the function panel, so both views write into one shared buffer.
		bRemote=CommandDefine.bRemoteControl;
	}

	//监听初始化
	private void initListener(){
		// Only mute and switch from the top bar are wired, with codes 0 and 1 matching the
		// function panel.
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
	//按钮监听
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.equals(btn_muteclose)){
				SendCommand(0);
			}
			if(v.equals(btn_switch)){
				SendCommand(1);
			}

			// Keys send 23 plus their position: btn_n1 sends 24 and btn_n9 sends 32.
			if(v.equals(btn_n1)){
				SendCommand(24);
			}
			if(v.equals(btn_n2)){
				SendCommand(25);
			}
			if(v.equals(btn_n3)){
				SendCommand(26);
			}
			if(v.equals(btn_n4)){
				SendCommand(27);
			}
			if(v.equals(btn_n5)){
				SendCommand(28);
			}
			if(v.equals(btn_n6)){
				SendCommand(29);
			}
			if(v.equals(btn_n7)){
				SendCommand(30);
			}
			if(v.equals(btn_n8)){
				SendCommand(31);
			}
			if(v.equals(btn_n9)){
				SendCommand(32);
			}
			// The bottom row continues the sequence: "*" sends 33, "0" sends 34 and "#" sends 35,
			// so the code for 0 sits after 9.
			if(v.equals(btn_n10)){
				SendCommand(33);
			}
			if(v.equals(btn_n11)){
				SendCommand(34);
			}
			if(v.equals(btn_n12)){
				SendCommand(35);
			}
		}
	};
	/**
	 * Sets byte 34 to 8 and byte 35 to the code, then queues the same shared array; key "0" leaves
	 * those bytes as 8 and 34.
	 */
	private void SendCommand(int btnCommand){
		bRemote[34]=8;
		bRemote[35]=(byte)btnCommand;
		Task ts=new Task(bRemote, false);
		ReceiveSocketService.newTask(ts);
	}
}
