/*
 * Describes the app's SQLite schema and hands it to DBTools through its static fields: the
 * database name and version, and the lists of create and drop statements for the single t_radio
 * table.
 */
package com.app.db;

import java.util.ArrayList;
import java.util.List;

public class DBTableConfig
{
	//数据库表名
	public static final String TABLE_RADIO = "t_radio";
	
	
	//创建表的SQL语句
	private static final String CreateTable_RADIO 
		= "create table if not exists t_radio("+"id integer primary key " +
				"autoincrement, radionum Integer"+", name text"+", isLove Integer"+", favName text"+")";
	
	
	//删除表的SQL语句
	private static final String DropTable_RADIO 
		= "drop table if exists t_radio";//MusicRadioInfo
	
	
	
	
	//对表进行初始化
	  public static void CreateTableConfig()
	  {
	  	/*========修改数据库版本号 开始=============*/
	  	String DATABASE_NAME = "appDB.db";
	  	int DATABASE_VERSION = 2;//这个数值每次加
	  	// Must run before any DBTools is constructed, since the constructor reads the name and
	  	// version. Raising the version makes DBTools drop and recreate t_radio, discarding its
	  	// rows.
	  	DBTools.DATABASE_NAME = DATABASE_NAME;
	  	DBTools.DATABASE_VERSION = DATABASE_VERSION;
	  	/*========修改数据库版本号 结束=============*/
	  	
		List<String> CreateTableList = new ArrayList<String>();
		CreateTableList.add(CreateTable_RADIO);
		
		DBTools.CreateTableSql = CreateTableList;
		
		
	  	/*============DropTableSql==============*/
		List<String> DropTableList = new ArrayList<String>();
		DropTableList.add(DropTable_RADIO);
		
		DBTools.DropTableSql = DropTableList;
	}

}
