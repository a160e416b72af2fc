/*
 * Backs the net radio station list with the same pattern as the MP3 list. Rows are numbered from
 * their position rather than from an item number, the row equal to 1-based currPlaying is
 * highlighted, and tapping a name sends a change-song command with the net radio source before
 * setting the highlight directly. refreshData replaces the whole list at once.
 */
package com.app.module.MusicFragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.define.CommandDefine;
import com.app.define.TransferItemInfo;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.welltech.R;

import java.util.LinkedList;
import java.util.List;

public class MusicNetRadioAdapter extends BaseAdapter {

	private Context mContext;
	// 資料項目列表
	private LinkedList<TransferItemInfo> dataInfos = null;
	private LayoutInflater layoutInflater;
	// 對該ListView的每個item佈局的引用UI
	public ViewItem viewItem;
	// 目前播放的項目編號，0 表示無
	public int currPlaying = 0;

	public MusicNetRadioAdapter(Context context) {
		this.mContext = context;
		dataInfos = new LinkedList<TransferItemInfo>();
		layoutInflater = LayoutInflater.from(this.mContext);
	}

	/**update data.
	 * @param info 資料列
	 */
	public void refreshData(List<TransferItemInfo> info) {
		// Clears and then copies, so the adapter never mixes an old list with a new one.
		dataInfos.clear();
		dataInfos.addAll(info);
		notifyDataSetChanged(); // 這個函數,調用時,會 調用getCount()..
	}

	@Override
	public int getCount() {
		return (dataInfos.size() > 0) ? dataInfos.size() : 0;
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
		if (convertView == null) {
			viewItem = new ViewItem();

			convertView = layoutInflater.inflate(R.layout.musicradio_item, null); // 用layoutInflater的方式來找出需要顯示的layout對象
			viewItem.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			viewItem.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewItem.iv_love = (ImageView) convertView.findViewById(R.id.iv_love);
			viewItem.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
			
			convertView.setTag(viewItem);

		} else {
			viewItem = (ViewItem) convertView.getTag();
		}
		
		// Numbering comes from position, so the first row reads "1. " whatever the item holds.
		viewItem.tv_name.setText((position + 1) + ". " + dataInfos.get(position).getItemName());
		viewItem.iv_love.setVisibility(View.GONE);
		viewItem.iv_del.setVisibility(View.GONE);
		
		// Recycled rows are reset to white unless they match; for example, currPlaying 1
		// highlights position 0 only.
		if (currPlaying != 0) {
			if(currPlaying == (position + 1)) {
				viewItem.layout.setBackgroundColor(mContext.getResources().getColor(R.color.list_bg_color));
			}
			else {
				viewItem.layout.setBackgroundColor(Color.WHITE);
			}
		}
		else {
			viewItem.layout.setBackgroundColor(Color.WHITE);
		}
		
		final int iPosition = position;
		viewItem.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The command is sent first and the highlight then moves locally, with a redraw of
				// all rows.
				sendCurrSong(iPosition + 1);
				currPlaying = iPosition + 1;
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	/**傳送命令.
	 * @param iPosition 位址
	 */
	public void sendCurrSong(int iPosition) {
		// This is the same shared array the MP3 adapter writes, so byte 34 holds whichever source
		// was sent last.
		byte[] b = CommandDefine.bMusicChangeSong;
		b[34] = MusicMenuFragmentActivity.CTRLP_BGMST_NETRADIO;
		b[36] = (byte) (0xFF);
		b[37] = (byte) iPosition;
		// For example, station 5 gives b[37] = 5 and b[38] = 0.
		b[38] = (byte) (iPosition / 256);
		Task ts = new Task(b, false);
		ReceiveSocketService.newTask(ts);
	}
	
	public final class ViewItem {
		public RelativeLayout layout;
		public TextView tv_name;
		public ImageView iv_love;
		public ImageView iv_del;
	}
}
