/*
 * Builds a TV remote function panel: it inflates a layout into this LinearLayout, hooks twenty of
 * its buttons to one shared click listener, and turns each press into a one-byte button code. The
 * listener maps the clicked view to a fixed code and passes it to SendCommand. SendCommand writes
 * the code into the static CommandDefine.bRemoteControl array and hands that array to a new Task
 * queued on ReceiveSocketService. init must run before initListener, because registering the
 * listener dereferences the button fields that init fills.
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
 * 功能面板
 */
public class Remote_TV_FuntionView extends LinearLayout {

	private Context mContext;
	private LayoutInflater layoutInflater;
	private View mView;
	private RelativeLayout layout_onoff;
	private Button btn_muteclose;
	private Button btn_signal;
	private Button btn_switch;
	private TextView tv_signal;
	private RelativeLayout layout_vol;
	private TextView tv_rightname;
	private Button btn_leftup;
	private Button btn_leftdown;
	private Button btn_rightup;
	private Button btn_rightdown;
	private Button btn_centerok;
	private Button btn_centerok_up;
	private Button btn_centerok_down;
	private Button btn_centerok_left;
	private Button btn_centerok_right;
	private LinearLayout layout_function1;
	private LinearLayout layout_function2;
	private LinearLayout layout_color;
	private Button btn_f1;
	private Button btn_f2;
	private Button btn_f3;
	private Button btn_f4;
	private Button btn_f5;
	private Button btn_f6;
	private Button btn_c1;
	private Button btn_c2;
	private Button btn_c3;
	private Button btn_c4;
	
	private InfosApp app;
	/**
	 * Holds a reference to the static CommandDefine.bRemoteControl array, not a copy. Writes from
	 * SendCommand therefore change the same array the number panel writes into.
	 */
	private byte[] bRemote;
	
	public Remote_TV_FuntionView(Context context) {
		super(context);
		mContext = context;
		init();
		initListener();
	}
	
	public Remote_TV_FuntionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// In a layout editor preview the constructor returns here without inflating, so every
		// field stays null; the one-argument constructor has no such check.
		if (isInEditMode()) {
			return ;
		}
		init();
		initListener();
	}
	
	private void init(){
		layoutInflater = LayoutInflater.from(mContext);
		// The layout is inflated with a null root, so the layout_ attributes on the XML root
		// element are not applied. addView below adds it with this LinearLayout's default
		// parameters.
		mView = layoutInflater.inflate(R.layout.remote_tv_funtion_view, null);
		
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
		
		layout_function1 = (LinearLayout)mView.findViewById(R.id.layout_function1);
		btn_f1 = (Button)layout_function1.findViewById(R.id.btn_f1);
		btn_f2 = (Button)layout_function1.findViewById(R.id.btn_f2);
		btn_f3 = (Button)layout_function1.findViewById(R.id.btn_f3);
		
		// The second row reuses the ids btn_f1 to btn_f3. Searching inside layout_function2 rather
		// than mView finds this row's buttons instead of the first matches, which are in the first
		// row.
		layout_function2 = (LinearLayout)mView.findViewById(R.id.layout_function2);
		btn_f4 = (Button)layout_function2.findViewById(R.id.btn_f1);
		btn_f5 = (Button)layout_function2.findViewById(R.id.btn_f2);
		btn_f6 = (Button)layout_function2.findViewById(R.id.btn_f3);
		
		layout_color = (LinearLayout)mView.findViewById(R.id.layout_color);
		btn_c1 = (Button)layout_color.findViewById(R.id.btn_c1);
		btn_c2 = (Button)layout_color.findViewById(R.id.btn_c2);
		btn_c3 = (Button)layout_color.findViewById(R.id.btn_c3);
		btn_c4 = (Button)layout_color.findViewById(R.id.btn_c4);
		
		addView(mView);
		
		tv_signal.setText("TV");
        tv_rightname.setText("CH");
        btn_f1.setText("TV/AV");
        btn_f2.setText(mContext.getString(R.string.B0004));
        btn_f3.setText(mContext.getString(R.string.B0005));
        btn_f4.setText(mContext.getString(R.string.L0019));
        btn_f5.setText(mContext.getString(R.string.L0020));
        btn_f6.setText(mContext.getString(R.string.L0021));
        
        // Throws ClassCastException if the view is created with a context that is not an Activity,
        // such as an application context.
        Activity act = (Activity)mContext;
		app = (InfosApp) act.getApplication();
		bRemote = CommandDefine.bRemoteControl;
	}
	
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
	 * Compares the clicked view with each button field in turn using independent if checks. Since
	 * each field refers to a distinct button, at most one check matches per click. The codes are:
	 * mute 0, switch 1, left pair 2 and 3, navigation up, down, left and right 4 to 7, centre OK
	 * 8, right pair 9 and 10, colour keys 11 to 14, and function keys 15 to 20.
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
			
			if (v.equals(btn_f1)) {
				SendCommand(15);
			}
			if (v.equals(btn_f2)) {
				SendCommand(16);
			}
			if (v.equals(btn_f3)) {
				SendCommand(17);
			}
			if (v.equals(btn_f4)) {
				SendCommand(18);
			}
			if (v.equals(btn_f5)) {
				SendCommand(19);
			}
			if (v.equals(btn_f6)) {
				SendCommand(20);
			}
			if (v.equals(btn_c1)) {
				SendCommand(11);
			}
			if (v.equals(btn_c2)) {
				SendCommand(12);
			}
			if (v.equals(btn_c3)) {
				SendCommand(13);
			}
			if (v.equals(btn_c4)) {
				SendCommand(14);
			}
		}
	};
	
	/**
	 * Each call overwrites bytes 34 and 35 of the shared array, putting a fixed 7 at index 34 and
	 * the button code at index 35, then passes the array to a new Task. For example, btn_rightup
	 * calls SendCommand(9), leaving index 34 = 7 and index 35 = 9. The cast to byte keeps the low
	 * eight bits, which is exact for the codes 0 to 20 used here.
	 */
	private void SendCommand(int btnCommand){
		bRemote[34] = 7;
		bRemote[35] = (byte) btnCommand;
		
		Task ts = new Task(bRemote, false);
		ReceiveSocketService.newTask(ts);
	}
}
