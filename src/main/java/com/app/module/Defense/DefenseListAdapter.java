/*
 * List adapter that shows defense records, one row per DefenseInfo, each with a date line, a room
 * label and an event text. The activity pushes a fresh list through refreshData, which replaces
 * the adapter's own LinkedList and triggers a redraw. getView reuses row views through the
 * ViewItem holder stored as each view's tag. It formats the timestamp by locale, finds the room
 * name in app.getDevices() by zone number, and colours all three texts by the record's note value.
 */
package com.app.module.Defense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.define.DefenseInfo;
import com.app.define.InfosApp;
import com.app.welltech.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DefenseListAdapter extends BaseAdapter {
	/**
	 * Only events 0–4 have a content text; SHORT_TYPE_TOT (5) and any other value show none.
	 */
	private static final int SHORT_TYPE_HLP = 0;
	private static final int SHORT_TYPE_IDR = 1;
	private static final int SHORT_TYPE_ODR = 2;
	private static final int SHORT_TYPE_DBL = 3;
	private static final int SHORT_TYPE_DBL_EXT = 4;
	private static final int SHORT_TYPE_TOT = 5;
	/**
	 * Note values pick the text colour in getView: 1 and 2 have their own colours, while 0, 3 and
	 * any other value fall back to the PAST colour.
	 */
	private static final int SOS_NOTE_NULL = 0;
	private static final int SOS_NOTE_PREP = 1;
	private static final int SOS_NOTE_ALA = 2;
	private static final int SOS_NOTE_PAST = 3;
	private Context mContext;
	private LinkedList<DefenseInfo> dataInfos = null;

	/**
	 * Reassigned by every getView call, so it only refers to the holder of the row bound most
	 * recently.
	 */
	public ViewItem viewItem;
	private InfosApp app;
	private LayoutInflater layoutInflater;

	public DefenseListAdapter(Context context, InfosApp app) {
		this.mContext = context;
		this.app = app;
		dataInfos = new LinkedList<DefenseInfo>();
		layoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Clears before copying, so each call replaces the rows instead of appending to them; the
	 * argument must be non-null, because LinkedList.addAll throws NullPointerException on null.
	 */
	public void refreshData(List<DefenseInfo> info) {
		dataInfos.clear();
		dataInfos.addAll(info);
		notifyDataSetChanged();
	}

	public final class ViewItem {
		public TextView tv_date;
		public TextView tv_room;
		public TextView tv_content;
	}

	@Override
	public int getCount() {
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
		viewItem = null;
		// A new row inflates the layout and stores its holder as the tag, and a recycled row gets
		// the holder back from the tag, so the view lookups run once per row view.
		if (convertView == null) {
			viewItem = new ViewItem();
			convertView = layoutInflater.inflate(R.layout.defenselist_item, null);
			viewItem.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewItem.tv_room = (TextView) convertView.findViewById(R.id.tv_room);
			viewItem.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(viewItem);
		} else {
			viewItem = (ViewItem) convertView.getTag();
		}
		// Hours, minutes and seconds below 10 get a leading zero: hour 7 becomes "07", while hour
		// 12 stays "12". Month and day are not padded.
		String strHour = dataInfos.get(position).getHour() + "";
		if(dataInfos.get(position).getHour() < 10){
			strHour = "0" + dataInfos.get(position).getHour();
		}
		String strMin = dataInfos.get(position).getMinute() + "";
		if(dataInfos.get(position).getMinute() < 10){
			strMin = "0" + dataInfos.get(position).getMinute();
		}
		String strSec = dataInfos.get(position).getSecond() + "";
		if(dataInfos.get(position).getSecond() < 10){
			strSec = "0" + dataInfos.get(position).getSecond();
		}
		String dataTime = "";
		// English locales use dashes and all others the 年/月/日 markers; the year is prefixed with
		// "20", so year 23, month 3, day 5 at 7:04:09 prints as "2023-3-5   07:04:09".
		if(Locale.getDefault().getLanguage().equals("en")){
			dataTime = "20" + dataInfos.get(position).getYear() + "-"
				+ dataInfos.get(position).getMonth() + "-" + dataInfos.get(position).getDay() + "   " + strHour + ":"
				+ strMin + ":" + strSec;
		 }else{
			  dataTime = "20" + dataInfos.get(position).getYear() + "年"
				+ dataInfos.get(position).getMonth() + "月" + dataInfos.get(position).getDay() + "日   " + strHour + ":"
				+ strMin + ":" + strSec;
		}		
		viewItem.tv_date.setText(dataTime);
		// default label from the zone number, replaced by a matching device's room name
		viewItem.tv_room.setText(mContext.getString(R.string.T0024) + (dataInfos.get(position).getZone() + 1));
		// Zone 0 gives the default text followed by 1. The loop does not stop at a match, so when
		// several devices share a room number the last one wins; an empty room name keeps the
		// default label.
		if(app.getDevices() != null && app.getDevices().size() > 0){
			String roomName = "";
			for(int i = 0;  i < app.getDevices().size(); i++){
				if(app.getDevices().get(i).getRoomNumber() == dataInfos.get(position).getZone()){
					roomName = app.getDevices().get(i).getRoomName();
				}
			}
			if(!roomName.equals("")){
				viewItem.tv_room.setText(roomName);
			}
		}
		
		// Any event value outside 0–4 clears the text, so a recycled row does not keep the
		// previous row's content.
		if (dataInfos.get(position).getEvent() == SHORT_TYPE_HLP) {
			viewItem.tv_content.setText(mContext.getString(R.string.T0025));
		}else if (dataInfos.get(position).getEvent() == SHORT_TYPE_IDR) {
			viewItem.tv_content.setText(mContext.getString(R.string.T0026));
		} else if (dataInfos.get(position).getEvent() == SHORT_TYPE_ODR) {
			viewItem.tv_content.setText(mContext.getString(R.string.T0027));
		} else if (dataInfos.get(position).getEvent() == SHORT_TYPE_DBL) {
			viewItem.tv_content.setText(mContext.getString(R.string.T0028));
		} else if (dataInfos.get(position).getEvent() == SHORT_TYPE_DBL_EXT) {
			viewItem.tv_content.setText(mContext.getString(R.string.T0029));
		} else {
			viewItem.tv_content.setText("");
		}

		// Every branch sets all three colours, so a recycled row never keeps the colour of the row
		// it showed before.
		if (dataInfos.get(position).getNote() == SOS_NOTE_PREP) {
			viewItem.tv_date
					.setTextColor(mContext.getResources().getColor(R.color.SOS_NOTE_PREP_C));
			viewItem.tv_room
					.setTextColor(mContext.getResources().getColor(R.color.SOS_NOTE_PREP_C));
			viewItem.tv_content
					.setTextColor(mContext.getResources().getColor(R.color.SOS_NOTE_PREP_C));
		} else if (dataInfos.get(position).getNote() == SOS_NOTE_ALA) {
			viewItem.tv_date
					.setTextColor(mContext.getResources().getColor(R.color.SOS_NOTE_ALA_C));
			viewItem.tv_room
					.setTextColor(mContext.getResources().getColor(R.color.SOS_NOTE_ALA_C));
			viewItem.tv_content
					.setTextColor(mContext.getResources().getColor(R.color.SOS_NOTE_ALA_C));
		} else {
			viewItem.tv_date
					.setTextColor(mContext.getResources().getColor(R.color.SOS_NOTE_PAST_C));
			viewItem.tv_room
					.setTextColor(mContext.getResources().getColor(R.color.SOS_NOTE_PAST_C));
			viewItem.tv_content
					.setTextColor(mContext.getResources().getColor(R.color.SOS_NOTE_PAST_C));
		}
		return convertView;
	}
}
