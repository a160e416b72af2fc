/*
 * Inflates musictv_fragment and does nothing more, since init and initListener are empty, so no
 * widget or listener is bound here.
 */
package com.app.module.MusicFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.welltech.R;

public class MusicTVFragment extends Fragment{

	private Activity mActivity = null;
	private View mView;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.musictv_fragment, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mActivity == null)
			mActivity = getActivity();
		init();
		initListener();
	}

	/**
	 * 初始化
	 */
	private void init() {

	}

	/**
	 * 初始化监听
	 */
	private void initListener() {

	}
}
