/*
 * Feeds a list of notices to a ListView. refreshData replaces the whole list. getView reuses row
 * views through a ViewItem holder kept in the view tag, and formats each notice's time by locale.
 * It labels the room from the app's device list where a room number matches the notice's place,
 * and colours the row by its note flag.
 */
package com.app.module.Notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.define.InfosApp;
import com.app.define.NoticeInfo;
import com.app.welltech.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class NoticeAdapter extends BaseAdapter {

	private LinkedList<NoticeInfo> dataInfos = null;
	private Context mContext;
	private InfosApp app;
	private LayoutInflater layoutInflater;
	/**
	 * Overwritten on every getView call, so it holds the holder of the row bound last.
	 */
	public ViewItem viewItem;// 消息实体

	public NoticeAdapter(Context context, InfosApp infosApp) {
		mContext = context;
		app = infosApp;
		dataInfos = new LinkedList<NoticeInfo>();
		layoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 数据增加刷新
	 * 
	 * @param info 最新数据
	 */
	public void refreshData(List<NoticeInfo> info) {
		// Replaces the contents rather than appending to them; a null list makes addAll throw.
		dataInfos.clear();
		dataInfos.addAll(info);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Both branches give the list size, since a size is never negative.
		return dataInfos.size() > 0 ? dataInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView already carries its holder, so inflating and looking up the views
		// happens only for new rows.
		viewItem = null;
		if (convertView == null) {
			viewItem = new ViewItem();
			convertView = layoutInflater
					.inflate(R.layout.defenselist_item, null);
			viewItem.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewItem.tv_room = (TextView) convertView
					.findViewById(R.id.tv_room);
			viewItem.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			convertView.setTag(viewItem);
		} else {
			viewItem = (ViewItem) convertView.getTag();
		}

		// Hour, minute and second are zero-padded below 10, so 8, 5 and 7 give "08:05:07".
		String strHour = ""+dataInfos.get(position).getHour();
		if(dataInfos.get(position).getHour() < 10)
		{
			strHour = "0"+dataInfos.get(position).getHour();
		}
		String strMin = ""+dataInfos.get(position).getMin();
		if(dataInfos.get(position).getMin() < 10)
		{
			strMin = "0"+dataInfos.get(position).getMin();
		}
		String strSec = ""+dataInfos.get(position).getSec();
		if(dataInfos.get(position).getSec() < 10)
		{
			strSec = "0"+dataInfos.get(position).getSec();
		}
		
		
		String dataTime;
		// The year is prefixed with "20", and month and day are left unpadded. English locales use
		// dash separators, and every other locale uses the Chinese year, month and day markers.
		if (Locale.getDefault().getLanguage().equals("en")) {
			dataTime = "20" + dataInfos.get(position).getYear() + "-"
					+ dataInfos.get(position).getMonth()
					+ "-" + dataInfos.get(position).getDay() + "   " + strHour + ":"
					+ strMin + ":" + strSec;
		} else {
			dataTime = "20" + dataInfos.get(position).getYear()
					+ "年" + dataInfos.get(position).getMonth() + "月"
					+ dataInfos.get(position).getDay() + "日   " + strHour+ ":"
					+ strMin + ":" + strSec;
		}

		viewItem.tv_date.setText(dataTime);
		// The default label is the T0024 string plus place+1, so place 0 shows as 1. The loop
		// below does not break, so when several devices share the room number, the last match
		// wins.
		viewItem.tv_room.setText(mContext.getString(R.string.T0024)+(dataInfos.get(position).getPlace()+1));
		if(app.getDevices() != null && app.getDevices().size() > 0)
		{
			String roomName = "";
			for(int i = 0;i < app.getDevices().size();i ++)
			{
				if(app.getDevices().get(i).getRoomNumber() == dataInfos.get(position).getPlace())
				{
					roomName = app.getDevices().get(i).getRoomName();
				}
			}
			// An empty match keeps the numbered default label.
			if(!roomName.equals(""))viewItem.tv_room.setText(roomName);
		}
		viewItem.tv_content.setText(dataInfos.get(position).getName());
		// A note value of exactly 1 uses the SOS_NOTE_ALA_C colour and any other value uses
		// SOS_NOTE_PAST_C. Both branches set all three colours because a recycled row keeps the
		// colours of its last use.
		if (dataInfos.get(position).getNote() == 1)// 判断未读消息
		{
			viewItem.tv_date.setTextColor(mContext.getResources().getColor(
					R.color.SOS_NOTE_ALA_C));
			viewItem.tv_room.setTextColor(mContext.getResources().getColor(
					R.color.SOS_NOTE_ALA_C));
			viewItem.tv_content.setTextColor(mContext.getResources().getColor(
					R.color.SOS_NOTE_ALA_C));
		} else {
			viewItem.tv_date.setTextColor(mContext.getResources().getColor(
					R.color.SOS_NOTE_PAST_C));
			viewItem.tv_room.setTextColor(mContext.getResources().getColor(
					R.color.SOS_NOTE_PAST_C));
			viewItem.tv_content.setTextColor(mContext.getResources().getColor(
					R.color.SOS_NOTE_PAST_C));
		}

		return convertView;
	}

	/**
	 * 保存界面选项
	 */
	public final class ViewItem {
		public TextView tv_date;// 时间文本
		public TextView tv_room;// 房间文本
		public TextView tv_content;// 内容文本
	}
}
