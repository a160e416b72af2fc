/*
 * Shows two pages, a Remote_TV_FuntionView and a Remote_TV_NumberView, inside a KYExtendViewPager.
 * onCreateView inflates the layout and finds the pager. onActivityCreated then takes the host
 * activity and runs init, which builds both pages and passes them to the pager with SetViewPager.
 * init therefore needs kypager to have been set by onCreateView first.
 */
package com.app.module.RemoteFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.view.KYExtendViewPager;
import com.app.view.RemoteView.Remote_TV_FuntionView;
import com.app.view.RemoteView.Remote_TV_NumberView;
import com.app.welltech.R;

import java.util.ArrayList;

public class RemoteTVFragment extends Fragment {

    private KYExtendViewPager kypager;
    private View mView;
    private ArrayList<View> views;
    private Activity mActivity = null;

    public Remote_TV_FuntionView funtionView;
    public Remote_TV_NumberView numberView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.remotetv_fragment, null);
        kypager = (KYExtendViewPager) mView.findViewById(R.id.pager);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity is fetched only while mActivity is still null, so later calls keep the
        // first activity stored.
        if (mActivity == null)
            mActivity = getActivity();
        init();
        initListener();
    }

    private void init() {
        views = new ArrayList<View>();
        // Both pages use the activity as their context and sit in public fields so other code can
        // reach them. The function view is added to the list before the number view.
        funtionView = new Remote_TV_FuntionView(mActivity);
        numberView = new Remote_TV_NumberView(mActivity);

        views.add(funtionView);
        views.add(numberView);
        kypager.SetViewPager(views);
    }

    private void initListener() {

    }


}
