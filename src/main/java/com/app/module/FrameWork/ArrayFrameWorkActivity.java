/*
 * Drives the main screen: five buttons each open another activity, a help icon follows two flag
 * bits of the short status, and at most one of three status dots is shown from two work-type
 * codes. onCreate binds views, then init() builds the broadcast filter, the status dialog and the
 * inherited listPop popup and starts its two timers. It then creates the data tables and, if the
 * socket service is running, queues a controller-online task. While resumed, a receiver refreshes
 * the help icon and a listPop callback redraws the dots; onPause removes both and onDestroy tears
 * down listPop.
 */
package com.app.module.FrameWork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseFragmentActivity;
import com.app.db.DBTableConfig;
import com.app.define.CommandDefine;
import com.app.define.InfosApp;
import com.app.dialog.DeviceListPopWindow;
import com.app.dialog.SystemStatusDialog;
import com.app.module.AboutSetting.AboutActivity;
import com.app.module.Defense.DefenseFragmentActivity;
import com.app.module.MusicFragment.MusicMenuFragmentActivity;
import com.app.module.Notice.NoticeFragmentActivity;
import com.app.module.RemoteFragment.RemoteMenuFragmentActivity;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.service.TaskResultType;
import com.app.welltech.R;

/**
 * 主界面的样式
 *
 */
public class ArrayFrameWorkActivity extends BaseFragmentActivity {

    private TextView title_tv_name;
    private Button title_btn_left;
    private Button title_btn_right;
    private Button btn_music;
    private Button btn_remote;
    private RelativeLayout btn_help;
    private ImageView iv_help;
    private ImageView iv_musicpoint;
    private ImageView iv_helppoint;
    private ImageView iv_messagepoint;
    private Button btn_message;
    private Button btn_output;

    /**
     * Registered in onResume and unregistered in onPause, so it only hears broadcasts while this
     * screen is in front.
     */
    private KYBroadcastReceiver receiver;
    private IntentFilter intentFilter = null;
    /**
     * Application object holding the latest system and short status that setting() reads.
     */
    private InfosApp app;

