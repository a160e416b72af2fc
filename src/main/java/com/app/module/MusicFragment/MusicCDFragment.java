/*
 * Hosts the CD screen by inflating its layout and keeping a reference to the numeric keypad view
 * found in it; after the activity exists it caches that activity and calls the init and listener
 * hooks, which have no body.
 */
package com.app.module.MusicFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.view.MusicView.Music_CD_numberView;
import com.app.welltech.R;

public class MusicCDFragment extends Fragment {
	
	private Activity mActivity = null;
    private View mView;
    private Music_CD_numberView numberView;
    
    public MusicCDFragment() {
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.musiccd_fragment, null);
		
		numberView = (Music_CD_numberView) mView.findViewById(R.id.view_number);
		
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only set once, so the first activity seen is kept for the fragment's lifetime.
		if (mActivity == null) {
			mActivity = getActivity();
		}
		
		init();
		initListener();
	}
	
	private void init() {
		
	}
	
	private void initListener() {
		
	}
}
