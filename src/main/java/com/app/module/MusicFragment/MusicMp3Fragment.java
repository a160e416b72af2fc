/*
 * Shows MP3 playback read from the shared InfosApp: elapsed time, progress, track name, lyric text
 * and a track list, plus a status mark on the hosting MusicMenuFragmentActivity. A receiver
 * listens for control and transfer broadcasts: a music-status result redraws the playback panel, a
 * lyric result updates the lyric text, and a finished MP3 transfer refreshes the list. onResume
 * registers the receiver and draws the current state, and onPause unregisters it and clears the
 * mark. The list button switches between the playback panel and the list panel.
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
import com.app.utils.KYDateTimeUtil;
import com.app.welltech.R;

public class MusicMp3Fragment extends Fragment {
	
	/** 播放模式_單曲播放 */
	private static int CTRLP_PMD_PLY_ONE = 0x00;
	/** 播放模式_重複播放ONE */
	private static int CTRLP_PMD_REP_ONE = 0x01;
	/** 播放模式_播放ALL */
	private static int CTRLP_PMD_PLY_ALL = 0x02;
	/** 播放模式_重複播放ALL */
	private static int CTRLP_PMD_REP_ALL = 0x03;
	/** 播放模式_隨機播放 */
	private static int CTRLP_PMD_SHUFFLE = 0x04;
	
	private Activity mActivity = null;
	private InfosApp app;
	private KYBroadcastReceiver receiver;
    private IntentFilter intentFilter = null;
    
	private TextView tv_soundtime;
	private ProgressBar bar_soundprogress;
	private Button btn_soundlist;
	private TextView tv_soundname;
	private TextView tv_soundcontent;
	private TextView tv_soundtotal;
	private TextView tv_soundstatus;
	private TextView tv_soundloop;
	private RelativeLayout layout_soundplay;
	private RelativeLayout layout_soundlist;
	private ListView lv_list;
	private MusicMp3ListAdapter adapter;
	
	public MusicMp3Fragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.musicmp3_fragment, null);
		
		tv_soundtime = (TextView) mView.findViewById(R.id.tv_soundtime);
		bar_soundprogress = (ProgressBar) mView.findViewById(R.id.bar_soundprogress);
		btn_soundlist = (Button) mView.findViewById(R.id.btn_soundlist);
		tv_soundname = (TextView) mView.findViewById(R.id.tv_soundname);
		tv_soundcontent = (TextView) mView.findViewById(R.id.tv_soundcontent);
		tv_soundtotal = (TextView) mView.findViewById(R.id.tv_soundtotal);
		tv_soundstatus = (TextView) mView.findViewById(R.id.tv_soundstatus);
		tv_soundloop = (TextView) mView.findViewById(R.id.tv_soundloop);
		layout_soundplay = (RelativeLayout) mView.findViewById(R.id.layout_soundplay);
		layout_soundlist = (RelativeLayout) mView.findViewById(R.id.layout_soundlist);
		lv_list = (ListView) mView.findViewById(R.id.lv_list);
		
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mActivity == null) {
			mActivity = getActivity();
		}
		
		app = (InfosApp) mActivity.getApplication();
		receiver = new KYBroadcastReceiver();
		intentFilter = new IntentFilter();
        intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Control));
        intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Transfer));
        
        // The adapter starts empty; updateList fills it once a complete list is held by app.
        adapter = new MusicMp3ListAdapter(mActivity);
        lv_list.setAdapter(adapter);
        
        initListener();
	}
	
	private void initSetting() {
		
		if (app.getMusicStatusInfo() != null) {
			// SecondToPlayTime writes its result into the static fields mMinute and mSecond, which
			// are read and padded right after. For example, "5" and "7" become "05:07".
			KYDateTimeUtil.SecondToPlayTime(app.getMusicStatusInfo().getPlayTime());
	        if (Integer.valueOf(KYDateTimeUtil.mMinute) < 10) {
	        	KYDateTimeUtil.mMinute = "0" + KYDateTimeUtil.mMinute;
			}
	    	
	    	if (Integer.valueOf(KYDateTimeUtil.mSecond) < 10) {
	    		KYDateTimeUtil.mSecond = "0" + KYDateTimeUtil.mSecond;
			}
	    	tv_soundtime.setText(KYDateTimeUtil.mMinute + ":" + KYDateTimeUtil.mSecond);
	    	
	    	// A maximum of 100 treats the play progress as a percentage; ProgressBar clamps larger
	    	// values to 100.
	    	bar_soundprogress.setMax(100);
			bar_soundprogress.setProgress(app.getMusicStatusInfo().getPlayProgress());
			
			tv_soundname.setText(app.getMusicStatusInfo().getMusicName());
			// Music number 0 means no track, so the name is blanked, and updateCurrPlaying(0)
			// below also clears the list highlight.
			if (app.getMusicStatusInfo().getMusicNum() == 0) {
				tv_soundname.setText("");
			}
			
			// L0004 is the default, used for status 0x02 and any code not listed below.
			String playStatus = getString(R.string.L0004);
			if (app.getMusicStatusInfo().getPlayStatus() == 0x00) {
				playStatus = getString(R.string.L0005);
			}else if (app.getMusicStatusInfo().getPlayStatus() == 0x01) {
				playStatus = getString(R.string.L0043);
			}else if (app.getMusicStatusInfo().getPlayStatus() == 0x03) {
				playStatus = getString(R.string.L0006);
			}else if (app.getMusicStatusInfo().getPlayStatus() == 0x04) {
				playStatus = getString(R.string.L0007);
			}
						
			// The highlight is matched against 1-based row numbers, so music number 3 highlights
			// the third row.
			adapter.updateCurrPlaying(app.getMusicStatusInfo().getMusicNum());
			String rightStatus = "";
			if (app.getMusicStatusInfo().getPlayMode() == CTRLP_PMD_PLY_ONE) {
				rightStatus = getString(R.string.L0008);
			}else if (app.getMusicStatusInfo().getPlayMode() == CTRLP_PMD_REP_ONE) {
				rightStatus = getString(R.string.L0009);
			}else if (app.getMusicStatusInfo().getPlayMode() == CTRLP_PMD_PLY_ALL) {
				rightStatus = getString(R.string.L0010);
			}else if (app.getMusicStatusInfo().getPlayMode() == CTRLP_PMD_REP_ALL) {
				rightStatus = getString(R.string.L0011);
			}else if (app.getMusicStatusInfo().getPlayMode() == CTRLP_PMD_SHUFFLE) {
				rightStatus = getString(R.string.L0012);
			}
			// Built as the L0013 text followed by current/total, e.g. "3/12".
			String leftStatus = getString(R.string.L0013)+ app.getMusicStatusInfo().getMusicNum() + "/" + app.getMusicStatusInfo().getTotalMusicNum();
			MusicMenuFragmentActivity act = (MusicMenuFragmentActivity)mActivity;
			act.SetRadiomark(true, playStatus, leftStatus, rightStatus);
		}
	}
	
	private void initListener() {
		btn_soundlist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each tap swaps the visibility of the two panels and swaps the button image to
				// match.
				if (layout_soundplay.isShown()) {
					layout_soundplay.setVisibility(View.GONE);
					layout_soundlist.setVisibility(View.VISIBLE);
					btn_soundlist.setBackgroundResource(R.drawable.music_mp3_list2);
				}else {
					layout_soundplay.setVisibility(View.VISIBLE);
					layout_soundlist.setVisibility(View.GONE);
					btn_soundlist.setBackgroundResource(R.drawable.music_mp3_list);
				}
			}
		});
	}
	
	private void updateList() {
		// The list is only pushed once the received frame count reaches the total, so a partly
		// transferred list is never shown.
		if (app.getMp3ListInfo() != null && app.getMp3ListInfo().getRcvFrame() >= app.getMp3ListInfo().getTotalFrame()) {
			adapter.refreshData(app.getMp3ListInfo().getItemInfos());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mActivity.registerReceiver(receiver, intentFilter);
		initSetting();
		updateList();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Mirrors the registration in onResume; the status mark is cleared so it does not remain
		// after the fragment leaves.
		mActivity.unregisterReceiver(receiver);
		((MusicMenuFragmentActivity)mActivity).SetRadiomark(false, "", "", "");
	}

	/* new broadcast receiver */
    class KYBroadcastReceiver extends BroadcastReceiver {
        @Override
		public void onReceive(Context context, Intent intent) {
    		// The three checks are independent, but a single ResultType can only match one of
    		// them.
    		if (intent.getIntExtra("ResultType", 0) == TaskResultType.TR_MusicStatus) {
				initSetting();
			}
    		if (intent.getIntExtra("ResultType", 0) == TaskResultType.TR_MusicLyric) {
				// Replaces the lyric text with the latest lyric held by app.
				tv_soundcontent.setText(app.getLyricInfo().getMusicLyric());
			}
    		if (intent.getIntExtra("ResultType", 0) == TaskResultType.TR_Transfer_MP3Finish) {
				updateList();
			}
        }
    }
}
