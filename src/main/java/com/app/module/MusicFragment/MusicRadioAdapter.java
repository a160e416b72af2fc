/*
 * Adapts a list of MusicRadioInfo stations to rows that show a numbered frequency, a favorite
 * heart and a highlight for the playing station. refreshData replaces the rows, and getView binds
 * each recycled row and attaches click handlers that act on that row's position. Tapping a name
 * sends a change-song command through ReceiveSocketService and moves the highlight. Tapping the
 * heart opens a dialog that either adds the station to MusicRadioDB under a name or, after
 * confirmation, removes it.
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
import android.widget.Toast;

import com.app.db.MusicRadioDB;
import com.app.define.CommandDefine;
import com.app.define.MusicRadioInfo;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.welltech.R;

import java.util.LinkedList;
import java.util.List;

public class MusicRadioAdapter extends BaseAdapter {

	private LinkedList<MusicRadioInfo> dataInfos = null;
	/**
	 * Holds the 1-based number of the playing station, where 0 highlights nothing; it can be set
	 * from outside, followed by notifyDataSetChanged.
	 */
	public int currPlaying = 0;

	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Holds the row last bound by getView and is reassigned on each call.
	 */
	public ViewItem viewItem;
	private MusicRadioDB db;

	public MusicRadioAdapter(Context context) {

		mContext = context;

		dataInfos = new LinkedList<MusicRadioInfo>();
		layoutInflater = LayoutInflater.from(mContext);
		db = new MusicRadioDB(mContext);
	}

	public void refreshData(List<MusicRadioInfo> info) {

		dataInfos.clear();
		// Copies the passed entries into this adapter's own list, so later changes to the caller's
		// list do not show until refreshData runs again.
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

		// A recycled row keeps its holder in the view tag, so findViewById runs once per row view.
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
		
		// Every icon state is reset before use, because a recycled row may still carry another
		// station's icons.
		viewItem.iv_del.setVisibility(View.GONE);
		viewItem.iv_favfunt.setVisibility(View.GONE);
		viewItem.iv_love.setVisibility(View.VISIBLE);
		viewItem.iv_love.setBackgroundResource(R.drawable.music_list_love_nor);

		if (dataInfos.get(position).getIsLove() == 1) {
			viewItem.iv_love.setBackgroundResource(R.drawable.music_list_love_pre);
		}
		
		// For example, radionum 3 and name 98.5 display as "3. FM98.5MHz".
		viewItem.tv_name.setText(dataInfos.get(position).getRadionum() + "."
				+ " FM" + dataInfos.get(position).getName() + "MHz");
		
		// Highlight the entry that is currently playing
		if (currPlaying != 0 && currPlaying == position+1) {
			viewItem.layout
					.setBackgroundColor(mContext.getResources().getColor(
							R.color.list_bg_color));
		} else {
			viewItem.layout.setBackgroundColor(Color.WHITE);
		}

		// Listeners are set again on every bind so that a recycled row acts on its new position.
		final int iPosition = position;
		viewItem.tv_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The command is sent first, and the highlight then moves without waiting for any
				// reply.
				sendCurrSong(iPosition+1);
				currPlaying = iPosition+1;
				notifyDataSetChanged();
				
				MusicRadioFragment.isSendRadioName = false;

			}
		});

		viewItem.iv_love.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// For a loved station, the user confirms, and the code then clears the flag and
				// the favorite name and deletes the entry from MusicRadioDB; the heart redraws on
				// notifyDataSetChanged.
				if (dataInfos.get(iPosition).getIsLove() == 1) {
					// Remove from favorites
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					builder.setTitle(mContext.getString(R.string.T0041));
					builder.setNegativeButton(mContext.getString(R.string.B0002), null);
					builder.setPositiveButton(mContext.getString(R.string.B0001),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dataInfos.get(iPosition).setIsLove(0);
									dataInfos.get(iPosition).setFavName("");
									db.deleteData(dataInfos.get(iPosition));
									notifyDataSetChanged();

								}
							});
					builder.show();
				} else {
					// Add to favorites with an optional name
					final EditText inputServer = new EditText(mContext);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					builder.setTitle(mContext.getString(R.string.T0042))
							.setIcon(android.R.drawable.ic_dialog_info)
							.setView(inputServer);
					builder.setNegativeButton(mContext.getString(R.string.B0002), null);
					builder.setPositiveButton(mContext.getString(R.string.B0001),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dataInfos.get(iPosition).setIsLove(1);
									// An empty name falls back to the frequency label, so name
									// 98.5 gives favName FM98.5MHz.
									if(!inputServer.getText().toString().equals("")){
										dataInfos.get(iPosition).setFavName(inputServer.getText().toString());
									}else{
										dataInfos.get(iPosition).setFavName(
											"FM" + dataInfos.get(iPosition).getName()+ "MHz");
									}
									
									db.addDataNoReWrite(dataInfos.get(iPosition));
									notifyDataSetChanged();
									Toast.makeText(mContext, mContext.getString(R.string.T0043),
											Toast.LENGTH_SHORT).show();
								}
							});
					builder.show();
				}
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
	
	// Sends the command to switch to the radio at the given 1-based position
	public void sendCurrSong(int radioPosition){
		// Fills fields of the command template in place: byte 34 selects radio mode, and bytes 37
		// and 38 carry the position low byte first, so 300 gives 44 and 1.
		byte[] b = CommandDefine.bMusicChangeSong;
		b[34] = MusicMenuFragmentActivity.CTRLP_BGMST_RADIO;
		b[36] = (byte) 0xFF;
		b[37] = (byte) radioPosition;
		b[38] = (byte) (radioPosition/256);
		
		Task ts = new Task(b,false);
		ReceiveSocketService.newTask(ts);
	}

}
