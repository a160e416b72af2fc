/*
 * Backs the MP3 track list. It keeps its own copy of the item list and renders each row as the
 * item's number and name, reusing row views through a ViewItem tag. The row whose 1-based position
 * equals currPlaying is highlighted. Tapping a name sends a change-song command through
 * ReceiveSocketService and moves the highlight at once. The fragment calls refreshData when a full
 * list has arrived and updateCurrPlaying on each status update.
 */
package com.app.module.MusicFragment;

import android.app.Activity;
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

public class MusicMp3ListAdapter extends BaseAdapter {

	private Context mContext;
	// 資料項目列表
	private LinkedList<TransferItemInfo> dataInfos = null;
	private LayoutInflater layoutInflater;
	// 對該ListView的每個item佈局的引用UI
	public ViewItem viewItem;
	// 目前播放的項目編號，0 表示無
	public int currPlaying = 0;
	
	/**Adapter.
	 * @param context 引用ui
	 */
	public MusicMp3ListAdapter(Context context) {
		this.mContext = context;
		dataInfos = new LinkedList<TransferItemInfo>();
		layoutInflater = LayoutInflater.from(this.mContext);
		Activity mContext = (Activity)this.mContext;
	}

	/**刷新數據.
	 * @param info 更新資料清單
	 */
	public void refreshData(List<TransferItemInfo> info) {
		// Copies the elements into dataInfos, so later changes to the caller's list do not appear
		// until the next refresh.
		dataInfos.clear();
		dataInfos.addAll(info);
		
		notifyDataSetChanged(); // 這個函數,調用時,會 調用getCount()..
	}

	/**計算列表項目個數.
	 * @return 長度回傳
	 */
	@Override
	public int getCount() {
		// A size is never negative, so this always returns dataInfos.size().
		return (dataInfos.size() > 0) ? dataInfos.size() : 0;
	}

	/**取得資料項目.
	 * @param position 位置
	 * @return 資料項目
	 */
	@Override
	public Object getItem(int position) {
		return dataInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**回傳view值.
	 * @param position 位置
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The field is overwritten on every call and ends up holding the holder of the last row
		// drawn.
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
		
		viewItem.iv_love.setVisibility(View.GONE);
		viewItem.iv_del.setVisibility(View.GONE);
		
		// Uses the item's own number rather than its position.
		viewItem.tv_name.setText(dataInfos.get(position).getItemNum() + ". " + dataInfos.get(position).getItemName());
		
		// Every row gets a background set explicitly because recycled views may still carry an
		// earlier highlight. For example, currPlaying 3 highlights position 2.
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
			public void onClick(View arg0) {
				// The highlight moves right after sending, without waiting for a status broadcast.
				sendCurrSong(iPosition + 1);
				updateCurrPlaying(iPosition + 1);
			}
		});
		
		return convertView;
	}
	
	/**update label.
	 * @param position 位址
	 */
	public void updateCurrPlaying(int position) {
		currPlaying = position;
		notifyDataSetChanged();
	}

	/**傳送訊息.
	 * @param iPosition index
	 */
	public void sendCurrSong(int iPosition) {
		// b refers to the shared array in CommandDefine, so these writes change that array in
		// place for every later user.
		byte[] b = CommandDefine.bMusicChangeSong;
		b[34] = MusicMenuFragmentActivity.CTRLP_BGMST_MP3;
		b[36] = (byte) (0xFF);
		// The index is split into a low byte and a high byte. For example, 300 gives b[37] = 44
		// (0x2C) and b[38] = 1.
		b[37] = (byte) iPosition;
		b[38] = (byte) (iPosition / 256);
		Task ts = new Task(b, false);
		ReceiveSocketService.newTask(ts);
	}
	
	/**
	 * Row view holder, stored as the row's tag so a recycled row skips the findViewById lookups.
	 */
	public final class ViewItem {
		public RelativeLayout layout;
		public TextView tv_name;
		public ImageView iv_love;
		public ImageView iv_del;
	}
}
