/*
 * Holds two pages, a number view at index 0 and a function view at index 1, in a KYExtendViewPager
 * taken from the remotetv_fragment layout. ResetPager lets the owner return to the first page.
 */
package com.app.module.MusicFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.view.KYExtendViewPager;
import com.app.view.MusicView.Music_SAT_functionView;
import com.app.view.MusicView.Music_SAT_numberView;
import com.app.welltech.R;

import java.util.ArrayList;

public class MusicSATFragment extends Fragment{

	private Activity mActivity = null;
	public KYExtendViewPager pager;
	private Music_SAT_numberView numberView;
	private Music_SAT_functionView functionView;
	private ArrayList<View> views;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.remotetv_fragment, null);
		pager=(KYExtendViewPager) mView.findViewById(R.id.pager);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mActivity == null) mActivity = getActivity();
		init();
		initListener();
	}
	
	private void init()
	{
		views=new ArrayList<View>();
		numberView=new Music_SAT_numberView(mActivity);
		functionView=new Music_SAT_functionView(mActivity);
		views.add(numberView);
		views.add(functionView);
		// The order in which views are added sets the page indexes that ResetPager relies on.
		pager.SetViewPager(views);
	}
	
	private void initListener()
	{
		
	}
	
	
	public void ResetPager()
	{
		// Does nothing when called before onCreateView has assigned pager.
		if(pager!=null)
		{
			pager.changeCurrentPager(0);
		}
	}
}
