/*
 * Shows either the channel list taken from the app's radio list or the favourite list from
 * MusicRadioDB, and btn_soundlist switches between them. The button's tag records which list is
 * visible. On resume it registers a receiver for control and transfer broadcasts, then refreshes
 * the playing marker, the channel list and the host activity's radio mark. The receiver repeats
 * these steps on radio-status or list-finished results. A channel and a favourite are matched by
 * their formatted channel name, which sets the channel's isLove flag. onPause unregisters the
 * receiver and clears the mark, so registration always pairs with resume and pause.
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

import com.app.db.MusicRadioDB;
import com.app.define.InfosApp;
import com.app.define.MusicRadioInfo;
import com.app.define.TransferItemInfo;
import com.app.service.TaskResultType;
import com.app.welltech.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MusicRadioFragment extends Fragment {

	private Activity mActivity = null;
	private View mView;
	private Button btn_soundlist;
	private ListView lv_list;
	private ListView lv_favlist;
	private MusicRadioAdapter adapter;// 电台列表ListView的Adapter
	private MusicRadioFavAdapter favAdapter;// 收藏电台ListView的Adapter
	private MusicRadioDB db = null;// 收藏电台数据库
	private InfosApp app;
	/**
	 * Static, so one value is shared by every instance. When it is true, switching back to the
	 * channel list sets the adapter's currPlaying to 0.
	 */
	public static boolean isSendRadioName = false;// 是否主动设置广播名
	private KYBroadcastReceiver receiver;// 广播接收器
	private IntentFilter intentFilter = null;// 广播标志类
	/**
	 * radioInfos is rebuilt in place by updateList, while favInfos is replaced by whatever list
	 * db.getAllDataList returns.
	 */
	List<MusicRadioInfo> radioInfos;
	List<MusicRadioInfo> favInfos;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.musicradio_fragment, null);
		btn_soundlist = (Button) mView.findViewById(R.id.btn_soundlist);
		lv_list = (ListView) mView.findViewById(R.id.lv_list);
		lv_favlist = (ListView) mView.findViewById(R.id.lv_favlist);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mActivity == null)
			mActivity = getActivity();
		// init must run before initListener, because the click handler uses db, both adapters and
		// radioInfos, which init creates.
		init();
		initListener();
	}

	private void init() {
		btn_soundlist.setBackgroundResource(R.drawable.music_radio_heart);
		// Tag 1 means the channel list is visible and tag 2 means the favourite list is. onClick
		// reads the tag back as a boxed Integer.
		btn_soundlist.setTag(1);
		lv_list.setVisibility(View.VISIBLE);
		lv_favlist.setVisibility(View.GONE);
		app = (InfosApp) mActivity.getApplication();
		radioInfos = new ArrayList<MusicRadioInfo>();
		favInfos = new ArrayList<MusicRadioInfo>();
		db = new MusicRadioDB(mActivity);
		receiver = new KYBroadcastReceiver();
		intentFilter = new IntentFilter();
		// The actions are numeric result-type codes turned into strings, because an IntentFilter
		// matches on the action string.
		intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Control));
		intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Transfer));
		
		adapter = new MusicRadioAdapter(mActivity);
		favAdapter = new MusicRadioFavAdapter(mActivity);
		lv_list.setAdapter(adapter);
		lv_favlist.setAdapter(favAdapter);
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		btn_soundlist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setTag(1) stored an Integer, so equals(1) compares it with an autoboxed Integer
				// 1.
				if (btn_soundlist.getTag().equals(1)) {
					btn_soundlist
							.setBackgroundResource(R.drawable.music_mp3_list);
					btn_soundlist.setTag(2);
					lv_list.setVisibility(View.GONE);
					lv_favlist.setVisibility(View.VISIBLE);

					favAdapter.refreshData(db.getAllDataList());
				} else {
					btn_soundlist
							.setBackgroundResource(R.drawable.music_radio_heart);
					btn_soundlist.setTag(1);
					lv_list.setVisibility(View.VISIBLE);
					lv_favlist.setVisibility(View.GONE);

					favInfos.clear();
					favInfos = db.getAllDataList();
					// Each channel is reset to isLove 0 before the name search, so a channel
					// removed from favourites loses its heart. The break stops at the first name
					// match.
					for (int i = 0; i < radioInfos.size(); i++) {
						radioInfos.get(i).setIsLove(0);
						for (int j = 0; j < favInfos.size(); j++) {
							if (radioInfos.get(i).getName()
									.equals(favInfos.get(j).getName())) {
								radioInfos.get(i).setIsLove(1);
								break;
							}
						}
					}

					if (isSendRadioName) {
						adapter.currPlaying = 0;
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 刷新当前播放广播号
	 */
	private void initSetting() {
		// Returns early when there is no status or the radio number is 0 or below, which leaves
		// both playing markers as they were.
		if (app.getRadioStatusInfo() == null
				|| app.getRadioStatusInfo().getRadioNum() <= 0)
			return;
		adapter.currPlaying = app.getRadioStatusInfo().getRadioNum();
		// When bit 0x02 of the radio mode is set, currPlaying becomes 0 instead of the radio
		// number. updateList numbers channels from 1, so 0 is outside that range.
		if ((app.getRadioStatusInfo().getRadioMode() & 0x02) == 0x02) {
			adapter.currPlaying = 0;
		}

		// The channel value is divided by 1000 and formatted to two decimals. For example, 101700
		// gives 101.7 and then "101.70". This is the same format updateList uses for names, so the
		// favourite adapter receives a comparable string.
		float Channel = Float.valueOf(app.getRadioStatusInfo().getRadioChannel()) / 1000;
		DecimalFormat fnum = new DecimalFormat("##0.00");
		favAdapter.currPlaying = fnum.format(Channel);
		adapter.notifyDataSetChanged();
		favAdapter.notifyDataSetChanged();
	}

	private void updateRadioMark() {
		if (app.getRadioStatusInfo() == null)
			return;
		// Unlike initSetting, this does not check the radio number, so the mark is shown whenever
		// a status object exists.
		float Channel = app.getRadioStatusInfo().getRadioChannel()/1000f;
		DecimalFormat fnum = new DecimalFormat("##0.00");
		// The cast assumes the host activity is a MusicMenuFragmentActivity; any other host throws
		// ClassCastException here and in onPause.
		MusicMenuFragmentActivity act = (MusicMenuFragmentActivity) mActivity;

		act.SetRadiomark(true, "FM" + fnum.format(Channel) + "MHz", "radio",
				"radio");
	}

	/**
	 * 根据接收到的服务器端传来的广播数据列表、刷新列表
	 */
	private void updateList() {
		// When no list has arrived yet, both lists stay untouched, including the favourites.
		if (app.getRadioListInfo() == null)
			return;

		favInfos.clear();
		favInfos = db.getAllDataList();
		favAdapter.refreshData(favInfos);

		ArrayList<TransferItemInfo> itemInfos = app.getRadioListInfo()
				.getItemInfos();
		radioInfos.clear();
		for (int i = 0; i < itemInfos.size(); i++) {

			MusicRadioInfo radioInfo = new MusicRadioInfo();
			// Radio numbers run from 1, so the first item is 1 and the nth item is n.
			radioInfo.setRadionum(i + 1);
			// The item name is parsed as a number, so a non-numeric name throws
			// NumberFormatException. For example, "98500" becomes "98.50".
			float Channel = Float.valueOf(itemInfos.get(i).getItemName()) / 1000;
			DecimalFormat fnum = new DecimalFormat("##0.00");
			radioInfo.setName(fnum.format(Channel));
			radioInfo.setIsLove(0);

			for (int j = 0; j < favInfos.size(); j++) {
				if (radioInfo.getName().equals(favInfos.get(j).getName())) {
					radioInfo.setIsLove(1);
					break;
				}
			}

			radioInfos.add(radioInfo);
		}

		adapter.refreshData(radioInfos);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Broadcasts are handled only between this call and the unregister in onPause.
		mActivity.registerReceiver(receiver, intentFilter);
		// initSetting sets currPlaying first, and updateList then refreshes the adapter data, so
		// the redraw shows the new marker.
		initSetting();
		updateList();
		updateRadioMark();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		mActivity.unregisterReceiver(receiver);
		MusicMenuFragmentActivity act = (MusicMenuFragmentActivity) mActivity;
		act.SetRadiomark(false, "", "", "");
	}

	/**
	 * 广播接收器
	 */
	class KYBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The two checks are independent, and a missing ResultType extra reads as 0x00.
			if (intent.getIntExtra("ResultType", 0x00) == TaskResultType.TR_RadioStatus)// 接收广播状态
			{
				initSetting();
				updateRadioMark();
			}
			if (intent.getIntExtra("ResultType", 0x00) == TaskResultType.TR_Transfer_RadioFinish)// 接收广播列表
			{
				updateList();
			}
		}
	}
}
