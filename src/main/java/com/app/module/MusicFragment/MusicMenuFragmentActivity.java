/*
 * Shows the music-source menu and sends source, volume, mute and playback commands to the
 * controlled device. The source buttons, the off button and the receiver all drive one shared
 * state: the static currMenuBtnStatus, the off button's Integer tag (1 = panel shown, 0 = hidden)
 * and the fragment in center_frame. A user tap goes from a click listener to SetCurrentShowMenuBtn
 * and SetCurrentShowFragment, and then to a command send. Device status arrives through
 * KYBroadcastReceiver, and initSetting replays it by calling performClick on the same buttons with
 * isTouchSource cleared, so nothing is echoed back to the device. onResume must register the
 * receiver before initSetting runs, and onPause unregisters it.
 */
package com.app.module.MusicFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.Dal.SendCommandDal;
import com.app.base.BaseFragmentActivity;
import com.app.define.CommandDefine;
import com.app.define.InfosApp;
import com.app.dialog.VolumePopWindow;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.service.TaskResultType;
import com.app.view.TitleBarView;
import com.app.welltech.R;

/**
 * 创建描述：音源菜单
 */
public class MusicMenuFragmentActivity extends BaseFragmentActivity {
	/**
	 * Device types an AUX slot can be set to, compared with the values of getMusic_menu_AUX1Status
	 * and getMusic_menu_AUX2Status to pick icons and fragments.
	 */
	private final static int CTRLP_AUXTYP_DVD =0;//DVD
	private final static int CTRLP_AUXTYP_CD  =1;//CD
	private final static int CTRLP_AUXTYP_SAT =2;//SAT
	private final static int CTRLP_AUXTYP_TV  =3;//TV
	
	/**
	 * Source codes, used both as the value sent by sendSourceControl and as the value of
	 * currMenuBtnStatus; the device reports the active source in the same codes through getSource.
	 */
	public final static int CTRLP_BGMST_CLOSE    =0;	//CLOSE(暂停)
	public final static int CTRLP_BGMST_MP3      =1;	//MP3
	public final static int CTRLP_BGMST_BLUE     =2;	//BLUE
	public final static int CTRLP_BGMST_RADIO    =3;	//RADIO
	public final static int CTRLP_BGMST_NETRADIO =4;	//NETRADIO
	public final static int CTRLP_BGMST_AUX1     =5;	//AUX1
	public final static int CTRLP_BGMST_AUX2     =6;	//AUX2

	/**
	 * ON and OFF are set only by the off button's listener and are sent to the device like any
	 * other source code.
	 */
	public final static int CTRLP_BGMST_ON       =8;	//ON
	public final static int CTRLP_BGMST_OFF      =9;	//OFF
	
	/**
	 * Static, so it is shared with every instance and readable from other classes; init resets it
	 * to -1, a value that matches no source code, so the first initSetting always replays the
	 * device's source.
	 */
	public static int currMenuBtnStatus =-1;//当前按钮状态
	
	
	private InfosApp app;
	private byte[] bMusic;//music控制指令
	private TitleBarView layout_titlebar;
	private LinearLayout layout_framebg;//背景布局
	private RelativeLayout layout_menu_mp3,layout_menu_bluetooth,layout_menu_radio,layout_menu_mute;
	private RelativeLayout layout_menu_netradio,layout_menu_cd1,layout_menu_cd2,layout_menu_off;//按钮布局
	private ImageView iv_menu_mp3,iv_menu_bluetooth,iv_menu_radio,iv_menu_mute;
	private ImageView iv_menu_netradio,iv_menu_cd1,iv_menu_cd2,iv_menu_off;//图标状态
	public  FrameLayout center_frame;//fragment容器
	private RelativeLayout layout_play1,layout_play2;
	private Button btn_markleft,btn_markright1,btn_markleft3,btn_markright3;//电台标签
	private ImageView btn_markright2;
	private TextView tv_radiomark;//电台标签
	public  Button btn_play_back,btn_play_play,btn_play_next;//返回
	private ImageView iv_play_tool;//工具
	private SeekBar seekbar_sound;//音量seekbar
	/**
	 * True only while the user is dragging the volume bar; it lets onProgressChanged send commands
	 * and stops initSetting from moving the thumb under the user's finger.
	 */
	private boolean isTouchSound =false;//当前触摸位置
	/**
	 * Cleared while initSetting replays device state through performClick, so the click listeners
	 * update the UI without sending a source command back to the device.
	 */
	private boolean isTouchSource=true;//当前触摸位置	
	
	/**
	 * Each fragment is created once in init and then reused by SetCurrentShowFragment on every
	 * swap, so per-source state lives as long as the activity.
	 */
	private MusicMp3Fragment 		mp3Fragment;//MP3fragment
	private MusicBluetoothFragment bluetoothFragment;//Bluetoothfragment
	private MusicRadioFragment 		radioFragment;//Radiofragment
	private MusicNetRadioFragment 	netradioFragment;//NetRadiofragment
	private MusicCDFragment 		cdFragment;//CDfragment
	private MusicDVDFragment 		dvdFragment;//DVDfragment
	private MusicSATFragment 		satFragment;//SATfragment
	private MusicTVFragment 		tvFragment;//TVfragment
	private VolumePopWindow volPop; //音量调节弹出
	/**
	 * Registered in onResume and unregistered in onPause, so status broadcasts update this screen
	 * only while it is in the foreground.
	 */
	private KYBroadcastReceiver receiver;
	private IntentFilter intentFilter = null;
	
	/**
	 * Bound to the main thread's looper because it is created during construction on the UI
	 * thread, so the posted runnable may touch views.
	 */
	public Handler handler = new Handler();
	
