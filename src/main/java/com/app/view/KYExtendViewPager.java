/*
 * Wraps a ViewPager and a row of indicator marks in one inflated layout and keeps the highlighted
 * mark in step with the selected page. Callers pass the page views to SetViewPager. It installs
 * the adapter, builds one mark per page and highlights the first. When a page is selected,
 * changMark moves the highlight and the optional OnPagerChangedListener then receives the same
 * position.
 */
package com.app.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.welltech.R;

import java.util.ArrayList;
import java.util.List;

public class KYExtendViewPager extends RelativeLayout {
	
	private ViewPager pager;

	private LinearLayout layout_mark;

	public List<View> mViews;
	public List<ImageView> markImages;
	private Context mContext;
	private View mView;
	
	private ViewPagerAdapter adapter;
	private LayoutInflater layoutInflater;
	
	public KYExtendViewPager(Context context) {
		super(context);
		this.mContext = context;
		
		init();
	}

	public KYExtendViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		
		init();
	}  

	private void init(){
		layoutInflater = LayoutInflater.from(mContext);
		// The layout root is cast to LinearLayout, so kyextendviewpager_view must have one as its
		// root. Inflating with a null parent drops the root's layout_ attributes, and addView then
		// gives it default params.
		mView = (LinearLayout)layoutInflater.inflate(R.layout.kyextendviewpager_view, null);
		
		pager = (ViewPager)mView.findViewById(R.id.view_pager);
		layout_mark = (LinearLayout)mView.findViewById(R.id.layout_mark);
		
		this.addView(mView);
	}
	
	
	
	/**
	 * Builds MarkCount new marks, each with the unselected drawable as background, and replaces
	 * markImages with a list holding only these marks.
	 */
	public void initMark(int MarkCount){
		markImages = new ArrayList<ImageView>();
		
		for (int i = 0; i < MarkCount; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setBackgroundResource(R.drawable.viewpager_mark_nor);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			// Margins are in pixels, so neighbouring marks sit 20 px apart: 10 to the right of one
			// plus 10 to the left of the next.
			lp.leftMargin = 10;
			lp.rightMargin = 10;
			
			layout_mark.addView(imageView,lp);
			
			markImages.add(imageView);
		}
	}	
	
	
	/**
	 * Precondition: mViews holds at least one view, because the first mark is highlighted by index
	 * 0. With three views, marks 0 to 2 are built and mark 0 shows the selected image.
	 */
	public void SetViewPager(List<View> mViews){
		
		adapter = new ViewPagerAdapter(mViews);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		adapter.notifyDataSetChanged();
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// The highlight moves before the outside listener runs, so a listener that reads
				// the marks sees them already updated.
				changMark(arg0);
				if (pagerchangedListener != null) {
					pagerchangedListener.onPagerChanged(arg0);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		initMark(mViews.size());
		// setImageResource sets the image drawn over the background, so the selected look sits on
		// top of the unselected background that every mark keeps.
		markImages.get(0).setImageResource(R.drawable.viewpager_mark_pre);
	}
	
	public void changeCurrentPager(int position) {
		pager.setCurrentItem(position);
	}
	
	/**
	 * markIndex must be below markImages.size(). Every mark is reset first, so exactly one mark
	 * shows the selected drawable afterwards.
	 */
	public void changMark(int markIndex){
		for (int i = 0; i < markImages.size(); i++) {
			markImages.get(i).setImageResource(R.drawable.viewpager_mark_nor);
		}
		
		markImages.get(markIndex).setImageResource(R.drawable.viewpager_mark_pre);
	}
	
	public void setMarkIsShow(boolean isShow) {
		if (isShow) {
			layout_mark.setVisibility(View.VISIBLE);
		} else {
			layout_mark.setVisibility(View.GONE);
		}
	}

	 /**
	  * Keeps a reference to the caller's list, and the same View objects are added to and removed
	  * from the pager's container.
	  */
	 public class ViewPagerAdapter extends PagerAdapter{   
		   
	        //界面列表   
	        private List<View> mViews;   
	          
	        public ViewPagerAdapter (List<View> views){   
	            mViews = views;   
	        }   
	   
	        //销毁position位置的界面   
	        @Override   
	        public void destroyItem(ViewGroup container, int position, Object object) {   
	            container.removeView(mViews.get(position));   
	        }   
	   
	        //获得当前界面数   
	        @Override   
	        public int getCount() {   
	            return mViews.size();   
	        }   
	   
	        //初始化position位置的界面   
	        @Override   
	        public Object instantiateItem(ViewGroup container, int position) {

	        	// The page view itself is returned as the key, which is why isViewFromObject can
	        	// compare by identity.
	        	container.addView(mViews.get(position), 0);   
	            return mViews.get(position);   
	        }   
	   
	        @Override   
	        public boolean isViewFromObject(View view, Object object) {   
	            return view == object;   
	        }   
	    }   
	 
		public interface OnPagerChangedListener{
			void onPagerChanged(int position);
		}
		
		public OnPagerChangedListener pagerchangedListener;
		
		public void setonPagerChangedListener(OnPagerChangedListener listener) {
			this.pagerchangedListener = listener;
		}
}
