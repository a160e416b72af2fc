/*
 * Shows the controlled device's Bluetooth state as an icon on iv_connect and as a status text
 * passed to the hosting MusicMenuFragmentActivity through SetRadiomark. onActivityCreated builds
 * the receiver, its filter and the InfosApp reference, so it must run before onResume, which
 * registers the receiver and draws the current state. onPause unregisters the receiver and hides
 * the status mark again. While registered, a control broadcast whose ResultType is TR_Bluetooth
 * makes the receiver redraw from app.getBluetoothStatus().
 */
package com.app.module.MusicFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.define.InfosApp;
import com.app.service.TaskResultType;
import com.app.welltech.R;

public class MusicBluetoothFragment extends Fragment {
	
	/** 藍芽狀態_掃描中 */
	private static int CTRLP_BLUEST_SCANING = 0x00;
	/** 藍芽狀態_已連線 */
	private static int CTRLP_BLUEST_CONNECTED = 0x01;
	/** 藍芽狀態_播放中 */
	private static int CTRLP_BLUEST_PLAYING = 0x02;
	/** 藍芽狀態_中斷連線 */
	private static int CTRLP_BLUEST_DISCONNECTED = 0x03;
	/** 藍芽狀態_藍牙電源OFF */
	private static int CTRLP_BLUEST_PWOFF = 0x04;
	
	private Activity mActivity = null;
	private InfosApp app;
	private KYBroadcastReceiver receiver;
    private IntentFilter intentFilter = null;
    
	private ImageView iv_connect;
	
	public MusicBluetoothFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.musicbluetooth_fragment, null);
		
		iv_connect = (ImageView) mView.findViewById(R.id.iv_connect);
		
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mActivity == null) {
			mActivity = getActivity();
		}
		
		// Created here and only registered in onResume, so onResume depends on this having run
		// first.
		receiver = new KYBroadcastReceiver();
		intentFilter = new IntentFilter();
        // The filter action is the result-type number written as a string, e.g. a value of 5 gives
        // the action "5".
        intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Control));
        
        app = (InfosApp) mActivity.getApplication();
	}
	
	private void initSetting() {
		// A null status means nothing has been received yet, so the icon and the activity's status
		// mark are left as they are.
		if (app.getBluetoothStatus() != null) {
			String status = getString(R.string.T0033);
			// The comparison uses equals against the boxed constants. For example, status 2
			// selects the connect icon with text T0035, and any value other than 0 to 3 selects
			// the closed icon with T0037.
			if (app.getBluetoothStatus().equals(CTRLP_BLUEST_SCANING)) {
				iv_connect.setBackgroundResource(R.drawable.music_bluetooth_scan);
			}else if (app.getBluetoothStatus().equals(CTRLP_BLUEST_CONNECTED)) {
				iv_connect.setBackgroundResource(R.drawable.music_bluetooth_connect);
				status = getString(R.string.T0034);
			}else if (app.getBluetoothStatus().equals(CTRLP_BLUEST_PLAYING)) {
				iv_connect.setBackgroundResource(R.drawable.music_bluetooth_connect);
				status = getString(R.string.T0035);
			}else if (app.getBluetoothStatus().equals(CTRLP_BLUEST_DISCONNECTED)) {
				iv_connect.setBackgroundResource(R.drawable.music_bluetooth_disconnect);
				status = getString(R.string.T0036);
			}else {
				iv_connect.setBackgroundResource(R.drawable.music_bluetooth_close);
				status = getString(R.string.T0037);
			}
			((MusicMenuFragmentActivity)mActivity).SetRadiomark(true, status, "", "");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Mirrors the registerReceiver call in onResume.
		mActivity.unregisterReceiver(receiver);
		((MusicMenuFragmentActivity)mActivity).SetRadiomark(false, "", "", "");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mActivity.registerReceiver(receiver, intentFilter);
		initSetting();
	}
	
	/* new broadcast receiver */
    class KYBroadcastReceiver extends BroadcastReceiver {
        @Override
		public void onReceive(Context context, Intent intent) {
    		// A missing ResultType extra reads as 0 and is ignored.
    		if (intent.getIntExtra("ResultType", 0) == TaskResultType.TR_Bluetooth) {
				initSetting();
			}
        }
    }
}
