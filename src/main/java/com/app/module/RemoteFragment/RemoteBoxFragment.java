/*
 * Shows the set-top box remote as two swipeable pages, a function page followed by a number page.
 * It reuses the remotetv_fragment layout for this. onCreateView must run first, because init needs
 * the pager that it looks up.
 */
package com.app.module.RemoteFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.view.KYExtendViewPager;
import com.app.view.RemoteView.Remote_Box_FuntionView;
import com.app.view.RemoteView.Remote_Box_NumberView;
import com.app.welltech.R;

import java.util.ArrayList;

/**
 * 机顶盒遥控Fragment
 * 
 */
public class RemoteBoxFragment extends Fragment {

	private View mView;
	private Activity mActivity = null;
	public KYExtendViewPager pager;

	private ArrayList<View> views;

	public Remote_Box_FuntionView funtionView;
	public Remote_Box_NumberView numberView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.remotetv_fragment, null);

		pager = (KYExtendViewPager)mView.findViewById(R.id.pager);
		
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
		views = new ArrayList<View>();
		// 初始化页面
		funtionView = new Remote_Box_FuntionView(mActivity);
		numberView = new Remote_Box_NumberView(mActivity);

		views.add(funtionView);
		views.add(numberView);

		// The list order sets the page order in the pager, with the function view shown before the
		// number view.
		pager.SetViewPager(views);
	}

	/**
	 * 设置监听器
	 */
	private void initListener() {

	}
}
