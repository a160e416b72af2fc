/*
 * Builds a title bar with a left button reported to a caller's listener, a right button that
 * switches screens, a middle area that toggles a device list popup, and labels for room name and
 * temperature. Tag "1" gives the right button the musicright drawable and makes it open the remote
 * screen, and any other tag does the reverse. Popup callbacks from setDeviceListPop are posted to
 * a Handler that updates the labels and connection icon from InfosApp. setDeviceListPop must be
 * called before the middle area is tapped.
 */
package com.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.define.InfosApp;
import com.app.dialog.DeviceListPopWindow;
import com.app.dialog.SystemStatusDialog;
import com.app.module.MusicFragment.MusicMenuFragmentActivity;
import com.app.module.RemoteFragment.RemoteMenuFragmentActivity;
import com.app.welltech.R;

public class TitleBarView extends LinearLayout {
	
	private LayoutInflater layoutInflater;
	private View mView;
	private Button title_btn_left,title_btn_right,title_btn_arrow;
	public Button title_btn_connect;  ///设备连接按钮
	private TextView title_tv_name,title_tv_temper;
	private RelativeLayout title_layout_middle;
	private DeviceListPopWindow devicePop;
	private SystemStatusDialog sysdialog;
	private InfosApp app;
	
	private Context mContext;
	/**
	 * Defaults to empty, so the tag comparisons never meet null. It is read once, in init.
	 */
	private String tag = "";
	
	public void setOnBarButtonListener(onBarButtonListener listener) {
		this.barButtonListener = listener;
	}
	
