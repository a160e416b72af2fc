/*
 * Shows a non-cancellable alert with one OK button when a status reply moves to a handled work
 * type. UcSystST1 and UcSystST2 are static, so every instance shares the previous status, and the
 * pop window resets it to 0 on each connect. setDialogParamsWithShow always stores the new pair at
 * the end, whether or not a dialog appeared.
 */
package com.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.welltech.R;

public class SystemStatusDialog {
	private AlertDialog.Builder builder;  
	private AlertDialog dialog = null; 
	private Context mContext;

	private String title="";
	private String content="";
	private int iconResource = 0;
	public static int UcSystST1=0;//上次状态容器
	public static int UcSystST2=0;
	
	public SystemStatusDialog(Context context)
	{
		this.mContext = context;
		builder = new AlertDialog.Builder(mContext);
	}
	
	public void dialogShow()
	{
		// Dismissing the previous dialog first keeps at most one of this instance's dialogs on
		// screen.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		
		builder.setTitle(title)
		       .setIcon(iconResource);
		
		builder.setMessage(content);
		
		builder.setCancelable(false);

		builder.setPositiveButton("OK", 
				new DialogInterface.OnClickListener()
		        {
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
		        }
		       );
		
	    dialog = builder.show();
	}
	/*0x41通信后，系统状态返回值判断
	 * */
	public void setDialogParamsWithShow(int WorkType,int WorkType2) 
	{
		// The two 0x04 branches differ only in whether WorkType2 == 0x03, so crossing 0x03 alone
		// shows a dialog while WorkType stays 0x04. Example: (0x04,0x01) after (0x04,0x03) shows
		// this message, but after (0x04,0x02) it shows nothing.
		if(WorkType==0x04&&WorkType2!=0x03){//节能运行
			if(WorkType!=UcSystST1||UcSystST2==0x03){//上次状态没有这个
				title=mContext.getString(R.string.T0004);
				content = mContext.getString(R.string.T0005);
				iconResource = android.R.drawable.ic_dialog_alert;
				dialogShow();
			}
		}
		else if(WorkType==0x02){//电锁指令
			// This and the branches below show their dialog only when WorkType differs from the
			// stored one. Unhandled values show nothing but are still stored.
			if(WorkType!=UcSystST1){
				title=mContext.getString(R.string.T0006);
				content = mContext.getString(R.string.T0007);
				iconResource = android.R.drawable.ic_dialog_alert;
				dialogShow();
			}
		}
		else if(WorkType==0x04&&WorkType2==0x03){//强制无风运行
			if(WorkType!=UcSystST1||UcSystST2!=0x03){//上次状态没有这个
				title=mContext.getString(R.string.T0008);
				content = mContext.getString(R.string.T0009);
				iconResource = android.R.drawable.ic_dialog_alert;
				dialogShow();
			}
		}
		else if(WorkType==0x01){//告警中
			if(WorkType!=UcSystST1){
				title=mContext.getString(R.string.L0039);
				content = mContext.getString(R.string.T0010);
				iconResource = android.R.drawable.ic_dialog_alert;
				dialogShow();
			}
		}
		else if(WorkType==0x03){//报警指令
			if(WorkType!=UcSystST1){
				title=mContext.getString(R.string.T0011);
				content = mContext.getString(R.string.T0012);
				iconResource = android.R.drawable.ic_dialog_alert;
				dialogShow();
			}
		}
	UcSystST1=WorkType;
	UcSystST2=WorkType2;
	}
}
