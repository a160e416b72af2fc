/*
 * Decodes transfer replies and the entries inside transferred data. ApplyDal and TransferBeginDal
 * read fixed fields from index 6 and return null, not an empty object, when the data is null or
 * too short. The other five methods read from index 0, return null for arrays of 7 bytes or fewer,
 * and produce TransferItemInfo, NoticeInfo and DefenseInfo values, the element types of the three
 * lists ApplyDal attaches. The class keeps no state between calls.
 */
package com.app.Dal;

import com.app.define.DefenseInfo;
import com.app.define.NoticeInfo;
import com.app.define.TransferFrameInfo;
import com.app.define.TransferItemInfo;
import com.app.define.TransferListInfo;
import com.app.utils.ByteConversionUtil;

import java.util.ArrayList;

public class TransferDal {

	/**
	 * 申请下载
	 * @param data
	 * @return
	 */
	public TransferListInfo ApplyDal(byte[] data)
	{
		if (data == null || data.length < 19)
		{
			return null;
		}
		TransferListInfo list = new TransferListInfo();
		// Indices 13–15 are not read; transfer way is at 16 and a 2-byte time at 17–18, so 19
		// bytes are required.
		list.setTransferID(ByteConversionUtil.ByteArray2IntWithNumber(data, 6, 2));
		list.setTotalFrame(ByteConversionUtil.ByteArray2IntWithNumber(data, 8, 4));
		list.setTransferType(data[12]);
		list.setTransferWay(data[16]);
		list.setTransferTime(ByteConversionUtil.ByteArray2IntWithNumber(data, 17, 2));
		// The received-frame count and list version start at zero, and three fresh empty lists are
		// attached, so the returned object never holds null lists.
		list.setRcvFrame(0);
		list.setListVersion(0);
        ArrayList<TransferItemInfo>itemInfos = new ArrayList<TransferItemInfo>();
        ArrayList<NoticeInfo>noticeInfos = new ArrayList<NoticeInfo>();
		ArrayList<DefenseInfo>defenseInfos = new ArrayList<DefenseInfo>();
        list.setItemInfos(itemInfos);
		list.setNoticeInfos(noticeInfos);
		list.setDefenseInfos(defenseInfos);
		return list;
	}
	
	/**
	 * 开始下载
	 * @param data
	 * @return
	 */
	public TransferFrameInfo TransferBeginDal(byte[] data)
	{
		if (data == null || data.length < 16)
		{
			return null;
		}
		TransferFrameInfo frame = new TransferFrameInfo();
		frame.setTransferID(ByteConversionUtil.ByteArray2IntWithNumber(data, 6, 2));
		frame.setCurrentFrameNum(ByteConversionUtil.ByteArray2IntWithNumber(data, 8, 4));
		frame.setTotalFrame(ByteConversionUtil.ByteArray2IntWithNumber(data, 12, 4));
		
		// The fixed fields end at index 15; CutByteArray is given 16 and data.length to take the
		// bytes after them as the frame data.
		byte[] frameData = ByteConversionUtil.CutByteArray(data, 16, data.length);
		frame.setFrameData(frameData);
		
		return frame;
	}

    /**
     * 开始下载MP3列表返回
     * @param data
     * @return
     */
    public TransferItemInfo MP3TransferBeginDal(byte[] data)
    {
        // Needs at least 8 bytes; the item number is the 2-byte value at 0–1, index 2 is not read
        // and the name starts at 3.
        if(data.length <= 7)
        {
            return null;
        }
        TransferItemInfo itemInfo =new TransferItemInfo();
        itemInfo.setItemNum(ByteConversionUtil.ByteArray2IntWithNumber(data, 0, 2));
        itemInfo.setItemName(ByteConversionUtil.ByteArray2String(data, 3));
        return itemInfo;
    }

	/**
	 * 开始下载网络广播列表返回
	 * @param data
	 * @return
	 */
	public TransferItemInfo NetRadioTransferBeginDal(byte[] data)
	{
		// Same layout as MP3TransferBeginDal.
		if(data.length <= 7)
		{
			return null;
		}
		TransferItemInfo itemInfo =new TransferItemInfo();
		itemInfo.setItemNum(ByteConversionUtil.ByteArray2IntWithNumber(data, 0, 2));
		itemInfo.setItemName(ByteConversionUtil.ByteArray2String(data, 3));
		return itemInfo;
	}

	/**
     * 开始下载无线广播列表返回
     * @param data
     * @return
     */
    public ArrayList<TransferItemInfo> RadioTransferBeginDal(byte[] data)
    {
		if(data.length <= 7)
		{
			return null;
		}
        ArrayList<TransferItemInfo>itemInfos = new ArrayList<TransferItemInfo>();
		int i=0;
		// Reads every whole 4-byte value, so an 8-byte or a 9-byte entry gives two.
		while(i+4<=data.length)
		{
			// The int is widened to double before String.valueOf, so 1234 becomes the name
			// "1234.0"; every item gets number 1.
			double radioname = ByteConversionUtil.ByteArray2IntWithNumber(data, i, 4);			
			TransferItemInfo item = new TransferItemInfo();
			item.setItemNum(1);
			item.setItemName(String.valueOf(radioname));
			itemInfos.add(item);
			i = i+4;
		}
		return itemInfos;
    }

    /**
     * 开始下载通知列表
     * @param data
     * @return
     */
    public NoticeInfo NoticeTransferBeginDal(byte[] data)
    {
		// The eight single bytes at 0–7 run year to second, then place and note, and the name
		// starts at 8.
		if(data.length <= 7)
		{
			return null;
		}
		NoticeInfo noticeinfo = new NoticeInfo();
		noticeinfo.setYear(data[0]);
		noticeinfo.setMonth(data[1]);
		noticeinfo.setDay(data[2]);
		noticeinfo.setHour(data[3]);
		noticeinfo.setMin(data[4]);
		noticeinfo.setSec(data[5]);
		noticeinfo.setPlace(data[6]);
		noticeinfo.setNote(data[7]);
		noticeinfo.setName(ByteConversionUtil.ByteArray2String(data, 8));
		return noticeinfo;
    }

    /**
     * 开始下载防区列表
     * @param data
     * @return
     */
    public ArrayList<DefenseInfo> DefenseTransferBeginDal(byte[] data)
    {
		// An array of exactly 8 bytes passes this check but holds no full record, so it returns an
		// empty list rather than null.
		if(data.length <= 7)
		{
			return null;
		}
		ArrayList<DefenseInfo> defenseinfos = new ArrayList<DefenseInfo>();
		int i=0;
		DefenseInfo defenseinfo;
		// Records are 9 bytes, and every whole one is read, so 18 bytes give two records. Time
		// fields run second to year, the reverse of notices.
		while(i+9<=data.length)
		{
			// Each read advances i, so after nine reads it points at the start of the next record.
			defenseinfo = new DefenseInfo();
			defenseinfo.setZone(data[i++]);
			defenseinfo.setEvent(data[i++]);
			defenseinfo.setNote(data[i++]);
			defenseinfo.setSecond(data[i++]);
			defenseinfo.setMinute(data[i++]);
			defenseinfo.setHour(data[i++]);
			defenseinfo.setDay(data[i++]);
			defenseinfo.setMonth(data[i++]);
			defenseinfo.setYear(data[i++]);			
			defenseinfos.add(defenseinfo);
		}
		return defenseinfos;
    }

}