	/**
	 * 重绘fragment
	 */
	public int refreshTime =1;
	/**
	 * Forces a redraw of the fragment area and its background; the off button posts it four times,
	 * at 300, 800, 1500 and 2000 ms. refreshTime counts the runs: it is reset to 1 once it goes
	 * past 4 and then incremented, so starting from 1 it takes the values 2, 3, 4, 5 and then goes
	 * back to 2.
	 */
	Runnable runnable = new Runnable() {   
	    @Override   
	    public void run() {  
	    	if(refreshTime>4)refreshTime=1;
		    
	    	center_frame.invalidate();
	    	layout_framebg.invalidate();
	    	
	        refreshTime++;  
	    }   

	};  

	/**
	 * Runs init before initListener because the listeners reference the views and fragments that
	 * init looks up and creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.musicfragment_act);
		init();
		initListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the title bar's device popup together with the activity.
		layout_titlebar.devicePopDestory();//销毁popWindow
	}
	
	/**
	 * Binds every view, shows the MP3 fragment as the first content, and prepares the receiver,
	 * the volume popup and the static status, but does not register the receiver; onResume does
	 * that.
	 */
	private void init() {	
		layout_framebg   = (LinearLayout) findViewById(R.id.layout_framebg);
		layout_titlebar  = (TitleBarView) findViewById(R.id.layout_titlebar);
		layout_menu_mp3  = (RelativeLayout) findViewById(R.id.layout_menu_mp3);
		layout_menu_bluetooth  = (RelativeLayout) findViewById(R.id.layout_menu_bluetooth);
		layout_menu_radio  = (RelativeLayout) findViewById(R.id.layout_menu_radio);
		layout_menu_mute  = (RelativeLayout) findViewById(R.id.layout_menu_mute);
		layout_menu_netradio  = (RelativeLayout) findViewById(R.id.layout_menu_netradio);
		layout_menu_cd1  = (RelativeLayout) findViewById(R.id.layout_menu_cd1);
		layout_menu_cd2  = (RelativeLayout) findViewById(R.id.layout_menu_cd2);
		layout_menu_off  = (RelativeLayout) findViewById(R.id.layout_menu_off);
		iv_menu_mp3  = (ImageView) findViewById(R.id.iv_menu_mp3);
		iv_menu_bluetooth  = (ImageView) findViewById(R.id.iv_menu_bluetooth);
		iv_menu_radio  	   = (ImageView) findViewById(R.id.iv_menu_radio);
		iv_menu_mute  	   = (ImageView) findViewById(R.id.iv_menu_mute);
		iv_menu_netradio   = (ImageView) findViewById(R.id.iv_menu_netradio);
		iv_menu_cd1  	   = (ImageView) findViewById(R.id.iv_menu_cd1);
		iv_menu_cd2  	   = (ImageView) findViewById(R.id.iv_menu_cd2);
		iv_menu_off  	   = (ImageView) findViewById(R.id.iv_menu_off);
		center_frame       = (FrameLayout) findViewById(R.id.center_frame);
		
		layout_play1  = (RelativeLayout) findViewById(R.id.layout_play1);
		layout_play2  = (RelativeLayout) findViewById(R.id.layout_play2);
		seekbar_sound = (SeekBar) findViewById(R.id.seekbar_sound);
		iv_play_tool = (ImageView) findViewById(R.id.iv_play_tool);
		
		tv_radiomark = (TextView) findViewById(R.id.tv_radiomark);
		
		btn_markleft   = (Button) findViewById(R.id.btn_markleft);
		btn_markleft3  = (Button) findViewById(R.id.btn_markleft3);
		btn_markright1 = (Button) findViewById(R.id.btn_markright1);
		btn_markright2 = (ImageView) findViewById(R.id.btn_markright2);
		btn_markright3 = (Button) findViewById(R.id.btn_markright3);
	
		btn_play_back = (Button) findViewById(R.id.btn_play_back);
		btn_play_play = (Button) findViewById(R.id.btn_play_play);
		btn_play_next = (Button) findViewById(R.id.btn_play_next);
		
		layout_titlebar.setDeviceListPop(listPop);//设置listPop
		
		// Tag 1 marks the source panel as shown, which matches the visible center_frame at start;
		// the source listeners and the off button both read this tag.
		layout_menu_off.setTag(1);//默认为打开
		iv_menu_mute.setBackgroundResource(R.drawable.music_menu_notmute);
		// Starts with the MP3 fragment so that SetCurrentShowFragment always finds a tagged
		// fragment in center_frame.
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		mp3Fragment = new MusicMp3Fragment();
		bluetoothFragment = new MusicBluetoothFragment();
		radioFragment     = new MusicRadioFragment();
		netradioFragment  = new MusicNetRadioFragment();
		cdFragment  	  = new MusicCDFragment();
		dvdFragment 	  = new MusicDVDFragment();
		satFragment       = new MusicSATFragment();
		tvFragment 	 	  = new MusicTVFragment();
		t.replace(R.id.center_frame, mp3Fragment, "mp3");
		t.addToBackStack(null);
		t.commit();
		app = (InfosApp)getApplication();
		bMusic = CommandDefine.bMusicControl ;
		
		receiver = new KYBroadcastReceiver();
		intentFilter = new IntentFilter();
		// The action is the decimal string of TR_Type_Control; the receiver then tells status
		// kinds apart by the ResultType extra.
		intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Control));	

		volPop =new VolumePopWindow(this);		
		
		// Reset on every creation because the field is static and may still hold the value left by
		// an earlier instance.
		currMenuBtnStatus =-1;
	}
	
	/**
	 * 初始化当前操作状态
	 */
	private void initSetting(){
		// Brings the screen in line with the last volume status saved in the application object;
		// it does nothing until a status has arrived. Bit 0x80 of the volume byte is the mute flag
		// and the low seven bits are the level: for example, 0x85 shows the mute icon and puts the
		// bar at 5.
		if(app.getVolumeStatusInfo()!=null){
			// Skipped while the user drags the bar, so an incoming status does not fight with the
			// drag.
			if(!this.isTouchSound){
				if((app.getVolumeStatusInfo().getVolume() & 0x80)==128){//静音
					iv_menu_mute.setBackgroundResource(R.drawable.music_menu_mute_nor);
					seekbar_sound.setProgress(app.getVolumeStatusInfo().getVolume()&0x7f);
				}
				else{//非静音
					iv_menu_mute.setBackgroundResource(R.drawable.music_menu_notmute);
					// In the unmuted case the high bit is clear, so the raw value is the level.
					seekbar_sound.setProgress(app.getVolumeStatusInfo().getVolume());
				}
			}
			// A range of zero or less is ignored, which keeps the bar's earlier maximum.
			if(app.getVolumeStatusInfo().getRangeVolume()>0)
				seekbar_sound.setMax(app.getVolumeStatusInfo().getRangeVolume());//音量方位调节
			//当前音源状态
			if(app.getVolumeStatusInfo().getSource()!=currMenuBtnStatus){
				Log.e("当前音源状态","当前音源状态=="+app.getVolumeStatusInfo().getSource());
				// The performClick calls below reuse the normal click handlers, and clearing this
				// flag makes them update only the UI instead of sending the source back to the
				// device.
				isTouchSource=false;
				
				center_frame.invalidate();
		    	layout_framebg.invalidate();
				
				//判断当前是否为关闭或者开启音源
				if(app.getVolumeStatusInfo().getSource()==CTRLP_BGMST_OFF||app.getVolumeStatusInfo().getSource()==CTRLP_BGMST_CLOSE){//当前为关闭状态时
					// The off handler toggles on the tag, so tag 1 makes the click hide the panel
					// and tag 0 makes it show the panel. This decides the panel state before a
					// source button is clicked.
					layout_menu_off.setTag(1);//设置为关闭状态
					layout_menu_off.performClick();
				}else{
					layout_menu_off.setTag(0);//设置为开启状态
					layout_menu_off.performClick();
				}
				
				// At most one of these matches; for OFF, CLOSE, ON or an unknown code no source
				// button is clicked, and the panel stays in the state just set.
				if(app.getVolumeStatusInfo().getSource()==CTRLP_BGMST_MP3)layout_menu_mp3.performClick();
				if(app.getVolumeStatusInfo().getSource()==CTRLP_BGMST_BLUE)layout_menu_bluetooth.performClick();
				if(app.getVolumeStatusInfo().getSource()==CTRLP_BGMST_RADIO)layout_menu_radio.performClick();
				if(app.getVolumeStatusInfo().getSource()==CTRLP_BGMST_NETRADIO)layout_menu_netradio.performClick();
				if(app.getVolumeStatusInfo().getSource()==CTRLP_BGMST_AUX1)layout_menu_cd1.performClick();
				if(app.getVolumeStatusInfo().getSource()==CTRLP_BGMST_AUX2)layout_menu_cd2.performClick();
				
				// Called again here because when no source button was clicked,
				// SetCurrentShowMenuBtn (which also calls this) never ran.
				SetPlayButtonStatus();
				// Restored only after every replayed click has finished, so later user taps send
				// commands again.
				isTouchSource=true;
			}
		}
	}
	
	/**
	 * Attaches all click and seek listeners. The source buttons share one pattern: show the panel
	 * if it is hidden, record the source, restyle the menu, swap the fragment, and send the source
	 * unless a replay is under way.
	 */
	private void initListener() {	
		layout_titlebar.setOnBarButtonListener(new TitleBarView.onBarButtonListener(){
			@Override
			public void onLeftButtonListenr(View v) {
				 finish();//关闭页面
			}		
		});
		
		/**
		 * 菜单选择   
		 */
		layout_menu_mp3.setOnClickListener(new View.OnClickListener(){	
			@Override
			public void onClick(View v) {
				// Opening the panel first matters because SetCurrentShowFragment does not swap
				// fragments while center_frame is GONE.
				if(layout_menu_off.getTag().equals(0))layout_menu_off.performClick();//判断关闭按钮是否打开
				
				currMenuBtnStatus =CTRLP_BGMST_MP3;
			
				SetCurrentShowMenuBtn("mp3");
				SetCurrentShowFragment("mp3");
				// Skipped during initSetting's replay, where the device already reports this
				// source.
				if(isTouchSource)SendCommandDal.sendSourceControl(currMenuBtnStatus);
			}
		});
		
		/**
		 * 菜单选择   
		 */
		layout_menu_bluetooth.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				if(layout_menu_off.getTag().equals(0))layout_menu_off.performClick();//判断关闭按钮是否打开
				
				currMenuBtnStatus =CTRLP_BGMST_BLUE;
				
				SetCurrentShowMenuBtn("bluetooth");
				SetCurrentShowFragment("bluetooth");
				if(isTouchSource)SendCommandDal.sendSourceControl(currMenuBtnStatus);
			}
			
		});
		
		/**
		 * 菜单选择   
		 */
		layout_menu_radio.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(layout_menu_off.getTag().equals(0))layout_menu_off.performClick();//判断关闭按钮是否打开
				
				currMenuBtnStatus =CTRLP_BGMST_RADIO;
				
				SetCurrentShowMenuBtn("radio");
				SetCurrentShowFragment("radio");
				if(isTouchSource)SendCommandDal.sendSourceControl(currMenuBtnStatus);
			}
			
		});
		
		/**
		 * 静音 
		 */
		layout_menu_mute.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Nothing to toggle before the device has sent its volume.
				if(app.getVolumeStatusInfo()==null)return;
				// Mutes or unmutes by flipping bit 0x80 of the last reported volume and sending
				// the result as a volume command. It writes into the array held in CommandDefine,
				// not a copy, setting slot 33 to 0x8D and slot 34 to the new volume byte.
				byte[] b =CommandDefine.bMusicVolume ;//music控制指令
				//为控制指令赋值
				b[33] =(byte)0x8D;
				
				// Example: a reported volume of 20 (0x14) is sent as 0x94 to mute; a reported 0x94
				// is sent as 0x14 to unmute.
				if((app.getVolumeStatusInfo().getVolume() & 0x80)==0){//非静音到静音
					
					b[34] = (byte) (app.getVolumeStatusInfo().getVolume() | 0x80);
					iv_menu_mute.setBackgroundResource(R.drawable.music_menu_mute_nor);
				}else{//静音到非静音
					// The icon changes at once, but the stored status changes only when the device
					// reports back, and the next initSetting then redraws from that report.
					b[34] = (byte) (app.getVolumeStatusInfo().getVolume() & 0x7F);
					iv_menu_mute.setBackgroundResource(R.drawable.music_menu_notmute);
				}
				
				Log.e("layout_menu_mute","layout_menu_mute=="+b[34]);
				// The command goes to the socket service's queue and this method does not wait for
				// a reply.
				Task ts = new Task(b, false);
				ReceiveSocketService.newTask(ts);
			}
		});
		
		/**
		 * 菜单选择   
		 */
		layout_menu_netradio.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(layout_menu_off.getTag().equals(0))layout_menu_off.performClick();//判断关闭按钮是否打开
				
				currMenuBtnStatus =CTRLP_BGMST_NETRADIO;
				
				SetCurrentShowMenuBtn("netradio");
				SetCurrentShowFragment("netradio");
				if(isTouchSource)SendCommandDal.sendSourceControl(currMenuBtnStatus);
			}
			
		});
		
		/**
		 * 菜单选择   
		 */
		layout_menu_cd1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(layout_menu_off.getTag().equals(0))layout_menu_off.performClick();//判断关闭按钮是否打开
				
				currMenuBtnStatus =CTRLP_BGMST_AUX1;
				
				SetCurrentShowMenuBtn("aux1");
				// The fragment follows the device type configured for the AUX1 slot; if the value
				// matches none of the four types, the current fragment stays.
				if(app.getMusic_menu_AUX1Status()==CTRLP_AUXTYP_DVD)SetCurrentShowFragment("dvd");
				if(app.getMusic_menu_AUX1Status()==CTRLP_AUXTYP_CD)SetCurrentShowFragment("cd");
				if(app.getMusic_menu_AUX1Status()==CTRLP_AUXTYP_SAT)SetCurrentShowFragment("sat");
				if(app.getMusic_menu_AUX1Status()==CTRLP_AUXTYP_TV)SetCurrentShowFragment("tv");	
				
				if(isTouchSource)SendCommandDal.sendSourceControl(currMenuBtnStatus);
			}
			
		});
		
		/**
		 * 菜单选择   
		 */
		layout_menu_cd2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(layout_menu_off.getTag().equals(0))layout_menu_off.performClick();//判断关闭按钮是否打开
				
				currMenuBtnStatus =CTRLP_BGMST_AUX2;
				
				SetCurrentShowMenuBtn("aux2");
				if(app.getMusic_menu_AUX2Status()==CTRLP_AUXTYP_DVD)SetCurrentShowFragment("dvd");
				if(app.getMusic_menu_AUX2Status()==CTRLP_AUXTYP_CD)SetCurrentShowFragment("cd");
				if(app.getMusic_menu_AUX2Status()==CTRLP_AUXTYP_SAT)SetCurrentShowFragment("sat");
				if(app.getMusic_menu_AUX2Status()==CTRLP_AUXTYP_TV)SetCurrentShowFragment("tv");
				if(isTouchSource)SendCommandDal.sendSourceControl(currMenuBtnStatus);
			}
			
		});
		
		/**
		 * 菜单选择   
		 */
		layout_menu_off.setOnClickListener(new View.OnClickListener(){	
			
			@Override
			public void onClick(View v) {
				// Resets the menu backgrounds in both branches, then toggles on the tag: tag 1
				// hides the panel and sets OFF, and tag 0 shows it and sets ON.
				layout_menu_off.setBackgroundResource(R.drawable.music_menu_downbtn_nor);//关闭菜单背景色
				layout_menu_mp3.setBackgroundResource(R.drawable.music_menu_upbtn_nor);//菜单背景色
				layout_menu_bluetooth.setBackgroundResource(R.drawable.music_menu_upbtn_nor);//菜单背景色
				layout_menu_radio.setBackgroundResource(R.drawable.music_menu_upbtn_nor);//菜单背景色
				layout_menu_mute.setBackgroundResource(R.drawable.music_menu_upbtn_nor);//菜单背景色
				layout_menu_netradio.setBackgroundResource(R.drawable.music_menu_downbtn_nor);//关闭菜单背景色
				// The hide branch greys the icons, closes the volume popup if it is open, and sets
				// the tag to 0 so that the next tap, or a source button, reopens the panel.
				if(layout_menu_off.getTag().equals(1)){//当前状态为打开
					//关闭的时候所有关联菜单变成灰色
					iv_menu_mp3.setBackgroundResource(R.drawable.music_menu_mp3_off);//菜单图标
					iv_menu_mute.setBackgroundResource(R.drawable.music_menu_mute_off);//菜单图标
					iv_menu_netradio.setBackgroundResource(R.drawable.music_menu_netradio_off);//菜单背景色	
					center_frame.setVisibility(View.GONE);//隐藏音源部分内容
					layout_play1.setVisibility(View.GONE);//隐藏控制部分内容
					layout_play2.setVisibility(View.GONE);//隐藏调音部分内容
					if(volPop.IsShow())volPop.PopClose();//关闭工具菜单
					currMenuBtnStatus =CTRLP_BGMST_OFF;
					layout_menu_off.setTag(0);//设置为关闭状态
					SetCurrnetShowAuxMenu("off");//判断菜单3菜单4关闭显示
					// Four delayed redraws repaint the area left behind by the hidden views.
					handler.postDelayed(runnable, 300);//延时重绘界面
					handler.postDelayed(runnable, 800);//延时重绘界面
					handler.postDelayed(runnable, 1500);//延时重绘界面
					handler.postDelayed(runnable, 2000);//延时重绘界面
				}else{//当前状态为关闭
					
					// When the panel reopens, the mute icon is rebuilt from the stored volume, and
					// with no status yet it shows the unmuted icon.
					iv_menu_mp3.setBackgroundResource(R.drawable.music_menu_mp3_nor);//菜单图标
					iv_menu_netradio.setBackgroundResource(R.drawable.music_menu_netradio_nor);
					if(app.getVolumeStatusInfo()!=null && (app.getVolumeStatusInfo().getVolume() & 0x80)==128){//静音
						iv_menu_mute.setBackgroundResource(R.drawable.music_menu_mute_nor);
						
					}
					else{//非静音
						iv_menu_mute.setBackgroundResource(R.drawable.music_menu_notmute);
						
					}
					center_frame.setVisibility(View.VISIBLE);//显示音源部分内容
					layout_play1.setVisibility(View.VISIBLE);//显示控制部分内容
					layout_play2.setVisibility(View.VISIBLE);//显示调音部分内容				
					currMenuBtnStatus =CTRLP_BGMST_ON;
					layout_menu_off.setTag(1);//保存当前显示状态。
					SetCurrnetShowAuxMenu("on");//判断菜单3菜单4关闭显示
				}
				
				// Sends OFF or ON for a user tap; during initSetting's replay nothing is sent.
				if(isTouchSource)SendCommandDal.sendSourceControl(currMenuBtnStatus);
			}
			
		});
			
		seekbar_sound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				// Clearing this flag when the drag ends stops later progress changes, such as ones
				// made by initSetting, from being sent to the device.
				isTouchSound =false;
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				isTouchSound =true;
			}
			
			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				// 值改变
				Log.e("Volume()", "Volume() onProgressChanged=="+arg1);	
				// Sends a volume command only when the user is dragging and the new value differs
				// from the last reported one. For the comparison the mute bit of the reported
				// volume is merged into the progress; for example, with 10 reported unmuted,
				// dragging to 12 sends 12.
				if(app.getVolumeStatusInfo()!=null){
					//判断当前是否为非静音状态
					int temparg1=arg1;
					if((app.getVolumeStatusInfo().getVolume() & 0x80)==128){//静音
						temparg1 = (byte) (temparg1 | 0x80);
					}
					if(app.getVolumeStatusInfo().getVolume()!=temparg1){		
						// Progress changes made in code, for example by initSetting, arrive with
						// isTouchSound false and send nothing.
						if(isTouchSound){
							byte[] bvol =CommandDefine.bMusicVolume ;//music控制指令
							//为控制指令赋值
							bvol[33] =(byte)0x8D;
							// Slot 34 gets the plain progress value, with no mute bit added.
							bvol[34] = (byte) arg1; 
							Task ts = new Task(bvol, false);
							ReceiveSocketService.newTask(ts);
						}
					}
				}
			}
		});
		
		iv_play_tool.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Toggles the volume popup and keeps the tool icon's pressed image in step with
				// whether the popup is shown.
				if(volPop.IsShow()){
					volPop.PopClose();
					iv_play_tool.setBackgroundResource(R.drawable.music_play_tool_nor);
				}else{
					volPop.PopShow(arg0);
					iv_play_tool.setBackgroundResource(R.drawable.music_play_tool_pre);
				}
			}		
		});
		
		
		/**
		 * 控制器
		 */		
		btn_play_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Each source uses its own action code for the same button (back sends 0 for MP3
				// but 1 for Bluetooth). The AUX sources send nothing here, and SetPlayButtonStatus
				// also disables these buttons for them.
				if(MusicMenuFragmentActivity.currMenuBtnStatus==CTRLP_BGMST_MP3)	SendCommandDal.sendMusicControl(MusicMenuFragmentActivity.currMenuBtnStatus, 0);//播放控制
				if(MusicMenuFragmentActivity.currMenuBtnStatus==CTRLP_BGMST_BLUE)	SendCommandDal.sendMusicControl(MusicMenuFragmentActivity.currMenuBtnStatus, 1);//播放控制
				if(MusicMenuFragmentActivity.currMenuBtnStatus==CTRLP_BGMST_RADIO)	SendCommandDal.sendMusicControl(MusicMenuFragmentActivity.currMenuBtnStatus, 0);//播放控制
				if(MusicMenuFragmentActivity.currMenuBtnStatus==CTRLP_BGMST_NETRADIO)	SendCommandDal.sendMusicControl(MusicMenuFragmentActivity.currMenuBtnStatus, 2);//播放控制
			}		
		});
		
		btn_play_play.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(MusicMenuFragmentActivity.currMenuBtnStatus==CTRLP_BGMST_MP3)	SendCommandDal.sendMusicControl(MusicMenuFragmentActivity.currMenuBtnStatus, 3);//播放控制
				if(MusicMenuFragmentActivity.currMenuBtnStatus==CTRLP_BGMST_BLUE)	SendCommandDal.sendMusicControl(MusicMenuFragmentActivity.currMenuBtnStatus, 0);//播放控制
				if(MusicMenuFragmentActivity.currMenuBtnStatus==CTRLP_BGMST_RADIO)	SendCommandDal.sendMusicControl(MusicMenuFragmentActivity.currMenuBtnStatus, 3);//播放控制
				if(MusicMenuFragmentActivity.currMenuBtnStatus==CTRLP_BGMST_NETRADIO)	SendCommandDal.sendMusicControl(MusicMenuFragmentActivity.currMenuBtnStatus, 4);//播放控制
			}		
		});
		
		btn_play_next.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(MusicMenuFragmentActivity.currMenuBtnStatus==CTRLP_BGMST_MP3)SendCommandDal.sendMusicControl(MusicMenuFragmentActivity.currMenuBtnStatus, 1);//播放控制
				if(MusicMenuFragmentActivity.currMenuBtnStatus==CTRLP_BGMST_BLUE)SendCommandDal.sendMusicControl(MusicMenuFragmentActivity.currMenuBtnStatus, 2);//播放控制
				if(MusicMenuFragmentActivity.currMenuBtnStatus==CTRLP_BGMST_RADIO)SendCommandDal.sendMusicControl(MusicMenuFragmentActivity.currMenuBtnStatus, 1);//播放控制
				if(MusicMenuFragmentActivity.currMenuBtnStatus==CTRLP_BGMST_NETRADIO)SendCommandDal.sendMusicControl(MusicMenuFragmentActivity.currMenuBtnStatus, 3);//播放控制
			}		
		});
		
		btn_markright1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Delegates to btn_markright2 so that both right-hand mark controls send the same
				// command.
				btn_markright2.performClick();//播放控制
			}		
		});
		
		btn_markright2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Acts only while MP3 is the current source; in any other state the tap is
				// ignored.
				if(currMenuBtnStatus==CTRLP_BGMST_MP3)SendCommandDal.sendMusicControl(currMenuBtnStatus, 2);//播放控制
			}		
		});
		
		btn_markleft3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Only for radio, with action codes 4 (left) and 5 (right).
				if(currMenuBtnStatus==CTRLP_BGMST_RADIO)SendCommandDal.sendMusicControl(currMenuBtnStatus, 4);//播放控制
			}		
		});
		
		btn_markright3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(currMenuBtnStatus==CTRLP_BGMST_RADIO)SendCommandDal.sendMusicControl(currMenuBtnStatus, 5);//播放控制
			}		
		});
	}
	
	/**
	 * 更新电台按钮状态
	 * @param Content      按钮上显示的文字
	 * @param contentLeft  左按钮名称
	 * @param contentRight 右按钮名称
	 */
	public void SetRadiomark(boolean isShowMark,String Content,String contentLeft,String contentRight){	
		// Hides every mark button first, so each call fully defines which ones are visible. The
		// "radio" text in contentLeft selects the radio button pair, any other non-empty text
		// shows the labelled left and right buttons, and an empty string shows none. contentLeft
		// must not be null because equals is called on it.
		btn_markleft.setVisibility(View.GONE);
		btn_markleft3.setVisibility(View.GONE);
		btn_markright1.setVisibility(View.GONE);
		btn_markright2.setVisibility(View.GONE);
		btn_markright3.setVisibility(View.GONE);
		
		if(contentLeft.equals("radio")){
			btn_markleft3.setVisibility(View.VISIBLE);
			btn_markleft3.setBackgroundResource(R.drawable.music_bottom_radioleft);
			btn_markright3.setVisibility(View.VISIBLE);
			btn_markright3.setBackgroundResource(R.drawable.music_bottom_radioright);
		}else if(!contentLeft.equals("")){
			// Only contentLeft and contentRight become labels; btn_markright2 is an image and gets
			// a background instead.
			btn_markleft.setVisibility(View.VISIBLE);
			btn_markleft.setText(contentLeft);
			btn_markright1.setVisibility(View.VISIBLE);
			btn_markright2.setVisibility(View.VISIBLE);
			btn_markright1.setText(contentRight);
			btn_markright2.setBackgroundResource(R.drawable.music_bottom_markright);
		}
		
		// The text is set even when isShowMark hides the label, so it is already in place when the
		// label is next shown.
		tv_radiomark.setText(Content);
		if(isShowMark)tv_radiomark.setVisibility(View.VISIBLE);
		else tv_radiomark.setVisibility(View.GONE);
	}
	
	/**
	 *更新控制器按钮状态
	 */	
	private void SetPlayButtonStatus(){
		// Resets all three controls to enabled with their default images before applying the
		// current source's exception, so an exception left by an earlier source never lingers.
		btn_play_play.setText("");	
		
		btn_play_play.setEnabled(true);
		btn_play_back.setEnabled(true);
		btn_play_next.setEnabled(true);
		
		btn_play_play.setBackgroundResource(R.drawable.music_play_play);
		btn_play_back.setBackgroundResource(R.drawable.music_play_back);
		btn_play_next.setBackgroundResource(R.drawable.music_play_next);
		
		// Radio swaps the play image for an "FM/AM" text label, and netradio uses a play/stop
		// image.
		if(currMenuBtnStatus==CTRLP_BGMST_RADIO){
			//radio
			btn_play_play.setBackgroundDrawable(null);
			btn_play_play.setText("FM/AM");
		}else if(currMenuBtnStatus==CTRLP_BGMST_NETRADIO){
			//网络电台
			btn_play_play.setBackgroundResource(R.drawable.music_play_playstop);
		}else if(currMenuBtnStatus==CTRLP_BGMST_AUX1||currMenuBtnStatus==CTRLP_BGMST_AUX2){
			//Aux1  Aux2   遥控
			btn_play_play.setEnabled(false);
			// AUX sources get disabled controls with their _pre images; the play listeners send
			// nothing for AUX anyway.
			btn_play_back.setEnabled(false);
			btn_play_next.setEnabled(false);
			
			btn_play_play.setBackgroundResource(R.drawable.music_play_play_pre);
			btn_play_back.setBackgroundResource(R.drawable.music_play_back_pre);
			btn_play_next.setBackgroundResource(R.drawable.music_play_next_pre);
		}
	}
	
	
	/**
	 * 设置当前菜单按钮样式
	 * @param TagName 菜单Tag名称
	 */
	private void SetCurrentShowMenuBtn(String TagName){			
		// Clears every menu highlight, restyles the AUX buttons through SetCurrnetShowAuxMenu,
		// highlights the chosen button, and finally refreshes the playback controls for
		// currMenuBtnStatus.
		layout_menu_mp3.setBackgroundResource(R.drawable.music_menu_upbtn_nor);
		layout_menu_bluetooth.setBackgroundResource(R.drawable.music_menu_upbtn_nor);
		layout_menu_radio.setBackgroundResource(R.drawable.music_menu_upbtn_nor);
		layout_menu_netradio.setBackgroundResource(R.drawable.music_menu_downbtn_nor);
		layout_menu_off.setBackgroundResource(R.drawable.music_menu_downbtn_nor);
		
		iv_menu_mp3.setBackgroundResource(R.drawable.music_menu_mp3_nor);
		
		// "aux1" and "aux2" are handled only inside this call; the chain below covers the other
		// four sources.
		SetCurrnetShowAuxMenu(TagName);//判断菜单3菜单4关闭显示
		
		if(TagName.equals("mp3")){
			layout_menu_mp3.setBackgroundResource(R.drawable.music_menu_upbtn_pre);
			iv_menu_mp3.setBackgroundResource(R.drawable.music_menu_mp3_pre);
		}
		else if(TagName.equals("bluetooth")){
			layout_menu_bluetooth.setBackgroundResource(R.drawable.music_menu_upbtn_pre);
		}
		else if(TagName.equals("radio")){
			layout_menu_radio.setBackgroundResource(R.drawable.music_menu_upbtn_pre);
		}
		else if(TagName.equals("netradio")){
			layout_menu_netradio.setBackgroundResource(R.drawable.music_menu_upbtn_pre);
		}
		
		// Listeners set currMenuBtnStatus before calling this method, so the controls match the
		// new source.
		SetPlayButtonStatus();//设置下方控制器状态
	}
	
	/**
	 * 设置当前菜单按钮样式
	 * @param TagName 菜单Tag名称
	 */
	private void SetCurrnetShowAuxMenu(String TagName){
		// Restyles both AUX buttons from their configured device types: the icon is the type's
		// _nor image, the _pre image when TagName selects that slot, or the _off image for "off".
		// Any other tag, such as "on", leaves the _nor icon.
		layout_menu_cd1.setBackgroundResource(R.drawable.music_menu_downbtn_nor);
		layout_menu_cd2.setBackgroundResource(R.drawable.music_menu_downbtn_nor);
		
		// Resets the pagers of the SAT and DVD fragments on every restyle, including the ones done
		// by the receiver and the off button.
		satFragment.ResetPager();
		dvdFragment.ResetPager();
		
		// A slot whose status is outside 0..3 matches no block, and its icon keeps its previous
		// image.
		if(app.getMusic_menu_AUX1Status()==CTRLP_AUXTYP_DVD){
			iv_menu_cd1.setBackgroundResource(R.drawable.music_menu_dvd1_nor);
			if(TagName.equals("aux1")){
				layout_menu_cd1.setBackgroundResource(R.drawable.music_menu_upbtn_pre);
				iv_menu_cd1.setBackgroundResource(R.drawable.music_menu_dvd1_pre);
			}

			if(TagName.equals("off")){
				iv_menu_cd1.setBackgroundResource(R.drawable.music_menu_dvd1_off);
			}
		}
		
		if(app.getMusic_menu_AUX1Status()==CTRLP_AUXTYP_CD){
			iv_menu_cd1.setBackgroundResource(R.drawable.music_menu_cd1_nor);
			if(TagName.equals("aux1")){
				layout_menu_cd1.setBackgroundResource(R.drawable.music_menu_upbtn_pre);
				iv_menu_cd1.setBackgroundResource(R.drawable.music_menu_cd1_pre);
			}
			if(TagName.equals("off")){
				iv_menu_cd1.setBackgroundResource(R.drawable.music_menu_cd1_off);
			}
		}
		
		if(app.getMusic_menu_AUX1Status()==CTRLP_AUXTYP_SAT){
			iv_menu_cd1.setBackgroundResource(R.drawable.music_menu_sat1_nor);
			if(TagName.equals("aux1")){
				layout_menu_cd1.setBackgroundResource(R.drawable.music_menu_upbtn_pre);
				iv_menu_cd1.setBackgroundResource(R.drawable.music_menu_sat1_pre);
			}
			if(TagName.equals("off")){
				iv_menu_cd1.setBackgroundResource(R.drawable.music_menu_sat1_off);
			}
		}
		
		if(app.getMusic_menu_AUX1Status()==CTRLP_AUXTYP_TV){
			iv_menu_cd1.setBackgroundResource(R.drawable.music_menu_tv1_nor);
			if(TagName.equals("aux1")){
				layout_menu_cd1.setBackgroundResource(R.drawable.music_menu_upbtn_pre);
				iv_menu_cd1.setBackgroundResource(R.drawable.music_menu_tv1_pre);
			}
			if(TagName.equals("off")){
				iv_menu_cd1.setBackgroundResource(R.drawable.music_menu_tv1_off);
			}
		}
		

		// Same rules for the AUX2 slot, using the "aux2" tag.
		if(app.getMusic_menu_AUX2Status()==CTRLP_AUXTYP_DVD){
			iv_menu_cd2.setBackgroundResource(R.drawable.music_menu_dvd2_nor);
			if(TagName.equals("aux2")){
				layout_menu_cd2.setBackgroundResource(R.drawable.music_menu_upbtn_pre);
				iv_menu_cd2.setBackgroundResource(R.drawable.music_menu_dvd2_pre);
			}
			if(TagName.equals("off")){
				iv_menu_cd2.setBackgroundResource(R.drawable.music_menu_dvd2_off);
			}
		}
		
		if(app.getMusic_menu_AUX2Status()==CTRLP_AUXTYP_CD){
			iv_menu_cd2.setBackgroundResource(R.drawable.music_menu_cd2_nor);
			if(TagName.equals("aux2")){
				layout_menu_cd2.setBackgroundResource(R.drawable.music_menu_upbtn_pre);
				iv_menu_cd2.setBackgroundResource(R.drawable.music_menu_cd2_pre);
			}
			if(TagName.equals("off")){
				iv_menu_cd2.setBackgroundResource(R.drawable.music_menu_cd2_off);
			}
		}
		
		if(app.getMusic_menu_AUX2Status()==CTRLP_AUXTYP_SAT){
			iv_menu_cd2.setBackgroundResource(R.drawable.music_menu_sat2_nor);
			if(TagName.equals("aux2")){
				layout_menu_cd2.setBackgroundResource(R.drawable.music_menu_upbtn_pre);
				iv_menu_cd2.setBackgroundResource(R.drawable.music_menu_sat2_pre);
			}
			if(TagName.equals("off")){
				iv_menu_cd2.setBackgroundResource(R.drawable.music_menu_sat2_off);
			}
		}
		
		if(app.getMusic_menu_AUX2Status()==CTRLP_AUXTYP_TV){
			iv_menu_cd2.setBackgroundResource(R.drawable.music_menu_tv2_nor);
			if(TagName.equals("aux2")){
				layout_menu_cd2.setBackgroundResource(R.drawable.music_menu_upbtn_pre);
				iv_menu_cd2.setBackgroundResource(R.drawable.music_menu_tv2_pre);
			}
			if(TagName.equals("off")){
				iv_menu_cd2.setBackgroundResource(R.drawable.music_menu_tv2_off);
			}
		}
	}
	
	
	/**
	 * 设置当前界面上显示的fragment
	 * @param TagName fragment名称
	 */
	public void SetCurrentShowFragment(String TagName){
		// While the panel is hidden, only a redraw is requested and no fragment is swapped, so
		// callers must show center_frame first to change the content.
		if(center_frame.getVisibility()==View.GONE){//当前隐藏时
			center_frame.invalidate();
	    	layout_framebg.invalidate();
		}
		else{		
			Fragment currFragment = getSupportFragmentManager().findFragmentById(R.id.center_frame); 
			// Returns early when the requested fragment is already shown, which avoids a no-op
			// transaction and a back stack entry. Every fragment placed here is given a tag, and
			// this check relies on that.
			if(currFragment!=null&&currFragment.getTag().equals(TagName))return;
			// An unknown TagName matches no branch, so an empty transaction is still committed.
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			if(TagName.equals("mp3")){
				t.replace(R.id.center_frame, mp3Fragment, "mp3");
			}
			else if(TagName.equals("bluetooth")){
				t.replace(R.id.center_frame, bluetoothFragment, "bluetooth");
			}
			else if(TagName.equals("radio")){
				t.replace(R.id.center_frame, radioFragment, "radio");
			}
			else if(TagName.equals("netradio")){
				t.replace(R.id.center_frame, netradioFragment, "netradio");
			}
			else if(TagName.equals("cd")){
				t.replace(R.id.center_frame, cdFragment, "cd");
			}
			else if(TagName.equals("dvd")){
				t.replace(R.id.center_frame, dvdFragment, "dvd");
			}
			else if(TagName.equals("sat")){
				t.replace(R.id.center_frame, satFragment, "sat");
			}
			else if(TagName.equals("tv")){
				t.replace(R.id.center_frame, tvFragment, "tv");
			}
			// Each swap adds a back stack entry; onKeyDown finishes the activity on back, so these
			// entries are not popped by the back key.
			t.addToBackStack(null);
			// commitAllowingStateLoss does not throw if the activity state has already been saved,
			// which plain commit would; swaps can also come from the broadcast receiver.
			t.commitAllowingStateLoss();
			// Resets both pagers after every swap, whichever fragment was chosen.
			satFragment.ResetPager();
			dvdFragment.ResetPager();
		}
	}

	/**
	 * Registers the receiver before initSetting so that status broadcasts are not missed, then
	 * syncs the UI with the last stored status.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(receiver, intentFilter);
		initSetting();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Unregisters in onPause to match the registration in onResume; unregistering a receiver
		// that is not registered throws.
		unregisterReceiver(receiver);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the whole activity instead of popping the fragment back stack.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			finish();//关闭页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Handles status broadcasts from the socket service, telling them apart by the integer
	 * ResultType extra (0 if it is missing).
	 */
	class KYBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A volume status runs the full replay in initSetting, which can also change the
			// source and panel state.
			if (intent.getIntExtra("ResultType", 0) == TaskResultType.TR_VolumeStatus){
				initSetting();
			}
			// An AUX configuration change restyles the AUX buttons and, if an AUX source is
			// active, swaps to the fragment for its new device type.
			if(intent.getIntExtra("ResultType", 0) == TaskResultType.TR_AuxStatus){
				if(currMenuBtnStatus==CTRLP_BGMST_AUX1){
					SetCurrnetShowAuxMenu("aux1");//判断菜单3菜单4关闭显示
					if(app.getMusic_menu_AUX1Status()==CTRLP_AUXTYP_DVD)SetCurrentShowFragment("dvd");
					if(app.getMusic_menu_AUX1Status()==CTRLP_AUXTYP_CD)SetCurrentShowFragment("cd");
					if(app.getMusic_menu_AUX1Status()==CTRLP_AUXTYP_SAT)SetCurrentShowFragment("sat");
					if(app.getMusic_menu_AUX1Status()==CTRLP_AUXTYP_TV)SetCurrentShowFragment("tv");
				}else if(currMenuBtnStatus==CTRLP_BGMST_AUX2){
					SetCurrnetShowAuxMenu("aux2");//判断菜单3菜单4关闭显示
					if(app.getMusic_menu_AUX2Status()==CTRLP_AUXTYP_DVD)SetCurrentShowFragment("dvd");
					if(app.getMusic_menu_AUX2Status()==CTRLP_AUXTYP_CD)SetCurrentShowFragment("cd");
					if(app.getMusic_menu_AUX2Status()==CTRLP_AUXTYP_SAT)SetCurrentShowFragment("sat");
					if(app.getMusic_menu_AUX2Status()==CTRLP_AUXTYP_TV)SetCurrentShowFragment("tv");
				}else{
					// Otherwise only the AUX icons are redrawn: greyed when the state is OFF, and
					// _nor for any other state.
					if(currMenuBtnStatus==CTRLP_BGMST_OFF)
					SetCurrnetShowAuxMenu("off");//判断菜单3菜单4关闭显示
					else
					SetCurrnetShowAuxMenu("on");//判断菜单3菜单4关闭显示
				}
			}
		}
	}
}
