/*
 * Builds a remote-control pad of fifteen buttons inside this LinearLayout and turns each press
 * into a numeric command passed to SendCommandDal.sendMusicControl. The constructors inflate the
 * layout and attach listeners only outside the layout editor, and init must run before
 * initListener because attaching listeners dereferences the buttons that init looks up. One shared
 * click listener maps the pressed button to a code. SendCommand then picks the target from
 * MusicMenuFragmentActivity.currMenuBtnStatus at the moment of the click.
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

public class Music_SAT_functionView extends LinearLayout{
	private Context mContext;
	private View mView;
	private LayoutInflater layoutInflater;
	private Button btn_enter;
	private Button btn_up;
	private Button btn_down;
	private Button btn_left;
	private Button btn_right;
	private Button btn_leftup;
	private Button btn_leftdown;
	private Button btn_rightup;
	private Button btn_rightdown;
	private Button btn_1;
	private Button btn_2;
	private Button btn_3;
	private Button btn_4;
	private Button btn_5;
	private Button btn_6;
	
	public Music_SAT_functionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// In the layout editor preview nothing is inflated and no listener is set, so every button
		// field stays null there.
		if(!this.isInEditMode()){
			  init();
			  initListener();
		}

	}
	
	public Music_SAT_functionView(Context context) {
		super(context);
		mContext = context;
		if(!this.isInEditMode()){
			init();
			initListener();
		}
	}
	
	private void init(){
		layoutInflater=LayoutInflater.from(mContext);
		// Inflating with a null parent leaves the layout root's own layout_* attributes unapplied;
		// the result becomes the single child added to this view.
		mView=layoutInflater.inflate(R.layout.music_sat_function_view, null);
		btn_enter=(Button)mView.findViewById(R.id.btn_enter);
		btn_up=(Button)mView.findViewById(R.id.btn_up);
		btn_down=(Button)mView.findViewById(R.id.btn_down);
		btn_left=(Button)mView.findViewById(R.id.btn_left);
		btn_right=(Button)mView.findViewById(R.id.btn_right);
		btn_leftup=(Button)mView.findViewById(R.id.btn_leftup);
		btn_leftdown=(Button)mView.findViewById(R.id.btn_leftdown);
		btn_rightup=(Button)mView.findViewById(R.id.btn_rightup);
		btn_rightdown=(Button)mView.findViewById(R.id.btn_rightdown);
		btn_1=(Button)mView.findViewById(R.id.btn_1);
		btn_2=(Button)mView.findViewById(R.id.btn_2);
		btn_3=(Button)mView.findViewById(R.id.btn_3);
		btn_4=(Button)mView.findViewById(R.id.btn_4);
		btn_5=(Button)mView.findViewById(R.id.btn_5);
		btn_6=(Button)mView.findViewById(R.id.btn_6);
		addView(mView);	
		setGravity(Gravity.CENTER_HORIZONTAL);
		// The four diagonal buttons and the six numbered buttons get their labels here in code,
		// while the enter and arrow buttons keep whatever the layout gives them.
		btn_leftup.setText("A");
		btn_leftdown.setText("C");
		btn_rightup.setText("B");
		btn_rightdown.setText("D");
		btn_1.setText("guide");
		btn_2.setText("exit");
		btn_3.setText("page+");
		btn_4.setText("info");
		btn_5.setText("last");
		btn_6.setText("page-");
	}
	
	private void initListener(){
		btn_enter.setOnClickListener(clickListener);
		btn_up.setOnClickListener(clickListener);
		btn_down.setOnClickListener(clickListener);
		btn_left.setOnClickListener(clickListener);
		btn_right.setOnClickListener(clickListener);
		btn_leftup.setOnClickListener(clickListener);
		btn_leftdown.setOnClickListener(clickListener);
		btn_rightup.setOnClickListener(clickListener);
		btn_rightdown.setOnClickListener(clickListener);
		btn_1.setOnClickListener(clickListener);
		btn_2.setOnClickListener(clickListener);
		btn_3.setOnClickListener(clickListener);
		btn_4.setOnClickListener(clickListener);   
		btn_5.setOnClickListener(clickListener);
		btn_6.setOnClickListener(clickListener);
	}
	 
	/**
	 * Compares the clicked view against each button in turn with independent ifs; each button is a
	 * separate object, so one click matches one branch. Arrows send 20 to 23 (up, down, left,
	 * right) and enter sends 24. A, B, C and D send 16 to 19. The numbered buttons send guide 25,
	 * info 26, exit 27, last 28, page+ 29 and page- 30.
	 */
	private OnClickListener clickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		if(v.equals(btn_enter)){
			SendCommand(24);		    			
		}
		if(v.equals(btn_up)){
			SendCommand(20);
		}
		if(v.equals(btn_down)){
			SendCommand(21);
		}
		if(v.equals(btn_left)){
			SendCommand(22);
		}
		if(v.equals(btn_right)){
			SendCommand(23);
		}
		if(v.equals(btn_leftup)){
			SendCommand(16);
		}
		if(v.equals(btn_leftdown)){
			SendCommand(18);
		}
		if(v.equals(btn_rightup)){
			SendCommand(17);
		}
		if(v.equals(btn_rightdown)){
			SendCommand(19);
		}
		if(v.equals(btn_1)){
			SendCommand(25);
		}
		if(v.equals(btn_2)){
			SendCommand(27);
		}
		if(v.equals(btn_3)){
			SendCommand(29);
		}
		if(v.equals(btn_4)){
			SendCommand(26);
		}
		if(v.equals(btn_5)){
			SendCommand(28); 
		}
		if(v.equals(btn_6)){
			SendCommand(30);
		}
		}
	};
	
	/**
	 * Reads the shared static status on every click instead of caching it, so a menu switch
	 * changes the target of later presses. Any status other than CTRLP_BGMST_AUX2 falls back to
	 * CTRLP_BGMST_AUX1; for example, with status AUX2 the enter button sends (AUX2, 24).
	 */
	private void SendCommand(int BtnCmd){
		int remotetype=MusicMenuFragmentActivity.CTRLP_BGMST_AUX1;
		if(MusicMenuFragmentActivity.currMenuBtnStatus==MusicMenuFragmentActivity.CTRLP_BGMST_AUX2){
			remotetype=MusicMenuFragmentActivity.CTRLP_BGMST_AUX2;
		}
		SendCommandDal.sendMusicControl(remotetype,BtnCmd);
	}

}
