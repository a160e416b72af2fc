/*
 * Lets the user type a message, tick target rooms in a NoticeDefineAdapter list and send the text
 * as one command frame through ReceiveSocketService. onActivityCreated builds the adapter with the
 * current device's room number, or -1 when there is none, wires the buttons and fills the list
 * from the application's device list. On send, the ticked room numbers are folded into a bit mask.
 * The frame is then built from a fixed header, the mask, the volume and the converted text. The
 * other button asks the hosting NoticeFragmentActivity to show the "notice" fragment.
 */
package com.app.module.Notice;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.app.define.CommandDefine;
import com.app.define.InfosApp;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.utils.ByteConversionUtil;
import com.app.welltech.R;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Map;

/**
 * 自定义发送报警信息的Fragment
 * 
 */
public class NoticeDefineFragment extends Fragment {

	private Activity mActivity = null;

	private ListView lv_list = null;
	private EditText et_input = null;
	private Button btn_send = null;
	private Button btn_msg = null;

	private NoticeDefineAdapter adapter = null;
	private InfosApp app = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.noticedefine_fragment, null);
		lv_list = (ListView) mView.findViewById(R.id.lv_list);
		et_input = (EditText) mView.findViewById(R.id.et_input);
		btn_send = (Button) mView.findViewById(R.id.btn_send);
		btn_msg = (Button) mView.findViewById(R.id.btn_msg);

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The hosting Activity is cached once, and its application object must be an InfosApp.
		if (mActivity == null)
			mActivity = getActivity();
		app = (InfosApp) mActivity.getApplication();
		
		// The current device's room becomes the adapter's disabled row.
		if(app.getCurrDevice()!=null)
			adapter = new NoticeDefineAdapter(mActivity,app.getCurrDevice().getRoomNumber());
		else
			adapter = new NoticeDefineAdapter(mActivity,-1);
		lv_list.setAdapter(adapter);

		// Both calls need adapter and app, which are set above.
		initListener();
		updateList();
	}

	/**
	 * 更新列表信息
	 */
	private void updateList() {
		// The list is left as it is when there are no devices.
		if (app.getDevices() != null && app.getDevices().size() > 0) {
			adapter.refreshData(app.getDevices());
		}
	}

	/**
	 * 事件初始化
	 */
	private void initListener() {
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field shows a toast; with no current device the text is not sent and no
				// message appears.
				if (et_input.getText().toString() == null ||et_input.getText().toString().equals(""))
					Toast.makeText(mActivity, getString(R.string.T0067),
							Toast.LENGTH_SHORT).show();
				else
					if(app.getCurrDevice()!=null)
						sendData(et_input.getText().toString());

			}
		});
		btn_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((NoticeFragmentActivity) mActivity)
						.SetCurrentShowFragment("notice");
			}
		});

	}

	/**
	 * 发送数据
	 * 
	 * @param commandMsg 发送的消息
	 */
	public void sendData(String commandMsg) {
		// A zero mask means no room is ticked.
		long devBuffer = getSelectDevice();
		if(devBuffer==0){
			Toast.makeText(mActivity, getString(R.string.T0048),
					Toast.LENGTH_SHORT).show();
		}else{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int i;
			// Frame layout: the first 34 bytes of CommandDefine.bNotice, then 0xff, the room mask
			// as 4 bytes low byte first, one volume byte, seven zero bytes, the converted text and
			// four zero bytes.
			for (i = 0; i < 34; i++)
				out.write(CommandDefine.bNotice[i]);

			out.write(0xff);

			// Example: with rooms 0 and 3 ticked the mask is 9, written as 09 00 00 00.
			out.write((int) (devBuffer & 0xFFL));
			out.write((int) (devBuffer >> 8 & 0xFFL));
			out.write((int) (devBuffer >> 16 & 0xFFL));
			out.write((int) (devBuffer >> 24 & 0xFFL));

			out.write(app.getVolumeStatusInfo().getVolume());

			out.write(0x00);
			out.write(0x00);
			out.write(0x00);
			out.write(0x00);
			out.write(0x00);
			out.write(0x00);
			out.write(0x00);

			// The text's bytes in the platform default charset go through
			// ByteConversionUtil.UTF8_TO_UNICODE, and the result is copied into the frame byte by
			// byte.
			byte[] unicode = ByteConversionUtil.UTF8_TO_UNICODE(commandMsg
					.getBytes());

			for (i = 0; i < unicode.length; i++)
				out.write(unicode[i]);

			out.write(0x00);
			out.write(0x00);
			out.write(0x00);
			out.write(0x00);

			byte b[] = out.toByteArray();
			// The frame is queued as a Task, and the success toast appears as soon as it is queued
			// rather than on any reply.
			Task ts = new Task(b, false);
			ReceiveSocketService.newTask(ts);
			Toast.makeText(mActivity, getString(R.string.T0049),
					Toast.LENGTH_SHORT).show();
		}
		

	}

	/**
	 * 得到选中的设备
	 * @return 选中设备的总的buffer状态
	 */
	private long getSelectDevice() {
		// One bit is ORed in per ticked room, read from the values of checkedRooms.
		long result = 0l;
		Iterator<Map.Entry<Integer, Integer>> iter = adapter.checkedRooms.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Integer> entry = iter.next();
			// The shift is evaluated on int and then widened to long; example: room 2 sets 0x4.
			result = result | 1 << entry.getValue();
		}
		return result;
	}
}
