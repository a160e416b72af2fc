/*
 * Presents the device picker, where each of the five buttons asks the hosting activity to swap in
 * one remote screen by its tag string. The host is cast to RemoteMenuFragmentActivity, so this
 * fragment only works when it is placed inside that activity. The buttons are looked up in init,
 * and only after that are their listeners attached.
 */
package com.app.module.RemoteFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.welltech.R;

/**
 * 遥控主选择Fragment
 * 
 */
public class RemoteMainFragment extends Fragment {

	private View mView;
	private Activity mActivity = null;

	private Button btn_tv, btn_music, btn_air, btn_box,btn_dvd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.remotemain_fragment, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mActivity == null) {
			mActivity = getActivity();
		}
		init();
		initListener();
	}

	private void init() {
		btn_tv = (Button) mView.findViewById(R.id.btn_tv);
		btn_music = (Button) mView.findViewById(R.id.btn_music);
		btn_air = (Button) mView.findViewById(R.id.btn_air);
		btn_box = (Button) mView.findViewById(R.id.btn_box);
		btn_dvd = (Button) mView.findViewById(R.id.btn_dvd);
		btn_air = (Button) mView.findViewById(R.id.btn_air);
	}

	/**
	 * 设置监听器
	 */
	private void initListener() {

		// The tag strings "tv", "music", "air", "box" and "dvd" must match the ones
		// SetCurrentShowFragment compares against; otherwise nothing is shown.
		btn_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((RemoteMenuFragmentActivity) mActivity)
						.SetCurrentShowFragment("tv");
			}
		});
		btn_music.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((RemoteMenuFragmentActivity) mActivity)
						.SetCurrentShowFragment("music");
			}
		});
		btn_air.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((RemoteMenuFragmentActivity) mActivity)
						.SetCurrentShowFragment("air");
			}
		});
		btn_box.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((RemoteMenuFragmentActivity) mActivity)
						.SetCurrentShowFragment("box");
			}
		});
		btn_dvd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((RemoteMenuFragmentActivity) mActivity)
						.SetCurrentShowFragment("dvd");
			}
		});

	}
}
