/*
 * Table access for radio entries in t_radio, built on DBTools, using the name column as the key
 * for lookup, update and delete. Each method maps a MusicRadioInfo to or from a row and reports
 * failure as false or null.
 */
package com.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.app.define.MusicRadioInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicRadioDB extends DBTools
{
	public MusicRadioDB(Context context) {
		super(context);
	}

	private void SetValues(MusicRadioInfo Info,ContentValues values)
	{
		// The id column is left out so SQLite assigns it on insert.
		values.put("radionum",Info.getRadionum());
		values.put("name",Info.getName());
		values.put("isLove",Info.getIsLove());
		values.put("favName",Info.getFavName());
	}


	//t_radio
	public boolean addDataNoReWrite(MusicRadioInfo Info) 	{
		boolean booResult = false;

		if(Info != null)
		{
			// Inserts only when no row has this name; an existing name makes the call return false
			// without writing.
			MusicRadioInfo ckInfo = getDataWithId(Info.getName());
			if(ckInfo == null)
			{
				ContentValues values = new ContentValues();
				SetValues(Info,values);
				booResult = insert(DBTableConfig.TABLE_RADIO, values);

			}
		}
		return booResult;
	}

	//修改电台信息
	public boolean updataData(MusicRadioInfo Info)
	{
		boolean booResult = false;

		if(Info == null)
		{
			return booResult;
		}
		else
		{
			ContentValues values = new ContentValues();
			SetValues(Info,values);
			// sqlEscapeString quotes and escapes the name, so O'Neil becomes 'O''Neil'; a null
			// name becomes the text null.
			String StrWhere = "name"+"="+DatabaseUtils.sqlEscapeString(Info.getName()+"");
			booResult = update(DBTableConfig.TABLE_RADIO, values, StrWhere);
		}
		return booResult;
	}


	//删除电台信息
	public boolean deleteData(MusicRadioInfo Info)
	{
		boolean booIsSuccess = false;

		if(Info != null)
		{
			String WhereKey = "name=?";
			String[] WhereValue = {Info.getName()+""};
			Integer Result= -1;
			Result = delete(DBTableConfig.TABLE_RADIO,WhereKey,WhereValue);
			// Zero deleted rows still counts as success.
			if(Result >= 0)
			{
				booIsSuccess = true;
			}
		}
		return booIsSuccess;
	}

	public MusicRadioInfo getDataWithId(String name)
	{
		MusicRadioInfo Info = new MusicRadioInfo();
		try
		{
			Cursor cursor = queryCursor(DBTableConfig.TABLE_RADIO, "name"+"="+DatabaseUtils.sqlEscapeString(name+""), "");
			if(cursor.equals(null))
			{
				Info = null;
			}
			else
			{
				if(cursor.getCount() <= 0)
				{
					cursor.close();
					Info =null;
				}
				else
				{
					// Only the first matching row is read.
					cursor.moveToNext();
					Info.DBCursorToInfo(cursor);
					cursor.close();
				}
			}
		}
		catch(Exception ex)
		{
			Info = null;
		}
		return Info;
	}

	public List<MusicRadioInfo> getAllDataList()
	{
		List<MusicRadioInfo> Ilist = new ArrayList<MusicRadioInfo>();
		try
		{
			Cursor cursor = queryCursor(DBTableConfig.TABLE_RADIO, "", "");
			if(cursor.equals(null))
			{
				Ilist = null;
			}
			else
			{
				// An empty table yields an empty list, while a failure yields null.
				if(cursor.getCount() <= 0)
				{
					cursor.close();
				}
				else
				{
					while(cursor.moveToNext())
					{
						MusicRadioInfo Info = new MusicRadioInfo();
						Info.DBCursorToInfo(cursor);
						Ilist.add(Info);
					}
					cursor.close();
				}
			}
		}
		catch(Exception ex)
		{
			Ilist = null;
		}

		return Ilist;
	}

}
