/*
 * Shows the network radio list and marks the station that is playing, using data kept on the
 * InfosApp application object. onActivityCreated caches the activity and runs init, which binds
 * the views, hides the playback controls so only the list shows, and builds the adapter and an
 * intent filter. onResume registers the receiver, then pulls in the current list, playing number
 * and status. onPause unregisters the receiver and hides the status mark on the host activity.
 * While the fragment is resumed, control and transfer results refresh either the highlight and
 * status or the list, and the host activity must be a MusicMenuFragmentActivity.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.define.InfosApp;
import com.app.service.TaskResultType;
import com.app.welltech.R;

public class MusicNetRadioFragment extends Fragment {

	// Net radio status values
	private static final int CTRLP_NRAST_LINK = 0;
	private static final int CTRLP_NRAST_LOAD = 1;
	private static final int CTRLP_NRAST_PLAY = 2;
	private static final int CTRLP_NRAST_STOP = 3;
	private static final int CTRLP_NRAST_TOTAL = 4;

	private Activity mActivity = null;
	private View mView = null;
	private InfosApp app;
	private TextView tv_soundtime;
	private ProgressBar bar_soundprogress;
	private Button btn_soundlist;
	private RelativeLayout layout_soundplay;
	private RelativeLayout layout_soundlist;
	private ListView lv_list;

    private MusicNetRadioAdapter adapter;
	private KYBroadcastReceiver receiver;
	private IntentFilter intentFilter = null;	
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.musicnetradio_fragment, null);
		
		return mView;
	}	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Keeps an activity that was already cached, so getActivity is only read the first time.
		if (mActivity == null) {
			mActivity = getActivity();
		}
		init();
	}

	private void init() {
		tv_soundtime = (TextView) mView.findViewById(R.id.tv_soundtime);
		bar_soundprogress = (ProgressBar) mView.findViewById(R.id.bar_soundprogress);
		btn_soundlist = (Button) mView.findViewById(R.id.btn_soundlist);
		layout_soundplay = (RelativeLayout) mView.findViewById(R.id.layout_soundplay);
		layout_soundlist = (RelativeLayout) mView.findViewById(R.id.layout_soundlist);
		lv_list = (ListView) mView.findViewById(R.id.lv_list);
		
		// Only the list layout stays visible; the time text, progress bar, list button and
		// playback layout are hidden for radio.
		tv_soundtime.setVisibility(View.GONE);
		bar_soundprogress.setVisibility(View.GONE);
		btn_soundlist.setBackgroundResource(R.drawable.music_radio_heart);
		btn_soundlist.setVisibility(View.GONE);
		layout_soundplay.setVisibility(View.GONE);
		layout_soundlist.setVisibility(View.VISIBLE);
		
		app = (InfosApp) mActivity.getApplication();
		adapter = new MusicNetRadioAdapter(mActivity);
		lv_list.setAdapter(adapter);
		
		// Receiver for socket results
		receiver = new KYBroadcastReceiver();
		intentFilter = new IntentFilter();
		// The actions are the decimal strings of the TaskResultType codes; the filter only takes
		// effect once onResume registers the receiver.
		intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Control));
		intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Transfer));
	}
	
	// Highlight the radio that is currently playing
	private void initSetting(){
		// With no status yet, or a radio number of 0 or less, the adapter's highlight is left as
		// it is rather than cleared.
		if(app.getNetRadioStatusInfo() != null && app.getNetRadioStatusInfo().getRadioNum() > 0){
			adapter.currPlaying = app.getNetRadioStatusInfo().getRadioNum();
			adapter.notifyDataSetChanged();
		}
	}
	
	private void updateList(){
	
		// Without list info, the adapter keeps whatever rows it already has.
		if(app.getNetradioListInfo() != null){
			adapter.refreshData(app.getNetradioListInfo().getItemInfos());
		}
		
	}
	
	// Show the current net radio status in the activity
	private void updateRadioMark(){
		if(app.getNetRadioStatusInfo() != null){
			String status = "";
			// Statuses 0 to 3 each pick a string; any other value, such as CTRLP_NRAST_TOTAL (4),
			// leaves status empty but still shows the mark.
			if(app.getNetRadioStatusInfo().getRadioStatus() == CTRLP_NRAST_LINK){
				status = getString(R.string.T0038);
			}
			if(app.getNetRadioStatusInfo().getRadioStatus() == CTRLP_NRAST_LOAD){
				status = getString(R.string.T0039);
			}
			if(app.getNetRadioStatusInfo().getRadioStatus() == CTRLP_NRAST_PLAY){
				status = getString(R.string.T0040);
			}
			if(app.getNetRadioStatusInfo().getRadioStatus() == CTRLP_NRAST_STOP){
				status = getString(R.string.L0004);
			}
			
			((MusicMenuFragmentActivity)mActivity).SetRadiomark(true,status,"","");
		}
	}
	
	

	@Override
	public void onResume() {
		super.onResume();

		// The receiver is registered here and removed in onPause, so broadcasts only reach a
		// visible fragment; the three calls after it catch up on changes made while paused.
		mActivity.registerReceiver(receiver, intentFilter);
		
		initSetting();
		updateList();
		updateRadioMark();
	}

	@Override
	public void onPause() {
		super.onPause();

		// This must pair with the registerReceiver in onResume; unregistering a receiver that is
		// not registered throws IllegalArgumentException.
		mActivity.unregisterReceiver(receiver);
		
		// Hide the radio status mark
		((MusicMenuFragmentActivity)mActivity).SetRadiomark(false,"","","");
	}
	
		class KYBroadcastReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				
				// Status results refresh both the highlight and the mark, while a finished net
				// radio transfer reloads the list from InfosApp.
				if(intent.getIntExtra("ResultType", 0) == TaskResultType.TR_NetRadioStatus){
					initSetting();
					updateRadioMark();
				}
				if(intent.getIntExtra("ResultType", 0) == TaskResultType.TR_Transfer_NetRadioFinish){
					updateList();
				}
			}
			
		}
	
}
