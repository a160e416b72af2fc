/*
 * SQLite helper whose schema comes from static fields filled in beforehand by DBTableConfig.
 * Creation runs each create statement, and an upgrade runs each drop statement and then creation
 * again. On top of this sit generic helpers that build select, delete, insert and update calls for
 * a named table. They turn failures into null, -1 or false instead of throwing. Where and order-by
 * text is placed into the SQL as given, so callers escape any values themselves.
 */
package com.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

	//数据库和版本
	public class DBTools extends SQLiteOpenHelper {
		//数据库和版本
		public static  String DATABASE_NAME="appDB.db";
		/**
		 * Read only by the constructor, so changes apply only to helpers created afterward.
		 */
		public static  int DATABASE_VERSION=1;
		//创建表
		public static List<String> CreateTableSql = null;
		//删除表
		public static List<String> DropTableSql = null;

		public DBTools(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		//首次创建
		@Override
		public void onCreate(SQLiteDatabase db) {
			// If no create list was set, the database is created with no tables.
			if(CreateTableSql != null)
			{
				for(int i= 0;i<CreateTableSql.size();i++)
				{
					String sql = CreateTableSql.get(i);
					db.execSQL(sql);
				}
			}
			
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			// With no drop list set, an upgrade leaves the old tables in place and runs no
			// creation.
			if(DropTableSql != null)
			{
				for(int i= 0;i<DropTableSql.size();i++)
				{
					String sql = DropTableSql.get(i);
					db.execSQL(sql);
				}
				onCreate(db);//删除旧表，创建新表
			}
		}

		//通用查询 返回Cursor
			public Cursor queryCursor(String TableName,String StrWhere,String StrOrderBy) 
	    {
			Cursor cursor = null;
			    	if (TableName.equals("") || TableName == null )
					    return cursor;
				    
				    // For example, ("t_radio", "name='a'", "") gives select * from t_radio where
				    // name='a'; an empty clause is left out.
				    String sql = "select * from " + TableName; 
				    if (!StrWhere.equals("")) 
					    sql += " where " + StrWhere; 
				    if (!StrOrderBy.equals("")) 
					    sql += " order by " + StrOrderBy; 
				      
				    SQLiteDatabase db = null; 
				    try 
				    {
				    	// The cursor is returned open and the caller must close it; any failure
				    	// yields null.
				    	db = getReadableDatabase();
				    	cursor = db.rawQuery(sql, null); 
				    } 
				    catch (Exception e) 
				    {
				    		
				    }
					return cursor; 
				    
		 }
			
		//通用查询 返回Cursor 需指定返回列
		public Cursor queryCursorWithReply(String TableName,String replyWhere,String StrWhere,String StrOrderBy) 
		{
			Cursor cursor = null;
			if (TableName.equals("") || TableName == null )
							return cursor;
			
			// replyWhere is the column list and is inserted as given.
			String sql = "select "+replyWhere+" from " + TableName; 
			if (!StrWhere.equals("")) 
							sql += " where " + StrWhere; 
			if (!StrOrderBy.equals("")) 
							sql += " order by " + StrOrderBy; 
			
			SQLiteDatabase db = null; 
			try 
			{
							db = getReadableDatabase();
							cursor = db.rawQuery(sql, null); 
			} 
			catch (Exception e) 
			{
					
			}
			return cursor; 
			
		}
			
			
		//查询多条数据，返回list<Integer>（list只有int值）
		public List<Integer> queryListID (String TableName,String replyWhere,String StrWhere,String StrOrderBy)
		{
			List<Integer> ilist = new ArrayList<Integer>();
			if (TableName.equals("") || TableName == null || replyWhere.equals("") || replyWhere == null )
			{				
				ilist = null;
			}
			else
			{
				 String sql = "select "+replyWhere+" from " + TableName; 
				 if (!StrWhere.equals("")) 
					sql += " where " + StrWhere; 
				 if (!StrOrderBy.equals("")) 
					sql += " order by " + StrOrderBy; 
				 try 
				 {
					 SQLiteDatabase db = getReadableDatabase();
					 Cursor cursor = db.rawQuery(sql, null); 
					 while(cursor.moveToNext())
					 {
						 // Only the first column of each row is read, as an int. No rows gives an
						 // empty list, while an empty column list or any failure gives null.
						 ilist.add(cursor.getInt(0));		
					 }
					 db.close();
					 cursor.close();
				 } 
			    catch (Exception e) 
			    {
			    		ilist = null;
			    }
			}
			return ilist;
		}
			
		
		
		
		//通用查询，存在则返回true 不存在则返回false
		public boolean query (String TableName,String Key,String Value)
		{
			boolean booIsExist = false;
			if (TableName.equals("") || TableName == null || Key.equals("") || Key == null ||  Value.equals("") || Value == null)
			{				
				return booIsExist;
			}
			Cursor cursor = null;
			try 
			{
				SQLiteDatabase db = getReadableDatabase();
				String[] strValue = {Value};
				// Value is bound as an argument, so it needs no escaping. Only the id column is
				// fetched because only existence is checked.
				cursor = db.query(TableName, new String[] { "id" },Key+"=?", strValue, null, null, null);
			} 
			catch (Exception e) 
			{
				return booIsExist;
			}
				
				// True when at least one row matches.
				if (cursor.moveToFirst()) 
				{
					cursor.close();
					booIsExist = true;
				}
				else
				{
					cursor.close();
					booIsExist = false;
				}
			
				return booIsExist;
		}
		
		
		//删除
		public Integer delete(String TableName,String WhereKey, String[] WhereValue) 
		{
			Integer Result = -1;
			// Callers must pass at least one where value, since its first entry is checked.
			if (TableName.equals("") || TableName == null || WhereKey.equals("") || WhereKey == null ||  WhereValue[0].equals("") || WhereValue[0] == null)
			{				
				return Result;
			}
			
				try 
				{
					SQLiteDatabase db = getWritableDatabase();
					// Returns the number of rows removed, so 0 means none matched; -1 marks
					// invalid input or a failure.
					Result = db.delete(TableName, WhereKey, WhereValue);
					db.close();
				} 
				catch (Exception e) 
				{
					return -1;
				}
			
			return Result;
		}
		
		
		//删除整表
		public boolean delete(String TableName) 
		{
			boolean bIsDelete = false;
			if (TableName.equals("") || TableName == null )
			{				
				return bIsDelete;
			}
			
				try 
				{
					SQLiteDatabase db = getWritableDatabase();
					// A null where clause removes every row. Any count, including 0 for an empty
					// table, counts as success.
					int iResult = db.delete(TableName, null, null);			
					db.close();
					if(iResult >= 0)
					{
						bIsDelete = true;
					}
				} 
				catch (Exception e) 
				{
					return false;
				}
			return bIsDelete;
		}
		
		
		//插入单条数据
		public Boolean insert(String TableName, ContentValues values) 
		{
			Boolean Result = false;
			if (TableName.equals("") || TableName == null || values.equals(null))
			{		
				Result = false;
				return Result;
			}
			long iResult = -1;//执行结果的值
			try 
			{
				SQLiteDatabase db = getWritableDatabase();
				// insert gives the new row id, or -1 on error, so any value at or below 0 is
				// reported as failure.
				iResult = db.insert(TableName, null, values);
				db.close();				
			} 
			catch (Exception e) 
			{
				return false;
			}
			if(iResult <= 0)
			{				
				Result = false;
			}
			else
			{
				Result = true;
			}
			return Result;
		}
		
	
		//修改
		public Boolean update(String TableName, ContentValues values, String StrWhere)
		{
			Boolean Result = false;
			if (TableName.equals("") || TableName == null ||  values.equals(null) || StrWhere.equals("") || StrWhere == null )
			{				
				return Result;
			}
			int iResult = -1;			//执行结果的值
			
			try 
			{
				SQLiteDatabase db = getWritableDatabase();
				// StrWhere is used as given with no bound arguments; the result is true only when
				// at least one row changed.
				iResult = db.update(TableName, values, StrWhere, null);
				db.close();				
			} 
			catch (Exception e) 
			{
				return false;
			}
			
			if(iResult <= 0)
			{				
				Result = false;
			}
			else
			{
				Result = true;
			}
			
			return Result;
		}
		
		

	}
