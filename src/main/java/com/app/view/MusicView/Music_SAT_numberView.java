/*
 * Builds a four-by-four keypad inside this LinearLayout, labels it with volume, channel, digit and
 * enter keys, and sends each press as a numeric code through SendCommandDal.sendMusicControl. The
 * constructors run init and then initListener only outside the layout editor, because the listener
 * step needs the buttons that init finds. One listener maps the pressed button to a code.
 * SendCommand chooses the target from MusicMenuFragmentActivity.currMenuBtnStatus at click time.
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

public class Music_SAT_numberView extends LinearLayout{

	private Context mContext;
	private View mView;
	private LayoutInflater layoutInflater;
	/**
	 * Each row container holds four buttons that reuse the same ids btn_1 to btn_4, so the row
	 * fields are what let the lookups be scoped per row.
	 */
	private LinearLayout layout_cow1;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	
	private LinearLayout layout_cow2;
	private Button btn5;
	private Button btn6;
	private Button btn7;
	private Button btn8;
	
	private LinearLayout layout_cow3;
	private Button btn9;
	private Button btn10;
	private Button btn11;
	private Button btn12;
	
	private LinearLayout layout_cow4;
	private Button btn13;
	private Button btn14;
	private Button btn15;
	private Button btn16;
		
	public Music_SAT_numberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Skipped in the layout editor preview, so there the buttons stay null and no listener is
		// attached.
		if(!this.isInEditMode()){
			  init();
			  initListener();
		}

	}
	
	public Music_SAT_numberView(Context context) {
		super(context);
		mContext = context;
		if(!this.isInEditMode()){
			init();
			initListener();
		}
	}
	
	private void init(){
		layoutInflater=LayoutInflater.from(mContext);
		mView=layoutInflater.inflate(R.layout.musicnumber_view, null);
		layout_cow1=(LinearLayout)mView.findViewById(R.id.layout_cow1);
		// Searching inside the row rather than inside mView keeps the rows apart; a lookup on
		// mView for R.id.btn_1 would return the same button for all four rows.
		btn1=(Button)layout_cow1.findViewById(R.id.btn_1);
		btn2=(Button)layout_cow1.findViewById(R.id.btn_2);
		btn3=(Button)layout_cow1.findViewById(R.id.btn_3);
		btn4=(Button)layout_cow1.findViewById(R.id.btn_4);
		layout_cow2=(LinearLayout)mView.findViewById(R.id.layout_cow2);
		btn5=(Button)layout_cow2.findViewById(R.id.btn_1);
		btn6=(Button)layout_cow2.findViewById(R.id.btn_2);
		btn7=(Button)layout_cow2.findViewById(R.id.btn_3);
		btn8=(Button)layout_cow2.findViewById(R.id.btn_4);
		layout_cow3=(LinearLayout)mView.findViewById(R.id.layout_cow3);
		btn9=(Button)layout_cow3.findViewById(R.id.btn_1);
		btn10=(Button)layout_cow3.findViewById(R.id.btn_2);
		btn11=(Button)layout_cow3.findViewById(R.id.btn_3);
		btn12=(Button)layout_cow3.findViewById(R.id.btn_4);
		layout_cow4=(LinearLayout)mView.findViewById(R.id.layout_cow4);
		btn13=(Button)layout_cow4.findViewById(R.id.btn_1);
		btn14=(Button)layout_cow4.findViewById(R.id.btn_2);
		btn15=(Button)layout_cow4.findViewById(R.id.btn_3);
		btn16=(Button)layout_cow4.findViewById(R.id.btn_4);
		addView(mView);		
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Grid by row: VOL+, 1, 2, 3; then VOL-, 4, 5, 6; then CH+, 7, 8, 9; then CH-, ENTER, 0,
		// and a last key that shows the music_cd_close drawable instead of text.
		btn1.setText("VOL+");
		btn2.setText("1");
		btn3.setText("2");
		btn4.setText("3");
		btn5.setText("VOL-");
		btn6.setText("4");
		btn7.setText("5");
		btn8.setText("6");
		btn9.setText("CH+");
		btn10.setText("7");
		btn11.setText("8");
		btn12.setText("9");
		btn13.setText("CH-");
		btn14.setText("ENTER");
		btn15.setText("0");
		btn16.setBackgroundResource(R.drawable.music_cd_close);
	}
	
	private void initListener(){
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
	 * Codes do not follow grid order. The left column sends 0 to 3 (VOL+, VOL-, CH+, CH-). A digit
	 * key n from 1 to 9 sends n+3; for example, the 7 key on btn10 sends 10. The 0 key sends 13,
	 * ENTER sends 14 and the drawable key sends 15.
	 */
	private OnClickListener clickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.equals(btn1)){
				SendCommand(0);
			}
			if(v.equals(btn2)){
				SendCommand(4);
			}
			if(v.equals(btn3)){
				SendCommand(5);
			}
			if(v.equals(btn4)){
				SendCommand(6);
			}
			if(v.equals(btn5)){
				SendCommand(1);
			}
			if(v.equals(btn6)){
				SendCommand(7);
			}
			if(v.equals(btn7)){
				SendCommand(8);
			}
			if(v.equals(btn8)){
				SendCommand(9);
			}
			if(v.equals(btn9)) { 
				SendCommand(2);
			}
			if(v.equals(btn10)) { 
				SendCommand(10);
			}
			if(v.equals(btn11)) { 
				SendCommand(11);
			}
			if(v.equals(btn12)) { 
				SendCommand(12);
			}
			if(v.equals(btn13)) { 
				SendCommand(3);
			}
			if(v.equals(btn14)) { 
				SendCommand(14);
			}
			if(v.equals(btn15)) { 
				SendCommand(13);
			}
			if(v.equals(btn16)) { 
				SendCommand(15);
			}
		}
	};

	
	/**
	 * The target is CTRLP_BGMST_AUX2 only when the shared status equals it, otherwise
	 * CTRLP_BGMST_AUX1. The status is read at each press, so with status AUX1 the 0 key sends
	 * (AUX1, 13).
	 */
	private void SendCommand(int BtnCmd){
		int remotetype=MusicMenuFragmentActivity.CTRLP_BGMST_AUX1;
		if(MusicMenuFragmentActivity.currMenuBtnStatus==MusicMenuFragmentActivity.CTRLP_BGMST_AUX2){
			remotetype=MusicMenuFragmentActivity.CTRLP_BGMST_AUX2;
		}
		SendCommandDal.sendMusicControl(remotetype,BtnCmd);
	}
}
