/*
 * One entry of a transferred list, a number and a name, used for each list type the transfer
 * carries.
 */
package com.app.define;

import java.io.Serializable;

/**列表传输中的一项：MP3、网络广播或电台
 * 
 */
public class TransferItemInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int itemNum;//编号
	private String itemName;//名称
	
	public int getItemNum() {
		return itemNum;
	}
	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
