/*
 * Hosts all remote screens in the one remotecenter_frame container. Every fragment is created once
 * in init and swapped in by tag through SetCurrentShowFragment, which the picker fragment and the
 * title bar both call. The title bar's left button returns to "main", or closes the activity when
 * "main" is already shown. The hardware back key always closes the activity.
 */
package com.app.module.RemoteFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.app.base.BaseFragmentActivity;
import com.app.view.TitleBarView;
import com.app.welltech.R;

/**
 * 遥控总控制
 * 
 * 
 */
public class RemoteMenuFragmentActivity extends BaseFragmentActivity {

	private TitleBarView layout_titlebar;
	private RemoteMainFragment mainFragment;
	private RemoteTVFragment tvFragment;
	private RemoteMusicFragment musicFragment;
	private RemoteAirFragment airFragment;
	private RemoteBoxFragment boxFragment;
	private RemoteDVDFragment dvdFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remotefragment_act);
		init();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Tears down the device-list popup that init attached to the title bar.
		layout_titlebar.devicePopDestory();

	}

	private void init() {
		layout_titlebar = (TitleBarView) findViewById(R.id.layout_titlebar);
		layout_titlebar.setDeviceListPop(listPop);

		// Each fragment instance is created once and reused on every switch, so its fields persist
		// between visits.
		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();

		// 主Fragment
		mainFragment = new RemoteMainFragment();
		// TVFragment
		tvFragment = new RemoteTVFragment();
		// MusicFragment
		musicFragment = new RemoteMusicFragment();
		// BoxFragment
		boxFragment = new RemoteBoxFragment();
		// DVDFragment
		dvdFragment = new RemoteDVDFragment();
		// airFragment
		airFragment = new RemoteAirFragment();

		// The "main" tag written here is what the title bar and SetCurrentShowFragment later read
		// back through getTag.
		t.replace(R.id.remotecenter_frame, mainFragment, "main");

		t.addToBackStack(null);
		t.commit();

	}

	private void initListener() {
		layout_titlebar.setOnBarButtonListener(new TitleBarView.onBarButtonListener() {

			@Override
			public void onLeftButtonListenr(View v) {
				Fragment currFragment = getSupportFragmentManager()
						.findFragmentById(R.id.remotecenter_frame);

				// This assumes a fragment with a tag always occupies the frame, which holds
				// because every replace in this class passes one.
				if (currFragment.getTag().equals("main")) {
					finish();
				} else {
					SetCurrentShowFragment("main");
				}

			}
		});
	}

	/**
	 * 设置当前显示的Fragment
	 */
	public void SetCurrentShowFragment(String TagName) {
		// Returns early when the frame is empty or already shows the requested tag, so repeated
		// taps create no transaction.
		Fragment currFragment = getSupportFragmentManager().findFragmentById(
				R.id.remotecenter_frame);
		if (currFragment == null) {
			return;
		}

		if (currFragment.getTag().equals(TagName)) {
			return;
		}

		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();

		// A tag matching none of these branches replaces nothing, but the transaction is still
		// added to the back stack and committed.
		if (TagName.equals("main")) {
			t.replace(R.id.remotecenter_frame, mainFragment, "main");
		} else if (TagName.equals("tv")) {
			t.replace(R.id.remotecenter_frame, tvFragment, "tv");
		} else if (TagName.equals("music")) {
			t.replace(R.id.remotecenter_frame, musicFragment, "music");
		} else if (TagName.equals("box")) {
			t.replace(R.id.remotecenter_frame, boxFragment, "box");
		} else if (TagName.equals("dvd")) {
			t.replace(R.id.remotecenter_frame, dvdFragment, "dvd");
		} else if (TagName.equals("air")) {
			t.replace(R.id.remotecenter_frame, airFragment, "air");
		}

		t.addToBackStack(null);
		t.commit();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and finishes the activity, so the entries that were added to the
		// back stack are not popped by this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
