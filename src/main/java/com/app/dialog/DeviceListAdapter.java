/*
 * Shows device names as single-line rows in the device popup and turns a tap into a connect, a
 * disconnect-then-switch, or just closing the popup. Row positions are used as indexes into the
 * application's device list, so refreshData must get names in that same order. ChangeDevicePos and
 * isChangeOtherDevice are public because DeviceListPopWindow reads and resets them to finish a
 * switch when the disconnect reply arrives.
 */
package com.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.Dal.SendCommandDal;
import com.app.define.InfosApp;
import com.app.welltech.R;

import java.util.LinkedList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter
{
	private Context mContext;
	private LinkedList<String> dataInfos = null;
	private PopupWindow mpop;
	/**
	 * -1 means no row is highlighted. Otherwise it is the row drawn in the highlight colour and,
	 * during a switch, the device to connect once the disconnect completes.
	 */
	public int ChangeDevicePos = -1; //切换的设备地址
    public boolean isChangeOtherDevice = false;//选择连接的设备与当前已连接的设备是否相同，相同不做切换连接操作
	private Button mtitle_btn_arrow=null;
	private InfosApp app;
	
	public void setTitle_btn_arrow(Button title_btn_arrow)
	{
		mtitle_btn_arrow = title_btn_arrow;
	}

	public DeviceListAdapter(Context c,PopupWindow currpop)
	{
		mContext = c;
		mpop = currpop;
		
		dataInfos = new LinkedList<String>();
		
		// The context must be an Activity, or this cast throws ClassCastException.
		Activity act=(Activity) mContext;
		app=(InfosApp) act.getApplication();
	}

	// 把获取到的数据刷新到ListView里
	public void refreshData(List<String> info)
	{
		// Copies the names instead of keeping the caller's list, so later changes to that list
		// leave the rows alone until the next refresh.
		dataInfos.clear();
		dataInfos.addAll(info);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return dataInfos.size() > 0 ? dataInfos.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return dataInfos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView tv = new TextView(mContext);
		tv.setText(dataInfos.get(position));
		tv.setTextSize(20);
		tv.setPadding(30, 10, 10, 10);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

		tv.setBackgroundColor(Color.TRANSPARENT);
		Log.e("ChangeDevicePos", "ChangeDevicePos=="+ChangeDevicePos);
		
		if(ChangeDevicePos==position)
		  tv.setBackgroundColor(mContext.getResources().getColor(R.color.list_bg_color));
		

		final int iPosition = position;
		tv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				// Tapping the device that is already current, matched by MAC address, only closes
				// the popup and sends nothing.
				if(app.getCurrDevice() != null && app.getDevices().get(iPosition).getMacAddress().equals(app.getCurrDevice().getMacAddress()))
				{
					Log.e("相同IP返回", "相同IP返回");
					if (mpop.isShowing())
					{
						if(mtitle_btn_arrow != null)
							mtitle_btn_arrow.setBackgroundResource(R.drawable.title_bar_main_middle_arrowup_nor);
						mpop.dismiss();
					}
				}
				else
				{
					if (app.getCurrDevice() != null)
					{//如果已有已连接的设备,断开再连
						// Only the disconnect goes out now; the pop window connects to the device
						// at ChangeDevicePos when the disconnect reply arrives.
						SendCommandDal.sendApplyDisconnect();
						ChangeDevicePos=iPosition;
						isChangeOtherDevice = true;
					}
					else
					{
						//else没有已连接的设备，直接连接选择的设备
						app.setControlTarget(app.getDevices().get(iPosition).getControlTarget());
						app.setControlSource(app.getDevices().get(iPosition).getControlSource());
					    SendCommandDal.sendApplyConnect(app.getDevices().get(iPosition).getIpAddress());
					    isChangeOtherDevice = false;
					    ChangeDevicePos=-1;
					}
					
					if (mpop.isShowing())
					{
						if(mtitle_btn_arrow != null)
							mtitle_btn_arrow.setBackgroundResource(R.drawable.title_bar_main_middle_arrowup_nor);
						mpop.dismiss();
					}
				}
			}
		});
		
		return tv;
	}
}
