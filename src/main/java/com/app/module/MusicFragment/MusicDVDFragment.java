/*
 * Builds a two-page KYExtendViewPager for DVD control: a numeric keypad page followed by a
 * function keypad page. The pager is found in onCreateView, while the pages are created in init
 * after onActivityCreated has cached the activity, since both page views need it as their context.
 * ResetPager lets the host return the pager to its first page.
 */
package com.app.module.MusicFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.view.KYExtendViewPager;
import com.app.view.MusicView.Music_CD_numberView;
import com.app.view.MusicView.Music_DVD_functionView;
import com.app.welltech.R;

import java.util.ArrayList;

public class MusicDVDFragment extends Fragment{
	
	/**Activity宣告*/
	private Activity mActivity = null;
	/**擴展界面的ViewPager*/
	public KYExtendViewPager pager;
	/**ViewPager的Views*/
	private ArrayList<View> views;
	/**數字鍵盤view*/
	private Music_CD_numberView numberView;
	/**功能鍵盤view*/
	private Music_DVD_functionView functionView;
	
	public MusicDVDFragment() {

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.remotetv_fragment, null);
		pager = (KYExtendViewPager) mView.findViewById(R.id.pager);
        
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(mActivity == null) {
			mActivity = getActivity();
		}
        
        init();
        initListener();
	}
	
	private void init() {
		// Add order sets the page index: 0 is the numeric keypad and 1 is the function keypad, so
		// ResetPager always returns to the numeric page.
		views=new ArrayList<View>();
        numberView = new Music_CD_numberView(mActivity);
        functionView = new Music_DVD_functionView(mActivity);
        views.add(numberView);
        views.add(functionView);
        pager.SetViewPager(views);
	}
	
	private void initListener() {
		
	}
	
	/**將ViewPager切回第一頁*/
	public void ResetPager() {
		// The pager is null until onCreateView has run, so a reset before that does nothing.
		if (pager != null) {
			pager.changeCurrentPager(0);
		}
	}
}
