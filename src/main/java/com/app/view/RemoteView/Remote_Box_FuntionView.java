/*
 * A remote-control panel view: it inflates a layout of buttons, labels them, and turns each tap
 * into a two-byte command sent to the socket service. init builds the views and loads the shared
 * command array; initListener then wires every registered button to one shared click listener.
 * onClick maps the tapped button to a numeric code, and SendCommand writes that code into the
 * array and queues it as a Task. Both setup steps run only outside the layout editor, and init
 * must run before initListener because the listener targets are found there.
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

/**
 * Custom LinearLayout whose only child is the inflated panel; it keeps a field for each button so
 * onClick can compare the tapped view against them.
 */
public class Remote_Box_FuntionView extends LinearLayout {
	
	private Context mContext;
	
	//布局指针
	private LayoutInflater layoutInflater;  
	private View mView;  
	private RelativeLayout layout_onoff;
	private Button			btn_muteclose;
	private Button			btn_signal;
	private Button			btn_switch;
	private TextView		tv_signal;
	
	private RelativeLayout	layout_vol;
	private TextView		tv_rightname;
	private Button			btn_leftup;
	private Button			btn_leftdown;
	private Button			btn_rightup;
	private Button			btn_rightdown;
	private Button			btn_centerok;
	private Button			btn_centerok_up;
	private Button			btn_centerok_down;
	private Button			btn_centerok_left;
	private Button			btn_centerok_right;

	private LinearLayout	layout_function1;
	private Button			btn_f1;
	private Button			btn_f2;
	private Button			btn_f3;

	private LinearLayout	layout_function2;
	private Button			btn_f4;
	private Button			btn_f5;
	private Button			btn_f6;

	private LinearLayout	layout_function3;
	private Button			btn_f7;
	private Button			btn_f8;
	private Button			btn_f9;

	private LinearLayout	layout_color;
	private Button			btn_c1;
	private Button			btn_c2;
	private Button			btn_c3;
	private Button			btn_c4;
	
	//bRemote
	private byte[]		bRemote;
	//application
	private InfosApp	app;
	
	/**
	 * Code-only constructor; in edit mode it returns before setup, so the view stays empty and
	 * every field stays null.
	 */
	public Remote_Box_FuntionView(Context context) {
		super(context);
		mContext = context;
		if (isInEditMode()) {
			return;
		}else{
			init();
			initListener();
		}

	}