    /**
     * Created in init(); the status callback updates it only while it is non-null, and onDestroy
     * clears it.
     */
    private SystemStatusDialog sysdialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arrayframework_act);

        setActivity(this);
        title_tv_name = (TextView) findViewById(R.id.title_tv_name);
        title_btn_left = (Button) findViewById(R.id.title_btn_left);
        title_btn_right = (Button) findViewById(R.id.title_btn_right);
        btn_music = (Button) findViewById(R.id.btn_music);
        btn_remote = (Button) findViewById(R.id.btn_remote);
        btn_help = (RelativeLayout) findViewById(R.id.layout_help);
        iv_help = (ImageView) findViewById(R.id.iv_help);
        iv_musicpoint = (ImageView) findViewById(R.id.iv_musicpoint);
        iv_helppoint = (ImageView) findViewById(R.id.iv_helppoint);
        iv_messagepoint = (ImageView) findViewById(R.id.iv_messagepoint);
        btn_message = (Button) findViewById(R.id.btn_message);
        btn_output = (Button) findViewById(R.id.btn_output);

        // init() must run after the findViewById calls above, because it styles the title buttons.
        init();
        initListener();
        //创建数据表
        DBTableConfig.CreateTableConfig();

        //通知控制器上线
        if (ReceiveSocketService.isRun == true) {
            // Queued only when the socket service reports it is running; otherwise this screen
            // sends no online notice.
            Task ts = new Task(CommandDefine.bControlerOnline, false);
            ReceiveSocketService.newTask(ts);
        }
    }

    @Override
    protected void onDestroy() {
        // The popup whose timers init() started is destroyed before the reference is dropped.
        if (listPop != null) {
            listPop.PopDestroy();
            listPop = null;
        }
        sysdialog = null;
        super.onDestroy();
    }

    private void init() {
        app = (InfosApp) getApplication();

        receiver = new KYBroadcastReceiver();
        intentFilter = new IntentFilter();
        // The filter matches the control result action string; onReceive then picks out the
        // short-status result by its extra.
        intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Control));


        sysdialog = new SystemStatusDialog(this);

        // listPop is the popup field from the base activity; an existing one is reused, and its
        // refresh and heartbeat timers are started each time init() runs.
        if (listPop == null) {
            listPop = new DeviceListPopWindow(this);
        }

        listPop.startTimer();
        listPop.startHeartTimer();

        // Title buttons show images instead of text.
        title_btn_left.setText("");
        title_btn_right.setText("");
        title_btn_left.setBackgroundResource(R.drawable.title_bar_right_img);
        title_btn_right.setBackgroundResource(R.drawable.title_bar_right_soundset);


    }

    private void setting() {

        // Dots are drawn from the last stored system status, so the screen is current before any
        // new status callback arrives.
        if (app.getSystemStatusInfo() != null) {
            setSystemStatus(app.getSystemStatusInfo().getWorkType(), app.getSystemStatusInfo().getWorkType2());
        }

       //设置求助键显示部分
        if (app.getShortStatusInfo() != null) {
            // Bits 0x04 and 0x08 both set pick the full icon, 0x08 alone the home icon, anything
            // else the clear icon; a mark of 12 gives full, 8 gives home, 4 gives clear. With no
            // short status the icon is left as it is.
            if (((app.getShortStatusInfo().getFuntMark() & 4) == 0x04) && ((app.getShortStatusInfo().getFuntMark() & 8) == 0x08)) {
                iv_help.setBackgroundResource(R.drawable.framework_help_allicon);
            } else if ((app.getShortStatusInfo().getFuntMark() & 8) == 0x08) {
                iv_help.setBackgroundResource(R.drawable.framework_help_homeicon);
            } else {
                iv_help.setBackgroundResource(R.drawable.framework_help_clearicon);
            }
        }

    }

    private void initListener() {
        // Each button only starts its target activity; this screen stays on the back stack below
        // it.
        btn_music.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArrayFrameWorkActivity.this, MusicMenuFragmentActivity.class);
                startActivity(intent);
            }
        });

        btn_remote.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArrayFrameWorkActivity.this, RemoteMenuFragmentActivity.class);
                startActivity(intent);
            }
        });
        btn_help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArrayFrameWorkActivity.this, DefenseFragmentActivity.class);
                startActivity(intent);

            }
        });
        btn_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArrayFrameWorkActivity.this, NoticeFragmentActivity.class);
                startActivity(intent);
            }
        });
        btn_output.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArrayFrameWorkActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, intentFilter);
        // setting() re-reads stored app state, catching changes that arrived while another screen
        // was in front.
        setting();
        if (listPop != null) {
            // The connect listener is cleared and the status listener replaced on each resume, so
            // status updates reach this screen only while it is in front.
            listPop.setOnConnectListener(null);
            listPop.setOnSystemStatusListener(new DeviceListPopWindow.onSystemStatusListenr() {

                @Override
                public void onsystemStatusListenr(int WorkType, int WorkType2) {
                    // The dots and, when present, the status dialog are both updated from the same
                    // pair of codes.
                    setSystemStatus(WorkType, WorkType2);
                    if (sysdialog != null) {
                        sysdialog.setDialogParamsWithShow(WorkType, WorkType2);
                    }

                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        // Clearing the listener stops status callbacks from touching this screen's views while it
        // is paused.
        listPop.setOnSystemStatusListener(null);
    }


    /**
     * All three dots are hidden first, so at most one is shown. Literals with a leading zero are
     * octal but equal their decimal values here. WorkType 0 shows the music dot; 4 with WorkType2
     * other than 3 shows the help dot; (4,3), or WorkType 2 or 1, shows the message dot; a
     * WorkType of 5 leaves all three hidden.
     */
    private void setSystemStatus(int WorkType, int WorkType2) {
        iv_musicpoint.setVisibility(View.GONE);
        iv_helppoint.setVisibility(View.GONE);
        iv_messagepoint.setVisibility(View.GONE);
        if (WorkType == 0) {
            iv_musicpoint.setVisibility(View.VISIBLE);
        } else if (WorkType == 04 && WorkType2 != 03) {
            iv_helppoint.setVisibility(View.VISIBLE);

        } else if (WorkType == 04 && WorkType2 == 03 || WorkType == 02 || WorkType == 01) {

            // The condition reads as (WorkType 4 and WorkType2 3) or WorkType 2 or WorkType 1,
            // since && binds before ||.
            iv_messagepoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 广播接收类
     *
     *
     */
    class KYBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context cxt, Intent ib) {
            // A missing extra reads as 0; only the short-status result type triggers a refresh,
            // and other control results are ignored.
            int Type = ib.getIntExtra("ResultType", 0x00);
            if (Type == TaskResultType.TR_ShortStatus) {
                setting();
            }
        }
    }

}