	/**
	 * This constructor has no attributes, so getTag() is null in init and the bar takes the
	 * title_bar_main_remoteright setup.
	 */
	public TitleBarView(Context context) {
		super(context);
		this.mContext = context;
		
		init();
		initListener();
	}
	
	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		
		if (!this.isInEditMode()) {
			init();
			initListener();
		}
	}
	
	private void init(){
		// The tag comes from android:tag in the layout. Without one it stays empty.
		if (this.getTag() != null)
			tag = (String) this.getTag();
		layoutInflater = LayoutInflater.from(mContext);
		mView = layoutInflater.inflate(R.layout.title_bar_main, null);
		
		title_btn_left = (Button)mView.findViewById(R.id.title_btn_left);
		title_btn_right = (Button)mView.findViewById(R.id.title_btn_right);
		title_tv_name = (TextView)mView.findViewById(R.id.title_tv_name);
		title_tv_temper = (TextView)mView.findViewById(R.id.title_tv_temper);
		title_layout_middle = (RelativeLayout)mView.findViewById(R.id.title_layout_middle);
		title_btn_arrow = (Button)mView.findViewById(R.id.title_btn_arrow);
		title_btn_connect = (Button)mView.findViewById(R.id.title_btn_connect);		
		
		this.addView(mView);
		
		title_btn_arrow.setBackgroundResource(R.drawable.title_bar_main_middle_arrowup_nor);
		title_btn_connect.setBackgroundResource(R.drawable.title_bar_main_middle_connect);
		
		if (tag.equals("1")) {
			title_btn_right.setBackgroundResource(R.drawable.title_bar_main_musicright);
		} else {
			title_btn_right.setBackgroundResource(R.drawable.title_bar_main_remoteright);
		}
		
		// The application object must be an InfosApp or this cast fails. updateTemper then fills
		// the labels from its current device straight away.
		app = (InfosApp)mContext.getApplicationContext();
		sysdialog = new SystemStatusDialog(mContext);
		
		updateTemper();		
	}
	
	public void setDeviceListPop(DeviceListPopWindow pop) {
		this.devicePop = pop;
		
		if (devicePop != null) {
			
			devicePop.setTitle_btn_arrow(title_btn_arrow);
			
			devicePop.setOnConnectListener(new DeviceListPopWindow.onConnectListener() {	
				@Override
				public void onconnectListenr(int status) {
					// Each callback becomes a message: what 1 carries the status in obj, and what
					// 2 asks for a temperature refresh. This way the views are touched only in
					// handleMessage.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = status;
					handler.sendMessage(msg);
				}

				@Override
				public void ontemperListenr(int temper) {
					Message msg = new Message();
					// The temper value is not passed on. handleMessage reads the temperature again
					// from InfosApp through updateTemper.
					msg.what = 2;
					handler.sendMessage(msg);
				}

				@Override
				public void onsystemStatusListenr(int workType, int workType2) {
					Log.e("dialog", "dialog titleBar sysdialog");
					// sysdialog is null after devicePopDestory, so it is rebuilt here on demand.
					if (sysdialog == null) {
						sysdialog = new SystemStatusDialog(mContext);
					}
					sysdialog.setDialogParamsWithShow(workType, workType2);
				}
			});
		}
		
	}
	
	private void initListener(){
		title_btn_left.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if (barButtonListener != null) {
					barButtonListener.onLeftButtonListenr(v);
				}
			}
		});
		
		title_btn_right.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// mContext must be an Activity, because the current screen is finished after the
				// other one is started. Tag "1" opens the remote screen; any other tag opens the
				// music screen.
				if (tag.equals("1")) {
					Intent intent = new Intent(mContext,RemoteMenuFragmentActivity.class);
					mContext.startActivity(intent);
					Activity act = (Activity)mContext;
					act.finish();	
				} else {
					Intent intent = new Intent(mContext,MusicMenuFragmentActivity.class);
					mContext.startActivity(intent);
					Activity act = (Activity)mContext;
					act.finish();	
				}
			}
		});
		
		title_layout_middle.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				
				// The arrow drawable is set before the popup opens or closes, so it matches the
				// state this click produces. The popup offset is the left button's height plus 20;
				// for example, a height of 96 gives 116.
				if (devicePop.IsShow()) {
					title_btn_arrow.setBackgroundResource(R.drawable.title_bar_main_middle_arrowup_nor);
					devicePop.PopClose();
				} else {
					title_btn_arrow.setBackgroundResource(R.drawable.title_bar_main_middle_arrowdown_nor);
					devicePop.PopShow(v, title_btn_left.getHeight()+20);
				}
			}
		});
	}
	
	/**
	 * Only drops the status dialog. The popup and its listener stay in place, and the next
	 * system-status callback creates a fresh dialog.
	 */
	public void devicePopDestory(){
		sysdialog = null;
	}
	
	public interface onBarButtonListener{
		void onLeftButtonListenr(View view);
	}
	
	public onBarButtonListener barButtonListener;
	
	
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the view, and
	 * handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				int status = (Integer) msg.obj;
				// Status 1 shows the connect drawable with the current device's room name and,
				// when status info exists, its temperature with °C. Any other value shows the
				// disconnect drawable, string L0023 and an empty temperature.
				if (status == 1) {				
					title_btn_connect.setBackgroundResource(R.drawable.title_bar_main_middle_connect);
					title_tv_name.setText(app.getCurrDevice().getRoomName());
					
					if(app.getSystemStatusInfo()!=null){
						title_tv_temper.setText(app.getSystemStatusInfo().getRoomTemper()+ "°C");
					}					
				} else {
					title_btn_connect.setBackgroundResource(R.drawable.title_bar_main_middle_disconnect);
					title_tv_name.setText(mContext.getString(R.string.L0023));
					title_tv_temper.setText("");
				}
			}
			if (msg.what == 2) {
				
				updateTemper();
			}
			
		}
	};
	
	/**
	 * With no current device, the name shows L0023 and the temperature is blanked. With a device
	 * but no status info, the old temperature text is left unchanged.
	 */
	public void updateTemper(){
		if (app.getCurrDevice()!=null) {
			title_tv_name.setText(app.getCurrDevice().getRoomName());
			if (app.getSystemStatusInfo()!=null) {
				title_tv_temper.setText(app.getSystemStatusInfo().getRoomTemper()+ "°C");
			}			
		}else{
			title_tv_name.setText(mContext.getString(R.string.L0023));
			title_tv_temper.setText("");
		}
	}
	
}
