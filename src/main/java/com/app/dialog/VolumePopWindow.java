/*
 * Shows a popup with two sliders for a connected device's high and low volume. The limits and
 * current values come from the status info held by the InfosApp application object. Each slider
 * position is an offset from the device minimum, rounded to an even dB value. While the user drags
 * a slider, each new value is written into CommandDefine.bMusicVolume and queued through
 * ReceiveSocketService. PopShow places the popup, fills the sliders and registers a receiver that
 * refreshes them on volume status results. PopClose dismisses the popup and unregisters that
 * receiver, so the two calls must be paired.
 */
package com.app.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.app.define.CommandDefine;
import com.app.define.InfosApp;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.service.TaskResultType;
import com.app.welltech.R;

/**
 * 音量popWindow调整窗口
 */
public class VolumePopWindow {
	public Context mContext;
	public  View view;
	private SeekBar seekbar_vol_high,seekbar_vol_low;
	ArrayAdapter<String> adapter = null;
	private PopupWindow pop;
	private TextView tv_high,tv_low;
	private InfosApp app;
	private IntentFilter intentFilter = null;
	private KYBroadcastReceiver receiver;  //接收音量状态广播
	/**
	 * Set only between onStartTrackingTouch and onStopTrackingTouch of either slider, so progress
	 * changes made by code, as in initSetting, send no command.
	 */
	private boolean isTouchSound = false;
	
	/**
	 * The context must be an Activity whose application is an InfosApp, or the casts below throw
	 * ClassCastException.
	 */
	public VolumePopWindow(Context context) {
		mContext = context;
		 view =  LayoutInflater.from(mContext).inflate(R.layout.music_volume_tools, null);
		 seekbar_vol_high = (SeekBar) view.findViewById(R.id.seekbar_vol_high);
		 seekbar_vol_low  = (SeekBar) view.findViewById(R.id.seekbar_vol_low);
		 tv_high = (TextView) view.findViewById(R.id.tv_high);
		 tv_low = (TextView) view.findViewById(R.id.tv_low);
		// The fixed height of 400 is what PopShow reads back through getHeight to place the popup
		// above its anchor.
		pop = new PopupWindow(view,LayoutParams.FILL_PARENT,400); 
		Activity act = (Activity) mContext;
		app = (InfosApp) act.getApplication();
		initListener();
	}
	
	
	
	private void initListener(){
		//高音音量滑动处理
		seekbar_vol_high.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				isTouchSound = false;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				isTouchSound = true;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser)
			{
				// Nothing is sent before the device has sent its status.
				if(app.getVolumeStatusInfo() == null)return;
				// Slider progress is an offset from the device minimum, so adding the minimum
				// gives the dB value compared and sent below.
				progress = progress+app.getVolumeStatusInfo().getVolumeMin(); //重新设置音量
				//音量控制
				if(progress%2 != 0) {
					progress = progress-1;
					seekbar_vol_high.setProgress(progress-app.getVolumeStatusInfo().getVolumeMin());//重新设置音量
				}
				if(app.getVolumeStatusInfo().getHighVolume() != progress){	//音量不一样做控制
					tv_high.setText(progress+"dB");
					if(isTouchSound){
						// bvol refers to the shared array itself, so bytes 33 and 34 stay set in
						// CommandDefine.bMusicVolume after this call.
						byte[] bvol = CommandDefine.bMusicVolume;
						bvol[33] = (byte) 0x8E;			//高音
						bvol[34] = (byte) progress;	//索引
						Task ts = new Task(bvol, false);
						ReceiveSocketService.newTask(ts);
						Log.e("Volume()", "Volume() onProgressChanged 高音=="+progress);
					}
				}
			}
		});
		
		seekbar_vol_low.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				isTouchSound = false;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				isTouchSound = true;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser)
			{
				// The bass listener follows the same steps as the treble one, comparing against
				// the under volume and writing 0x8F instead of 0x8E into byte 33.
				if(app.getVolumeStatusInfo() == null)return;
				progress = progress+app.getVolumeStatusInfo().getVolumeMin(); //重新设置音量
				//音量控制
				if(progress%2 != 0) {
					progress = progress-1;
					seekbar_vol_low.setProgress(progress-app.getVolumeStatusInfo().getVolumeMin());//重新设置音量
				}
				if(app.getVolumeStatusInfo().getUnderVolume() != progress){	//音量不一样做控制
					tv_low.setText(progress+"dB");
					
					if(isTouchSound){
						byte [] bvol = CommandDefine.bMusicVolume;
						bvol[33] = (byte) 0x8F;			//低音
						bvol[34] = (byte) progress;	//索引
						Task ts = new Task(bvol, false);
						ReceiveSocketService.newTask(ts);
						Log.e("Volume()", "Volume() onProgressChanged 低音=="+progress);
					}
				}
			}
		});
	}
	
	public boolean IsShow(){
		return pop.isShowing();
	}
	
	public void PopShow(View v){
		 int location[] = new int[2];
		 v.getLocationOnScreen(location);
		 int y = location[1];
		 int height = pop.getHeight();
		 // The y offset is the anchor's screen top minus the popup height, so the popup's bottom
		 // edge sits at the anchor's top.
		 pop.showAtLocation(v, Gravity.TOP, 0, y-height);		//最上面显示
		 
		 initSetting();
		 //接收返回信息
		 receiver = new KYBroadcastReceiver();
		 intentFilter = new IntentFilter();
		 // The action is TR_Type_Control as a decimal string, and broadcasts must use that same
		 // string to reach this receiver.
		 intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Control));
		 mContext.registerReceiver(receiver, intentFilter);
	}
	
	//初始化设置
	private void initSetting(){
		// Both sliders range from 0 to max minus min. With min -20 and max 20 each gets a max of
		// 40, and a high volume of 6 puts the slider at 26. If no status has arrived yet, nothing
		// changes.
		if(app.getVolumeStatusInfo() != null){
			int max = app.getVolumeStatusInfo().getVolumeMax();
			int min = app.getVolumeStatusInfo().getVolumeMin();
			//设置两个为一样的进度条范围
			seekbar_vol_high.setMax(max - min);
			seekbar_vol_low.setMax(max - min);
			//高音
			int high = app.getVolumeStatusInfo().getHighVolume();
			tv_high.setText(high+"dB");
			//低音
			int low = app.getVolumeStatusInfo().getUnderVolume();
			tv_low.setText(low+"dB");
			
			//高低音进度处理
			seekbar_vol_high.setProgress(high-min);
			seekbar_vol_low.setProgress(low-min);
		}
	}

	public void PopClose(){
		if(pop.isShowing()){
			pop.dismiss();
		}
		// Unregisters the receiver created in PopShow, so PopShow must have run first.
		mContext.unregisterReceiver(receiver);
	}
	
	class KYBroadcastReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing ResultType extra reads as 0. Only TR_VolumeStatus results refresh the
			// sliders; other results are ignored.
			int TypeValue = intent.getIntExtra("ResultType", 0);
			
			if(TypeValue == TaskResultType.TR_VolumeStatus){
				initSetting();
			} 
		}
	}

	
	
}
