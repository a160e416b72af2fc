/*
 * Shows a music remote-control panel and turns each button tap into a control packet sent over the
 * app's socket service. The constructors inflate a layout, find every button inside its row
 * container, and set the labels and icons, then attach a single click listener to the buttons. The
 * listener maps the tapped button to a fixed code from 0 to 24, and SendCommand writes that code
 * into the shared CommandDefine.bRemoteControl array and queues it as a Task. Setup must run
 * before listeners are attached, because the listener registration reads the button fields that
 * setup fills in.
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

public class Remote_Music_FuntionView extends LinearLayout{
	private Context mContext;
	private LayoutInflater layoutInflater;
	private View mView;
	
	private RelativeLayout layout_onoff;
	private Button btn_muteclose,btn_signal,btn_switch;
	private TextView tv_signal;
	
	private RelativeLayout layout_vol;
	private TextView tv_rightname;
	private Button btn_leftup,btn_leftdown,btn_rightup,btn_rightdown;
	private Button btn_centerok,btn_centerok_up,btn_centerok_down,btn_centerok_left,btn_centerok_right;
	
	private LinearLayout layout_function_small1,layout_function_small2;
	private Button btn_sf1,btn_sf2,btn_sf3,btn_sf4;
	private LinearLayout layout_function1,layout_function2,layout_color;
	private Button btn_f1,btn_f2,btn_f3,btn_f4,btn_f5,btn_f6;
	private Button btn_c1,btn_c2,btn_c3,btn_c4;
	
	private InfosApp app;
	private byte[] bRemote;
	
	/**
	 * Used when the view is declared in XML; in the layout editor isInEditMode() is true, so init
	 * is skipped, since init casts the context to Activity and reads the application object.
	 */
	public Remote_Music_FuntionView(Context context,AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		if(!isInEditMode()){
			init();
			initListener();
		}
	}

	public Remote_Music_FuntionView(Context context) {
		super(context);
		mContext = context;
		if(!isInEditMode()){
			init();
			initListener();
		}
	}
	
	/**
	 * Builds the whole panel: inflate, look up children, attach the inflated tree to this
	 * LinearLayout, set texts, then bind the application object and the command buffer.
	 */
	private void init(){
		layoutInflater = LayoutInflater.from(mContext);
		// With a null root, the layout_* attributes of the inflated root are not applied; addView
		// below then gives it this LinearLayout's default layout params.
		mView = layoutInflater.inflate(R.layout.remote_music_funtion_view, null);
		
		layout_onoff = (RelativeLayout)mView.findViewById(R.id.layout_onoff);
		// Each lookup is scoped to its row container rather than mView, which is what lets several
		// rows reuse the same child ids.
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
		
		layout_function_small1 = (LinearLayout)mView.findViewById(R.id.layout_function_small1);
		btn_sf1 = (Button)layout_function_small1.findViewById(R.id.btn_sf1);
		btn_sf2 = (Button)layout_function_small1.findViewById(R.id.btn_sf2);
		layout_function_small2 = (LinearLayout)mView.findViewById(R.id.layout_function_small2);
		// The second small row reuses the ids btn_sf1 and btn_sf2, so searching inside
		// layout_function_small2 yields different buttons, stored as btn_sf3 and btn_sf4.
		btn_sf3 = (Button)layout_function_small2.findViewById(R.id.btn_sf1);
		btn_sf4 = (Button)layout_function_small2.findViewById(R.id.btn_sf2);
		
		layout_function1 = (LinearLayout)mView.findViewById(R.id.layout_function1);
		btn_f1 = (Button)layout_function1.findViewById(R.id.btn_f1);
		btn_f2 = (Button)layout_function1.findViewById(R.id.btn_f2);
		btn_f3 = (Button)layout_function1.findViewById(R.id.btn_f3);
		layout_function2 = (LinearLayout)mView.findViewById(R.id.layout_function2);
		// Same id reuse as the small rows: btn_f1 to btn_f3 searched inside layout_function2 give
		// the buttons kept as btn_f4 to btn_f6.
		btn_f4 = (Button)layout_function2.findViewById(R.id.btn_f1);
		btn_f5 = (Button)layout_function2.findViewById(R.id.btn_f2);
		btn_f6 = (Button)layout_function2.findViewById(R.id.btn_f3);
		
		layout_color = (LinearLayout)mView.findViewById(R.id.layout_color);
		btn_c1 = (Button)layout_color.findViewById(R.id.btn_c1);
		btn_c2 = (Button)layout_color.findViewById(R.id.btn_c2);
		btn_c3 = (Button)layout_color.findViewById(R.id.btn_c3);
		btn_c4 = (Button)layout_color.findViewById(R.id.btn_c4);
		
		addView(mView);
		
		tv_signal.setText(mContext.getString(R.string.L0022));
		tv_rightname.setText("TRACK");
		btn_sf1.setText(mContext.getString(R.string.B0010));
		btn_sf2.setText(mContext.getString(R.string.B0009));
		btn_sf3.setText(mContext.getString(R.string.B0011));
		btn_sf4.setText(mContext.getString(R.string.B0012));
		
		btn_f1.setText(mContext.getString(R.string.B0013));
		// These two buttons show icons as background instead of text labels.
		btn_f2.setBackgroundResource(R.drawable.remote_function_play);
		btn_f3.setBackgroundResource(R.drawable.remote_function_stop);

		btn_f4.setText(mContext.getString(R.string.L0017));
		btn_f5.setText(mContext.getString(R.string.B0006));
		btn_f6.setText(mContext.getString(R.string.L0047));
		
		btn_rightup.setBackgroundResource(R.drawable.remote_vol_arrowup);
		btn_rightdown.setBackgroundResource(R.drawable.remote_vol_arrowdown);
		
		// Requires the view to be created with an Activity context; any other Context type makes
		// this cast throw ClassCastException.
		Activity act = (Activity)mContext;
		app = (InfosApp)act.getApplication();
		// Java assignment stores a reference, so SendCommand writes into the same array object
		// held by CommandDefine, not into a private copy.
		bRemote = CommandDefine.bRemoteControl;
	}
	
	/**
	 * Must run after init, since every button field used here is null until init has looked it up.
	 */
	private void initListener(){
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
		btn_sf3.setOnClickListener(clickListener);
		btn_sf4.setOnClickListener(clickListener);
		
		btn_f1.setOnClickListener(clickListener);
		btn_f2.setOnClickListener(clickListener);
		btn_f3.setOnClickListener(clickListener);
		btn_f4.setOnClickListener(clickListener);
		btn_f5.setOnClickListener(clickListener);
		btn_f6.setOnClickListener(clickListener);
		
		btn_c1.setOnClickListener(clickListener);
		btn_c2.setOnClickListener(clickListener);
		btn_c3.setOnClickListener(clickListener);
		btn_c4.setOnClickListener(clickListener);
	}
	
	/**
	 * Each if compares against one distinct button, so a tap matches one branch and sends one
	 * code; the codes follow no on-screen order, e.g. the centre OK button sends 8 while its up,
	 * down, left and right neighbours send 4, 5, 6 and 7.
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
			if(v.equals(btn_leftup)){
				SendCommand(2);
			}
			if(v.equals(btn_leftdown)){
				SendCommand(3);
			}
			// The right column's up and down arrows send 9 and 10, separate from the left column's
			// 2 and 3.
			if(v.equals(btn_rightup)){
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
			// The small function row sends 15 to 18, the large function rows 19 to 24, and the
			// colour row 11 to 14.
			if(v.equals(btn_sf1)){
				SendCommand(15);
			}
			if(v.equals(btn_sf2)){
				SendCommand(16);
			}
			if(v.equals(btn_sf3)){
				SendCommand(17);
			}
			if(v.equals(btn_sf4)){
				SendCommand(18);
			}
			if(v.equals(btn_f1)){
				SendCommand(19);
			}
			if(v.equals(btn_f2)){
				SendCommand(20);
			}
			if(v.equals(btn_f3)){
				SendCommand(21);
			}
			if(v.equals(btn_f4)){
				SendCommand(22);
			}
			if(v.equals(btn_f5)){
				SendCommand(23);
			}
			if(v.equals(btn_f6)){
				SendCommand(24);
			}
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
	
	// Byte 34 selects the remote type, byte 35 carries the button code
	private void SendCommand(int btnCommand){
		bRemote[34] = 9;
		// Codes from this view reach at most 24, so the narrowing cast to byte keeps the value
		// unchanged.
		bRemote[35] = (byte)btnCommand;
		Task ts = new Task(bRemote,false);
		ReceiveSocketService.newTask(ts);
	}
}
