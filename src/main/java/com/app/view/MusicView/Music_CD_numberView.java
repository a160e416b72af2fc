/*
 * Shows a 4×4 grid of CD remote keys and turns each tap into a numeric command sent through
 * SendCommandDal.sendMusicControl. init inflates the grid and labels or decorates the keys, and
 * initListener then attaches one shared click listener. That listener maps the tapped button to a
 * code. The target channel is read at tap time from the static
 * MusicMenuFragmentActivity.currMenuBtnStatus, so the same grid drives whichever aux channel is
 * selected.
 */
package com.app.view.MusicView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.Dal.SendCommandDal;
import com.app.module.MusicFragment.MusicMenuFragmentActivity;
import com.app.welltech.R;

public class Music_CD_numberView extends LinearLayout {

	private Context mContext;
	private View mView;
	private LayoutInflater layoutInflater;
	
	private LinearLayout layout_cow1,layout_cow2,layout_cow3,layout_cow4;
	private Button btn1,btn2,btn3,btn4;
	private Button btn5,btn6,btn7,btn8;
	private Button btn9,btn10,btn11,btn12;
	private Button btn13,btn14,btn15,btn16;
		
	public Music_CD_numberView(Context context) {
		super(context);
		this.mContext = context;
		
		// In the layout editor preview nothing is inflated or wired, so the view stays empty
		// there.
		if (!isInEditMode()) {
			init();
			initListener();
		}
		
	}

	public Music_CD_numberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
			
		if (!isInEditMode()) {
			
			init();
			initListener();
		}
		
	}
	
	private void init(){
		
		layoutInflater = LayoutInflater.from(mContext);
		mView = layoutInflater.inflate(R.layout.musicnumber_view, null);
		 
		layout_cow1 = (LinearLayout)mView.findViewById(R.id.layout_cow1);
		// Every row reuses the ids btn_1 to btn_4, so each lookup is scoped to its own row layout.
		// Searching mView directly would find the same first match for all four rows.
		btn1 = (Button)layout_cow1.findViewById(R.id.btn_1);
		btn2 = (Button)layout_cow1.findViewById(R.id.btn_2);
		btn3 = (Button)layout_cow1.findViewById(R.id.btn_3);
		btn4= (Button)layout_cow1.findViewById(R.id.btn_4);
		
		layout_cow2 = (LinearLayout)mView.findViewById(R.id.layout_cow2);
		btn5 = (Button)layout_cow2.findViewById(R.id.btn_1);
		btn6 = (Button)layout_cow2.findViewById(R.id.btn_2);
		btn7 = (Button)layout_cow2.findViewById(R.id.btn_3);
		btn8= (Button)layout_cow2.findViewById(R.id.btn_4);
		
		layout_cow3 = (LinearLayout)mView.findViewById(R.id.layout_cow3);
		btn9 = (Button)layout_cow3.findViewById(R.id.btn_1);
		btn10 = (Button)layout_cow3.findViewById(R.id.btn_2);
		btn11 = (Button)layout_cow3.findViewById(R.id.btn_3);
		btn12= (Button)layout_cow3.findViewById(R.id.btn_4);
		
		layout_cow4 = (LinearLayout)mView.findViewById(R.id.layout_cow4);
		btn13 = (Button)layout_cow4.findViewById(R.id.btn_1);
		btn14 = (Button)layout_cow4.findViewById(R.id.btn_2);
		btn15 = (Button)layout_cow4.findViewById(R.id.btn_3);
		btn16= (Button)layout_cow4.findViewById(R.id.btn_4);
		
		this.addView(mView);
		
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// The first column carries the music_cd_back, music_cd_next, music_cd_play and
		// music_cd_stop drawables. The other keys carry the digits, ENTER and 0, and the last key
		// carries music_cd_close.
		btn1.setBackgroundResource(R.drawable.music_cd_back);
		btn2.setText("1");
		btn3.setText("2");
		btn4.setText("3");
		
		btn5.setBackgroundResource(R.drawable.music_cd_next);
		btn6.setText("4");
		btn7.setText("5");
		btn8.setText("6");
		
		btn9.setBackgroundResource(R.drawable.music_cd_play);
		btn10.setText("7");
		btn11.setText("8");
		btn12.setText("9");
		
		btn13.setBackgroundResource(R.drawable.music_cd_stop);
		btn14.setText("ENTER");
		btn15.setText("0");
		btn16.setBackgroundResource(R.drawable.music_cd_close);
		
	}
	
	private void initListener() {
		btn1.setOnClickListener(clickListener);
		btn2.setOnClickListener(clickListener);
		btn3.setOnClickListener(clickListener);
		btn4.setOnClickListener(clickListener);
		btn5.setOnClickListener(clickListener);
		btn6.setOnClickListener(clickListener);
		btn7.setOnClickListener(clickListener);
		btn8.setOnClickListener(clickListener);
		btn9.setOnClickListener(clickListener);
		btn10.setOnClickListener(clickListener);
		btn11.setOnClickListener(clickListener);
		btn12.setOnClickListener(clickListener);
		btn13.setOnClickListener(clickListener);
		btn14.setOnClickListener(clickListener);
		btn15.setOnClickListener(clickListener);
		btn16.setOnClickListener(clickListener);
	}
	
	/**
	 * Codes do not follow the labels. A digit key d from 1 to 9 sends d+3, so label 5 sends 8.
	 * Label 0 sends 13 and ENTER sends 14. The drawable keys send back 2, next 3, play 0, stop 1
	 * and close 15. View.equals compares identity, so each tap matches one branch and the separate
	 * ifs never send twice.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.equals(btn1)) {
				SendCommand(2);
			}
			if (v.equals(btn2)) {
				SendCommand(4);
			}
			if (v.equals(btn3)) {
				SendCommand(5);
			}
			if (v.equals(btn4)) {
				SendCommand(6);
			}
			if (v.equals(btn5)) {
				SendCommand(3);
			}
			if (v.equals(btn6)) {
				SendCommand(7);
			}
			if (v.equals(btn7)) {
				SendCommand(8);
			}
			if (v.equals(btn8)) {
				SendCommand(9);
			}
			if (v.equals(btn9)) {
				SendCommand(0);
			}
			if (v.equals(btn10)) {
				SendCommand(10);
			}
			if (v.equals(btn11)) {
				SendCommand(11);
			}
			if (v.equals(btn12)) {
				SendCommand(12);
			}
			if (v.equals(btn13)) {
				SendCommand(1);
			}
			if (v.equals(btn14)) {
				SendCommand(14);
			}
			if (v.equals(btn15)) {
				SendCommand(13);
			}
			if (v.equals(btn16)) {
				SendCommand(15);
			}
			
		}
	};
	
	
	/**
	 * Any status other than CTRLP_BGMST_AUX2 falls back to CTRLP_BGMST_AUX1. The status is read
	 * again on every tap and is not cached.
	 */
	private void SendCommand(int btnCommand) {
		int remotetype = MusicMenuFragmentActivity.CTRLP_BGMST_AUX1;
		if (MusicMenuFragmentActivity.currMenuBtnStatus == MusicMenuFragmentActivity.CTRLP_BGMST_AUX2) {
			remotetype = MusicMenuFragmentActivity.CTRLP_BGMST_AUX2;
		}
		SendCommandDal.sendMusicControl(remotetype, btnCommand);
	}
}