	/**
	 * XML constructor with the same edit-mode guard, so the preview never inflates the panel or
	 * casts the context.
	 */
	public Remote_Box_FuntionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		if (isInEditMode()) {
			return;
		}else{
			init();
			initListener();
		}
	}
	//初始化操作
	private void init(){
		layoutInflater=LayoutInflater.from(mContext);
		// Inflating with a null parent means the panel root's own layout attributes are not
		// applied; addView later attaches it with this LinearLayout's default params.
		mView=layoutInflater.inflate(R.layout.remote_box_funtion_view, null);
		
		// Each group is looked up first and its buttons are then searched inside it, which matters
		// where rows reuse the same ids.
		layout_onoff = (RelativeLayout)mView.findViewById(R.id.layout_onoff);
		btn_muteclose = (Button)layout_onoff.findViewById(R.id.btn_muteclose);
		btn_signal = (Button)layout_onoff.findViewById(R.id.btn_signal);
		btn_switch = (Button)layout_onoff.findViewById(R.id.btn_switch);
		tv_signal = (TextView)layout_onoff.findViewById(R.id.tv_signal);

		layout_vol = (RelativeLayout)mView.findViewById(R.id.layout_vol);
		tv_rightname = (TextView)layout_vol.findViewById(R.id.tv_rightname);
		btn_leftup = (Button)layout_vol.findViewById(R.id.btn_leftup);
		btn_leftdown = (Button)layout_vol.findViewById(R.id.btn_leftdown);
		btn_rightup = (Button)layout_vol.findViewById(R.id.btn_rightup);
		btn_rightdown = (Button)layout_vol.findViewById(R.id.btn_rightdown);
		btn_centerok = (Button)layout_vol.findViewById(R.id.btn_centerok);
		btn_centerok_up = (Button)layout_vol.findViewById(R.id.btn_centerok_up);
		btn_centerok_down = (Button)layout_vol.findViewById(R.id.btn_centerok_down);
		btn_centerok_left = (Button)layout_vol.findViewById(R.id.btn_centerok_left);
		btn_centerok_right = (Button)layout_vol.findViewById(R.id.btn_centerok_right);

		layout_function1=(LinearLayout)mView.findViewById(R.id.layout_function1);
		btn_f1 = (Button)layout_function1.findViewById(R.id.btn_f1);
		btn_f2= (Button)layout_function1.findViewById(R.id.btn_f2);
		btn_f3 = (Button)layout_function1.findViewById(R.id.btn_f3);

		layout_function2=(LinearLayout)mView.findViewById(R.id.layout_function2);
		// The second and third function rows reuse the ids btn_f1..btn_f3, so only the row-scoped
		// lookup keeps btn_f4..btn_f9 distinct from btn_f1..btn_f3.
		btn_f4 = (Button)layout_function2.findViewById(R.id.btn_f1);
		btn_f5= (Button)layout_function2.findViewById(R.id.btn_f2);
		btn_f6 = (Button)layout_function2.findViewById(R.id.btn_f3);

		layout_function3=(LinearLayout)mView.findViewById(R.id.layout_function3);
		btn_f7 = (Button)layout_function3.findViewById(R.id.btn_f1);
		btn_f8= (Button)layout_function3.findViewById(R.id.btn_f2);
		btn_f9 = (Button)layout_function3.findViewById(R.id.btn_f3);

		layout_color=(LinearLayout)mView.findViewById(R.id.layout_color);
		btn_c1 = (Button)layout_color.findViewById(R.id.btn_c1);
		btn_c2= (Button)layout_color.findViewById(R.id.btn_c2);
		btn_c3 = (Button)layout_color.findViewById(R.id.btn_c3);
		btn_c4 = (Button)layout_color.findViewById(R.id.btn_c4);
		// The labels are set after addView, but they could equally come before it, since only the
		// found references are used.
		addView(mView);

		tv_signal.setText(mContext.getString(R.string.L0016));
		tv_rightname.setText("CH");
		btn_f1.setBackgroundResource(R.drawable.remote_function_pause);
		btn_f2.setBackgroundResource(R.drawable.remote_function_boxplay);
		btn_f3.setBackgroundResource(R.drawable.remote_function_stop);	
		btn_f4.setText("TV/AV");		
		btn_f5.setText(mContext.getString(R.string.L0017));
		btn_f6.setText(mContext.getString(R.string.L0018));	
		btn_f7.setText(mContext.getString(R.string.L0019));
		btn_f8.setText(mContext.getString(R.string.L0020));
		btn_f9.setText(mContext.getString(R.string.L0021));

		// The cast needs the context to be an Activity; any other context throws
		// ClassCastException here.
		Activity act=(Activity)mContext;
		app=(InfosApp)act.getApplication();

		// Holds a reference to the shared command array rather than a new one, so SendCommand's
		// writes change CommandDefine.bRemoteControl itself.
		bRemote=CommandDefine.bRemoteControl;
	}

	//监听初始化
	private void initListener(){
		// btn_signal and tv_signal are not registered here, so only the buttons listed below
		// produce commands.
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

		btn_f1.setOnClickListener(clickListener);
		btn_f2.setOnClickListener(clickListener);
		btn_f3.setOnClickListener(clickListener);
		btn_f4.setOnClickListener(clickListener);
		btn_f5.setOnClickListener(clickListener);
		btn_f6.setOnClickListener(clickListener);
		btn_f7.setOnClickListener(clickListener);
		btn_f8.setOnClickListener(clickListener);
		btn_f9.setOnClickListener(clickListener);

		btn_c1.setOnClickListener(clickListener);
		btn_c2.setOnClickListener(clickListener);
		btn_c3.setOnClickListener(clickListener);
		btn_c4.setOnClickListener(clickListener);
	}
	//按钮监听
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The checks are independent ifs; a view matches at most one field, so one tap sends
			// one code: 0 for mute, 1 for switch.
			if(v.equals(btn_muteclose)){
				SendCommand(0);
			}
			if(v.equals(btn_switch)){
				SendCommand(1);
			}
			if(v.equals(btn_leftup)){
				SendCommand(2);
			}
			if(v.equals(btn_leftdown)){
				SendCommand(3);
			}
			if(v.equals(btn_rightup)){
				// The right pair sends 9 and 10 while the left pair sends 2 and 3; the D-pad
				// directions use 4 to 7 and OK uses 8.
				SendCommand(9);
			}
			if(v.equals(btn_rightdown)){
				SendCommand(10);
			}
			if(v.equals(btn_centerok)){
				SendCommand(8);
			}
			if(v.equals(btn_centerok_up)){
				SendCommand(4);
			}
			if(v.equals(btn_centerok_down)){
				SendCommand(5);
			}
			if(v.equals(btn_centerok_left)){
				SendCommand(6);
			}
			if(v.equals(btn_centerok_right)){
				SendCommand(7);
			}

			// The nine function buttons send consecutive codes 15 to 23 in field order, so btn_f4
			// in the second row sends 18.
			if(v.equals(btn_f1)){
				SendCommand(15);	
			}
			if(v.equals(btn_f2)){
				SendCommand(16);	
			}
			if(v.equals(btn_f3)){
				SendCommand(17);	
			}
			if(v.equals(btn_f4)){
				SendCommand(18);	
			}
			if(v.equals(btn_f5)){
				SendCommand(19);	
			}
			if(v.equals(btn_f6)){
				SendCommand(20);	
			}
			if(v.equals(btn_f7)){
				SendCommand(21);	
			}
			if(v.equals(btn_f8)){
				SendCommand(22);	
			}
			if(v.equals(btn_f9)){
				SendCommand(23);	
			}

			// The four color buttons fill the gap with codes 11 to 14.
			if(v.equals(btn_c1)){
				SendCommand(11);
			}
			if(v.equals(btn_c2)){
				SendCommand(12);
			}
			if(v.equals(btn_c3)){
				SendCommand(13);
			}
			if(v.equals(btn_c4)){
				SendCommand(14);
			}
		}
	};
	
	/**
	 * Every button in this view goes through this one path, so the frame layout is decided here.
	 */
	private void SendCommand(int btnCommand){
		// Byte 34 is always set to 8 and byte 35 carries the code; a tap on btn_rightup leaves
		// bytes 34 and 35 as 8 and 9.
		bRemote[34]=8;
		bRemote[35]=(byte)btnCommand;
		// The Task receives the shared array itself, and the service queue takes over sending it.
		Task ts=new Task(bRemote, false);
		ReceiveSocketService.newTask(ts);
	}

}
