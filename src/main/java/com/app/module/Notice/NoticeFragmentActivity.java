/*
 * Hosts four fragments (notice list, custom notice, bell and clock) in one frame and switches
 * between them by tag. onCreate inflates the layout, creates all four fragments once and shows the
 * notice fragment. It then wires the title bar and the three tab buttons and clicks the notice tab
 * to highlight it. Each tab sets the button backgrounds and calls SetCurrentShowFragment, which
 * the child fragments also call through their activity. The three status dots are recomputed from
 * the application's system status on resume and whenever the device list popup reports a status
 * change.
 */
package com.app.module.Notice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.Dal.SendCommandDal;
import com.app.base.BaseFragmentActivity;
import com.app.define.InfosApp;
import com.app.dialog.DeviceListPopWindow;
import com.app.view.TitleBarView;
import com.app.welltech.R;

/**
 * 报警信号器管理入口类
 * 
 */
public class NoticeFragmentActivity extends BaseFragmentActivity {

	/**
	 * 消息FragmentPager
	 */
	private NoticeFragment noticeFragment = null;
	/**
	 * 自定义发送消息FragmentPager
	 */
	private NoticeDefineFragment noticeDefineFragment = null;
	/**
	 * 自定应班铃FragmentPager
	 */
	private BellFragment bellFragment = null;
	/**
	 * 闹钟FragmentPager
	 */
	private ClockFragment clockFragment = null;

	private TitleBarView layout_titlebar = null;

	public Button btn_notice = null;
	public Button btn_bell = null;
	public Button btn_clock = null;

	public ImageView iv_noticepoint = null;
	public ImageView iv_bellpoint = null;
	public ImageView iv_clockpoint = null;

	private InfosApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run before initListener, because the listeners use the views found in init.
		setContentView(R.layout.noticefragment_act);
		init();
		initListener();
		// The fragment switch in this click has no effect here. Either the committed notice
		// fragment is found with the same tag, or the commit has not run yet and no fragment is
		// found, so the click only sets the tab backgrounds.
		btn_notice.performClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the title bar's device popup.
		layout_titlebar.devicePopDestory();
	}

	/**
	 * 界面初始化
	 */
	private void init() {
		layout_titlebar = (TitleBarView) findViewById(R.id.layout_titlebar);
		btn_notice = (Button) findViewById(R.id.btn_notice);
		btn_bell = (Button) findViewById(R.id.btn_bell);
		btn_clock = (Button) findViewById(R.id.btn_clock);

		iv_noticepoint = (ImageView) findViewById(R.id.iv_noticepoint);
		iv_bellpoint = (ImageView) findViewById(R.id.iv_bellpoint);
		iv_clockpoint = (ImageView) findViewById(R.id.iv_clockpoint);

		// Hands the inherited device list popup to the title bar.
		layout_titlebar.setDeviceListPop(listPop);

		app = (InfosApp) getApplication();
		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();

		// Each fragment is created once, and the same instances are reused on every switch.
		noticeFragment = new NoticeFragment();
		noticeDefineFragment = new NoticeDefineFragment();
		bellFragment = new BellFragment();
		clockFragment = new ClockFragment();

		// The first transaction is also added to the back stack.
		t.replace(R.id.noticecenter_frame, noticeFragment, "notice");
		t.addToBackStack(null);
		t.commit();
	}

	/**
	 * 事件初始化
	 */
	private void initListener() {
		layout_titlebar
				.setOnBarButtonListener(new TitleBarView.onBarButtonListener() {

					@Override
					public void onLeftButtonListenr(View v) {
						// The left title button sends the notice-zero command before closing the
						// screen.
						SendCommandDal.sendNoticeZero();
						delExistActivity();
						finish();
					}

				});

		btn_notice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_notice.setBackgroundResource(R.drawable.notice_title_notice_pre);
				btn_bell.setBackgroundResource(R.drawable.notice_title_bell_nor);
				btn_clock
						.setBackgroundResource(R.drawable.notice_title_clock_nor);
				SetCurrentShowFragment("notice");
			}
		});

		btn_bell.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_notice.setBackgroundResource(R.drawable.notice_title_notice_nor);
				btn_bell.setBackgroundResource(R.drawable.notice_title_bell_pre);
				btn_clock
						.setBackgroundResource(R.drawable.notice_title_clock_nor);
				SetCurrentShowFragment("bell");
			}
		});
		btn_clock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_notice.setBackgroundResource(R.drawable.notice_title_notice_nor);
				btn_bell.setBackgroundResource(R.drawable.notice_title_bell_nor);
				btn_clock
						.setBackgroundResource(R.drawable.notice_title_clock_pre);
				SetCurrentShowFragment("clock");
			}
		});

		// Status updates from the popup are hooked only when the popup exists.
		if (listPop != null) {
			listPop.setOnSystemStatusListener(new DeviceListPopWindow.onSystemStatusListenr() {

				@Override
				public void onsystemStatusListenr(int WorkType, int WorkType2) {

					setSystemStatus(WorkType, WorkType2);
				}
			});
		}
	}

	/**
	 * 刷新系统状态
	 * 
	 * @param WorkType 主模式
	 * @param WorkType2 从模式
	 */
	private void setSystemStatus(int WorkType, int WorkType2) {
		// All dots are hidden first and then shown by mode. The values are read from
		// app.getSystemStatusInfo() rather than from the arguments. Example: work type 4 with
		// second type 3 shows only the bell dot.
		iv_noticepoint.setVisibility(View.GONE);
		iv_bellpoint.setVisibility(View.GONE);
		iv_clockpoint.setVisibility(View.GONE);
		if (app.getSystemStatusInfo().getWorkType() == 2)
			iv_noticepoint.setVisibility(View.VISIBLE);
		if (app.getSystemStatusInfo().getWorkType() == 4
				&& app.getSystemStatusInfo().getWorkType2() == 3)
			iv_bellpoint.setVisibility(View.VISIBLE);
		if (app.getSystemStatusInfo().getWorkType() == 1)
			iv_clockpoint.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置所要显示的Fragment
	 * @param TagName Fragment的TAG名称
	 */
	public void SetCurrentShowFragment(String TagName) {
		// An unknown tag produces an empty transaction that is still added to the back stack and
		// committed.
		Fragment currFragment = getSupportFragmentManager().findFragmentById(
				R.id.noticecenter_frame);
		// only switch when a Fragment is shown and it is not the requested one
		if (currFragment != null && !currFragment.getTag().equals(TagName)) {
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			if (TagName.equals("notice"))
				t.replace(R.id.noticecenter_frame, noticeFragment, "notice");
			else if (TagName.equals("bell"))
				t.replace(R.id.noticecenter_frame, bellFragment, "bell");
			else if (TagName.equals("clock"))
				t.replace(R.id.noticecenter_frame, clockFragment, "clock");
			else if (TagName.equals("define"))
				t.replace(R.id.noticecenter_frame, noticeDefineFragment, "define");
			// Each switch adds a back stack entry, but onKeyDown finishes the activity on back, so
			// these entries are not popped by the back key.
			t.addToBackStack(null);
			t.commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The dots are skipped when no system status has been received yet.
		if (app.getSystemStatusInfo() != null)
			setSystemStatus(app.getSystemStatusInfo().getWorkType(), app
					.getSystemStatusInfo().getWorkType2());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity directly without popping fragments, and unlike the left title
		// button it sends no command.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
