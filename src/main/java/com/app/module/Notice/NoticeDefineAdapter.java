/*
 * Shows a list of rooms from DeviceInfo entries, each row with a number, a name and a checkbox,
 * and records the ticked rows in checkedRooms so a sender can read the selection. refreshData
 * replaces the rows and clears the selection. getView rebinds recycled rows and disables the
 * checkbox of the row whose room number equals the current room passed to the constructor. Each
 * checkbox change flips that row's map entry and redraws the list from the map.
 */
package com.app.module.Notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.define.DeviceInfo;
import com.app.welltech.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 报警信号器发送的消息库适配器
 *
 */
public class NoticeDefineAdapter extends BaseAdapter{

    /**
     * Rows shown by the list; refreshData replaces its contents but keeps the same list object.
     */
    private  LinkedList<DeviceInfo> dataInfos = null;
    private  Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Keys are row positions and values are the room numbers of ticked rows; a position is present
     * only while its row is ticked.
     */
    public HashMap<Integer,Integer> checkedRooms;
    /**
     * Holder of the row last bound by getView, reassigned on every call.
     */
    public ViewItem viewItem ;
    /**
     * Room whose checkbox is disabled and never added to checkedRooms; -1 when there is no current
     * device.
     */
    private int mCurrRoomNumber = -1;

	public NoticeDefineAdapter(Context context,int CurrRoomNumber)
	{
		mContext = context;
		dataInfos = new LinkedList<DeviceInfo>();
		layoutInflater = LayoutInflater.from(mContext);
		checkedRooms = new HashMap<Integer,Integer>();
		mCurrRoomNumber = CurrRoomNumber;
	}
	
 
    /**
     * The given list is copied into dataInfos, and the selection is cleared because its keys are
     * positions in the old rows.
     */
    public void refreshData(List<DeviceInfo> info){

    	dataInfos.clear();
    	dataInfos.addAll(info);
        checkedRooms.clear();
    	notifyDataSetChanged();
    }

    public int getCount() {
        return dataInfos.size() > 0 ? dataInfos.size() : 0;
    }


    public Object getItem(int position) {
        return dataInfos.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        viewItem = null;
        final int iPosition = position;

        // Row views are inflated and cached in a ViewItem tag only for a new row; a recycled row
        // reuses its cached views.
        if(convertView == null){
            viewItem = new ViewItem();
            convertView = layoutInflater.inflate(R.layout.noticedefine_item, null);
            viewItem.tv_roomNumber = (TextView) convertView.findViewById(R.id.tv_roomNumber);
            viewItem.tv_roomName = (TextView) convertView.findViewById(R.id.tv_roomName);
            viewItem.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(viewItem);
        }
        else
        	viewItem = (ViewItem) convertView.getTag();

        // Room numbers are shown one-based, so room 0 appears as 1.
        viewItem.tv_roomNumber.setText(""+(dataInfos.get(position).getRoomNumber()+1));
        viewItem.tv_roomName.setText(dataInfos.get(position).getRoomName());
        // a recycled view still carries the listener of its previous row
        viewItem.cb_select.setOnCheckedChangeListener(null);
        // The tick comes from checkedRooms rather than from the recycled view, so a reused row
        // does not show the previous row's tick.
        if(checkedRooms.get(position)!=null){
        	viewItem.cb_select.setChecked(true);
        }else
        	viewItem.cb_select.setChecked(false);
        // The current room cannot be selected, which matches the check in the listener below.
        if(dataInfos.get(position).getRoomNumber() ==mCurrRoomNumber){
        	viewItem.cb_select.setEnabled(false);
        }else
        	viewItem.cb_select.setEnabled(true);
        viewItem.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked ) {
            	// The row is toggled by whether its position is already in checkedRooms, not by
            	// isChecked. notifyDataSetChanged then redraws the boxes from checkedRooms.
            	if(dataInfos.get(iPosition).getRoomNumber()!=mCurrRoomNumber){
                // Example: tapping row 2 holding room 5 stores 2 to 5; tapping it again removes
                // the entry.
                if(checkedRooms.get(iPosition)!=null)
                	checkedRooms.remove(iPosition);
                else
                	checkedRooms.put(iPosition, dataInfos.get(iPosition).getRoomNumber());
                notifyDataSetChanged();
               }
            }
         });

        return convertView;
    }
    
	/**
	 * View holder stored as the row view's tag.
	 */
	public final class ViewItem{

        public    TextView    tv_roomNumber;        /**<房号*/
        public    TextView    tv_roomName;        /**<房名称*/
        public    CheckBox       cb_select;      /**<选择框*/
    }
}
