/*
 * Shows DVD remote keys, a direction pad with enter plus eight function keys, and sends each tap
 * as a numeric command through SendCommandDal.sendMusicControl. Setup follows the CD grid: init
 * inflates and labels the keys, then initListener attaches one shared listener. The channel is
 * chosen on each tap from MusicMenuFragmentActivity.currMenuBtnStatus.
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

public class Music_DVD_functionView extends LinearLayout {

	private Context mContext;
	private View mView;
	private LayoutInflater layoutInflater;
	
	private Button btn_enter,btn_up,btn_down,btn_left;
	private Button btn_right,btn_1,btn_2,btn_3;
	private Button btn_4,btn_5,btn_6,btn_7;
	private Button btn_8;
	
	public Music_DVD_functionView(Context context) {
		super(context);
		this.mContext = context;
		
		if (!isInEditMode()) {
			
			init();
			initListener();
		}
		
	}

	public Music_DVD_functionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		
		// Skipped in the layout editor preview, so no inflation or wiring happens there.
		if (!isInEditMode()) {
			
			init();
			initListener();
		}
		
	}
	
	private void init(){
		
		layoutInflater = LayoutInflater.from(mContext);
		mView = layoutInflater.inflate(R.layout.music_dvd_function_view, null);
		 
		btn_enter = (Button)mView.findViewById(R.id.btn_enter);
		btn_up = (Button)mView.findViewById(R.id.btn_up);
		btn_down= (Button)mView.findViewById(R.id.btn_down);
		btn_left = (Button)mView.findViewById(R.id.btn_left);
		
		btn_right = (Button)mView.findViewById(R.id.btn_right);
		btn_1 = (Button)mView.findViewById(R.id.btn_1);
		btn_2 = (Button)mView.findViewById(R.id.btn_2);
		btn_3= (Button)mView.findViewById(R.id.btn_3);
		
		btn_4 = (Button)mView.findViewById(R.id.btn_4);
		btn_5 = (Button)mView.findViewById(R.id.btn_5);
		btn_6 = (Button)mView.findViewById(R.id.btn_6);
		btn_7= (Button)mView.findViewById(R.id.btn_7);
		
		btn_8 = (Button)mView.findViewById(R.id.btn_8);
		
		this.addView(mView);
		
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// Only btn_1 to btn_8 get labels or drawables here. The pad buttons keep whatever the
		// layout gives them.
		btn_1.setText("menu");
		btn_2.setText("exit");
		btn_3.setText("langu.");
		btn_4.setText("track");
		
		btn_5.setText("VOL-");
		btn_6.setBackgroundResource(R.drawable.music_cd_back);
		btn_7.setText("VOL+");
		btn_8.setBackgroundResource(R.drawable.music_cd_next);
		
	}
	
	private void initListener() {
		btn_enter.setOnClickListener(clickListener);
		btn_up.setOnClickListener(clickListener);
		btn_down.setOnClickListener(clickListener);
		btn_left.setOnClickListener(clickListener);
		btn_right.setOnClickListener(clickListener);
		btn_1.setOnClickListener(clickListener);
		btn_2.setOnClickListener(clickListener);
		btn_3.setOnClickListener(clickListener);
		btn_4.setOnClickListener(clickListener);
		btn_5.setOnClickListener(clickListener);
		btn_6.setOnClickListener(clickListener);
		btn_7.setOnClickListener(clickListener);
		btn_8.setOnClickListener(clickListener);
		
	}
	
	/**
	 * Codes 16 to 28 continue after the CD grid's 0 to 15: up 16, down 17, left 18, right 19,
	 * enter 20, menu 21, langu. 22, VOL- 23, VOL+ 24, exit 25, track 26, the music_cd_back key 27
	 * and the music_cd_next key 28. Codes do not follow button order; for example, btn_2, labelled
	 * exit, sends 25.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if (v.equals(btn_enter)) {
				SendCommand(20);
			}
			if (v.equals(btn_up)) {
				SendCommand(16);
			}
			if (v.equals(btn_down)) {
				SendCommand(17);
			}
			if (v.equals(btn_left)) {
				SendCommand(18);
			}
			
			if (v.equals(btn_right)) {
				SendCommand(19);
			}
			if (v.equals(btn_1)) {
				SendCommand(21);
			}
			if (v.equals(btn_2)) {
				SendCommand(25);
			}
			if (v.equals(btn_3)) {
				SendCommand(22);
			}
			
			if (v.equals(btn_4)) {
				SendCommand(26);
			}
			if (v.equals(btn_5)) {
				SendCommand(23);
			}
			if (v.equals(btn_6)) {
				SendCommand(27);
			}
			if (v.equals(btn_7)) {
				SendCommand(24);
			}
			
			if (v.equals(btn_8)) {
				SendCommand(28);
			}
			
		}
	};
	
	/**
	 * Same channel rule as the CD grid: CTRLP_BGMST_AUX2 only when currMenuBtnStatus equals it,
	 * otherwise CTRLP_BGMST_AUX1.
	 */
	private void SendCommand(int btnCommand) {
		int remotetype = MusicMenuFragmentActivity.CTRLP_BGMST_AUX1;
		if (MusicMenuFragmentActivity.currMenuBtnStatus == MusicMenuFragmentActivity.CTRLP_BGMST_AUX2) {
			remotetype = MusicMenuFragmentActivity.CTRLP_BGMST_AUX2;
		}
		SendCommandDal.sendMusicControl(remotetype, btnCommand);
	}

}
