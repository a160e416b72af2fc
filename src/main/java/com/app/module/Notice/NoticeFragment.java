/*
 * Shows the notice list from the application state and sends one of four preset notice commands.
 * Each preset button writes its index 0 to 3 into byte 34 of the shared CommandDefine.bNotice
 * array and queues the array as a Task. While the fragment is resumed, a broadcast receiver
 * listens for the transfer action and reloads the list when the result type signals that notices
 * are finished; onResume also reloads once. The last button asks the hosting
 * NoticeFragmentActivity to show the "define" fragment.
 */
package com.app.module.Notice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.app.define.CommandDefine;
import com.app.define.InfosApp;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.service.TaskResultType;
import com.app.welltech.R;

/**
 * 报警信息Fragment
 * 
 */
public class NoticeFragment extends Fragment {

	private Activity mActivity = null;

	private ListView lv_list = null;

	private Button btn_msg1 = null;
	private Button btn_msg2 = null;
	private Button btn_msg3 = null;
	private Button btn_msg4 = null;
	private Button btn_definemsg = null;

	private NoticeAdapter adapter = null;
	private InfosApp app = null;

	/**
	 * Registered in onResume and unregistered in onPause, so list updates arrive only while the
	 * fragment is in the foreground.
	 */
	private KYBroadcastReceiver receiver = null;
	private IntentFilter intentFilter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.notice_fragment, null);
		lv_list = (ListView) mView.findViewById(R.id.lv_list);

		btn_msg1 = (Button) mView.findViewById(R.id.btn_msg1);
		btn_msg2 = (Button) mView.findViewById(R.id.btn_msg2);
		btn_msg3 = (Button) mView.findViewById(R.id.btn_msg3);
		btn_msg4 = (Button) mView.findViewById(R.id.btn_msg4);

		btn_definemsg = (Button) mView.findViewById(R.id.btn_definemsg);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mActivity == null)
			mActivity = getActivity();
		app = (InfosApp) mActivity.getApplication();

		adapter = new NoticeAdapter(mActivity, app);
		lv_list.setAdapter(adapter);

		receiver = new KYBroadcastReceiver();
		intentFilter = new IntentFilter();
		// The action string is the decimal text of TaskResultType.TR_Type_Transfer.
		intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Transfer));

		initListener();
	}

	/**
	 * 事件初始化
	 */
	private void initListener() {
		// Buttons 1 to 4 send notice types 0 to 3.
		btn_msg1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendData(0);
			}
		});

		btn_msg2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendData(1);
			}
		});

		btn_msg3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendData(2);
			}
		});

		btn_msg4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendData(3);
			}
		});
		btn_definemsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((NoticeFragmentActivity) mActivity)
						.SetCurrentShowFragment("define");
			}
		});
	}

	/**
	 * 发送数据
	 * 
	 * @param bType 发送的消息类型
	 */
	public void sendData(int bType) {
		// b refers to the CommandDefine.bNotice array itself, not a copy, so the type byte written
		// here stays in the shared array; the array must hold at least 35 bytes.
		byte[] b = CommandDefine.bNotice;
		b[34] = (byte) bType;

		Task ts = new Task(b, false);
		ReceiveSocketService.newTask(ts);
	}

	/**
	 * 更新消息列表
	 */
	private void updateList() {
		// Nothing is reloaded while the application has no notice list.
		if(app.getNoticeListInfo() !=null){
			adapter.refreshData(app.getNoticeListInfo()
					.getNoticeInfos());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause keeps each registration paired with
		// exactly one unregistration.
		mActivity.registerReceiver(receiver, intentFilter);
		updateList();
	}

	@Override
	public void onPause() {
		super.onPause();
		mActivity.unregisterReceiver(receiver);
	}
	class KYBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other result types on the same action are ignored, and a missing extra reads as 0.
			int ResultType = intent.getIntExtra("ResultType", 0);
			if (ResultType == TaskResultType.TR_Transfer_NoticeFinish)
				updateList();
		}
	}
}
