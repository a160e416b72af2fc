/*
 * Adapts the stored favorite stations, kept as MusicRadioInfo, to rows that show each favorite's
 * own name and an edit icon. Tapping a name sends that station's frequency through
 * ReceiveSocketService and highlights the rows whose name matches it. The edit icon opens a dialog
 * that either renames the favorite in MusicRadioDB or, through delFavAlert and a second
 * confirmation, deletes it from both the database and the list. Rows are recycled with a tagged
 * holder, and every click handler is rebuilt on each bind.
 */
package com.app.module.MusicFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.db.MusicRadioDB;
import com.app.define.CommandDefine;
import com.app.define.MusicRadioInfo;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.utils.ByteConversionUtil;
import com.app.welltech.R;

import java.util.LinkedList;
import java.util.List;

public class MusicRadioFavAdapter extends BaseAdapter {

	private LinkedList<MusicRadioInfo> dataInfos = null;
	/**
	 * Holds the frequency text of the playing station as returned by getName, not a position, so
	 * every favorite saved under that frequency is highlighted.
	 */
	public String currPlaying = "";

	private Context mContext;
	private LayoutInflater layoutInflater;
	public ViewItem viewItem;
	private MusicRadioDB db;
	

	public MusicRadioFavAdapter(Context context) {

		mContext = context;

		dataInfos = new LinkedList<MusicRadioInfo>();
		layoutInflater = LayoutInflater.from(mContext);
		db = new MusicRadioDB(mContext);
	}

	public void refreshData(List<MusicRadioInfo> info) {

		dataInfos.clear();
		// Copies the entries into this adapter's own list, so the removals made in delFavAlert
		// only change this list.
		dataInfos.addAll(info);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return (dataInfos.size() > 0 ? dataInfos.size() : 0);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewItem = null;

		if (convertView == null) {
			viewItem = new ViewItem();
			convertView = layoutInflater.inflate(R.layout.musicradio_item, null);
			viewItem.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			viewItem.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewItem.iv_love = (ImageView) convertView.findViewById(R.id.iv_love);
			viewItem.iv_favfunt = (ImageView) convertView.findViewById(R.id.iv_favfunt);
			viewItem.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
			convertView.setTag(viewItem);
		} else {
			viewItem = (ViewItem) convertView.getTag();
		}
		// Only the edit icon shows here; the delete and heart icons are hidden on every bind
		// because rows are recycled.
		viewItem.iv_del.setVisibility(View.GONE);
		viewItem.iv_favfunt.setVisibility(View.VISIBLE);
		viewItem.iv_love.setVisibility(View.GONE);
				
		viewItem.tv_name.setText(dataInfos.get(position).getFavName());
		
		// Highlight the entry that is currently playing
		if (currPlaying != "" && 
				dataInfos.get(position).getName().equals(currPlaying)) {
			viewItem.layout
					.setBackgroundColor(mContext.getResources().getColor(
							R.color.list_bg_color));
		} else {
			viewItem.layout.setBackgroundColor(Color.WHITE);
		}

		final int iPosition = position;
		viewItem.tv_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends by frequency text rather than by row position, and sets isSendRadioName to
				// true where MusicRadioAdapter sets it to false.
				sendCurrSong(dataInfos.get(iPosition).getName());
				currPlaying = dataInfos.get(iPosition).getName();
				notifyDataSetChanged();
								
				MusicRadioFragment.isSendRadioName = true;

			}
		});
		
		
		viewItem.iv_favfunt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final EditText inputServer = new EditText(mContext);
				// The field is prefilled with the current name, and the negative button, whose
				// text comes from T0045, leads to deletion instead of only closing the dialog.
				inputServer.setText(dataInfos.get(iPosition).getFavName());
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mContext);
				builder.setTitle(mContext.getString(R.string.T0044))
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(inputServer);
				builder.setNegativeButton(mContext.getString(R.string.T0045),
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								delFavAlert(iPosition);
								
							}
						});
				builder.setPositiveButton(mContext.getString(R.string.T0046),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								// Unlike adding a favorite in MusicRadioAdapter, an empty input is
								// saved as it is, with no frequency fallback.
								dataInfos.get(iPosition).setFavName(inputServer.getText().toString());
								db.updataData(dataInfos.get(iPosition));
								notifyDataSetChanged();
								
							}
						});
				builder.show();
			}
		});
		
		return convertView;
	}

	public final class ViewItem {
		public RelativeLayout layout;
		public TextView tv_name;
		public ImageView iv_love;
		public ImageView iv_favfunt;
		public ImageView iv_del;
	}
	
	private void delFavAlert(final int iPosition){
		// Confirm removal of the favorite
		AlertDialog.Builder builder = new AlertDialog.Builder(
				mContext);
		builder.setTitle(mContext.getString(R.string.T0047));
		builder.setNegativeButton(mContext.getString(R.string.B0002), null);
		builder.setPositiveButton(mContext.getString(R.string.B0001),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Deletes from the database before removing by index; iPosition is the
						// position at bind time, and the removal shifts every later row up by one.
						db.deleteData(dataInfos.get(iPosition));
						dataInfos.remove(iPosition);
						notifyDataSetChanged();

					}
				});
		builder.show();
	}
	
	// Sends the frequency (times 1000, little-endian) followed by the checksum
	public void sendCurrSong(String RadioName){
		// Float.valueOf throws NumberFormatException if the name is not numeric text; the value is
		// scaled by 1000 and truncated, so 98.5 gives 98500, which is 0x000180C4.
		float radio = (Float.valueOf(RadioName));
		long frequency = (long) (radio*1000);
		byte[] b = CommandDefine.bMusicChangeRadio;

		// Writes the value little-endian into bytes 37 to 40, so 98500 becomes C4 80 01 00.
		b[37] = (byte) (frequency );
		b[38] = (byte) ((frequency >> 8) & 0xff);
		b[39] = (byte) ((frequency >> 16) & 0xff);
		b[40] = (byte) ((frequency >> 24) & 0xff);
		
		// The checksum is computed by ByteConversionUtil.CheckSum over bytes 28 to 40 and must run
		// after the frequency bytes are written.
		b[41] = ByteConversionUtil.CheckSum(b, 28, 40);
		
		Task ts = new Task(b,false);
		ReceiveSocketService.newTask(ts);
	}

}
