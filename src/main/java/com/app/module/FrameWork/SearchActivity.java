/*
 * Searches the network for devices, requests a connection and hands over to the main screen on
 * success. Tapping the retry link queues a device search and starts a one-second Timer whose ticks
 * go to the handler, which animates trailing dots and on every fourth tick checks the device list
 * held by InfosApp. With devices found it picks an IP and queues a connect request; with none it
 * returns the screen to its idle state. The receiver, active between onResume and onPause, takes
 * the connect result, and the title button opens a dialog that stores a numeric system code.
 */
package com.app.module.FrameWork;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.base.BaseFragmentActivity;
import com.app.define.CommandDefine;
import com.app.define.InfosApp;
import com.app.service.ReceiveSocketService;
import com.app.service.Task;
import com.app.service.TaskResultType;
import com.app.utils.IPManagerUtil;
import com.app.utils.SharedUtil;
import com.app.welltech.R;

import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseFragmentActivity {

    private TextView title_tv_name;
    private Button title_btn_left;
    private Button title_btn_right;
    public TextView tv_search;
    public TextView tv_research;
    private ImageView layout_bg;

    /**
     * Created when a search starts; the handler cancels it and sets it to null when the search
     * ends either way.
     */
    public  Timer searchTimer = null;
    /**
     * Counts ticks from 0 to 3; the handler sets it to -1 before its closing increment, so it
     * cycles 0, 1, 2, 3.
     */
    public  int searchTimerCount = 0;
    public InfosApp app;

    public SharedUtil share;
    private KYBroadcastReceiver receiver;
    private IntentFilter intentFilter = null;

    /**
     * Built on the main thread when the activity is constructed, so ticks posted from the Timer
     * thread change views on the UI thread. Message 0x01 is a tick and 0x02 ends a failed search.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x01) {
                // Counts 0 to 3 show the search text with zero to three trailing dots; ticks start
                // 1 s after the search begins, so the device check runs on the fourth tick, about
                // 4 s in.
                if (searchTimerCount == 0)
                    tv_search.setText(getString(R.string.T0032));
                else if (searchTimerCount == 1)
                    tv_search.setText(getString(R.string.T0032) + ".");
                else if (searchTimerCount == 2)
                    tv_search.setText(getString(R.string.T0032) + "..");
                else if (searchTimerCount == 3) {
                    tv_search.setText(getString(R.string.T0032) + "...");
                    // Set to -1 so the increment at the end of this branch brings the next tick
                    // back to 0 if the search goes on.
                    searchTimerCount = -1;
                    if (app.getDevices() != null && app.getDevices().size() > 0) {
                        // The timer stops once any device is known, whether or not the connect
                        // request below is sent.
                        searchTimer.cancel();
                        searchTimer = null;

                        if(ReceiveSocketService.isRun==true){
                            // The IP is chosen from the found devices and the last saved device
                            // IP; control target and source are read from IPManagerUtil right
                            // after that call.
                            String needConnectIP = IPManagerUtil.getNeedConnectIP(app.getDevices(),share.getLastDeviceIP());
                            app.setControlTarget(IPManagerUtil.controlTarget);
                            app.setControlSource(IPManagerUtil.controlSource);
                            // The connect port is fixed at 11111, and the IP is set before the
                            // apply-connect task is queued; the receiver below handles the connect
                            // result type.
                            ReceiveSocketService.setConnectIP(needConnectIP,11111);
                            Task ts = new Task(CommandDefine.bApplyConnect, false);
                            ReceiveSocketService.newTask(ts);
                            Log.e("申请连接","申请连接");
                        }

                    } else {
                        // No devices after the fourth tick: message 0x02 ends the search on a
                        // later handler pass.
                        Message mess = handler.obtainMessage();
                        mess.what = 2;
                        handler.sendMessage(mess);
                    }
                }
                searchTimerCount++;
            } else if (msg.what == 0x02) {
                // The null check covers a timer already stopped, as when the receiver sends 0x02
                // after a refused connect.
                if (searchTimer != null)
                    searchTimer.cancel();
                searchTimer = null;
                // Restores the idle look set in onCreate: settings button, static image, retry
                // link and idle text.
                title_btn_left.setVisibility(View.VISIBLE);
                layout_bg.setBackgroundResource(R.drawable.search_img2);
                tv_research.setVisibility(View.VISIBLE);
                tv_search.setText(getString(R.string.T0030));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_act);
        setActivity(this);

        receiver = new KYBroadcastReceiver();
        intentFilter = new IntentFilter();
        // Only connect-type broadcasts match; the receiver narrows further by the ResultType
        // extra.
        intentFilter.addAction(String.valueOf(TaskResultType.TR_Type_Connect));
        app = (InfosApp) getApplication();
        share =  new SharedUtil(this);

        title_tv_name = (TextView) findViewById(R.id.title_tv_name);
        title_btn_left = (Button) findViewById(R.id.title_btn_left);
        title_btn_right = (Button) findViewById(R.id.title_btn_right);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_research = (TextView) findViewById(R.id.tv_research);
        layout_bg = (ImageView)findViewById(R.id.layout_bg);

        // The screen opens idle; no search runs until the retry link is tapped.
        title_btn_left.setText("");
        title_btn_right.setText("");
        title_btn_left.setBackgroundResource(R.drawable.title_bar_leftsetting);
        title_btn_left.setVisibility(View.VISIBLE);
        tv_search.setText(getString(R.string.T0030));
        tv_research.setText(Html.fromHtml("<u>" + getString(R.string.T0031) + "</u>"));//设置字体下划线
        tv_research.setVisibility(View.VISIBLE);
        layout_bg.setBackgroundResource(R.drawable.search_img2);

        initListener();
    }


    private void initListener() {
        title_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog();

            }
        });

        tv_research.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a search runs the settings button and retry link are hidden, so neither a
                // second timer nor the dialog can be started from here.
                title_btn_left.setVisibility(View.GONE);
                layout_bg.setBackgroundResource(R.drawable.search_img);
                tv_research.setVisibility(View.GONE);
                tv_search.setText(getString(R.string.T0032));
                // The socket service is started if it is not running before the search task is
                // queued.
                if (!ReceiveSocketService.isRun) {
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, ReceiveSocketService.class);
                    startService(intent);
                }
                Task ts = new Task(CommandDefine.bSearchDevice, true);
                ReceiveSocketService.newTask(ts);
                Log.e("searchActivity重新搜索===","重新搜索");
                // First tick after 1000 ms, then every 1000 ms; each tick only posts 0x01, leaving
                // all view work to the handler.
                searchTimer = new Timer();
                searchTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message mess = handler.obtainMessage();
                        mess.what = 0x01;
                        handler.sendMessage(mess);
                    }
                }, 1000, 1000);
            }
        });
    }

    private void showDialog(){
        final EditText inputServer = new EditText(this);
        // Phone keypad input capped at 5 characters and prefilled with the saved code, so a parsed
        // value is at most 99999 and fits an int.
        inputServer.setInputType(InputType.TYPE_CLASS_PHONE);
        InputFilter[] filters={new InputFilter.LengthFilter(5)};
        inputServer.setFilters(filters);
        inputServer.setText(""+share.getSystemCode());
        AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
        builder.setTitle(getString(R.string.T0001)).setIcon(
                android.R.drawable.ic_dialog_info).setView(
                inputServer);
        // The negative button has no listener, so it only closes the dialog.
        builder.setNegativeButton(getString(R.string.B0002), null);
        builder.setPositiveButton(getString(R.string.B0001),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input, or input with a keypad symbol, shows a toast and saves
                        // nothing. The dialog still closes.
                        if(!inputServer.getText().toString().matches("[0-9]+")){
                            Toast.makeText(SearchActivity.this,getString(R.string.T0002),Toast.LENGTH_SHORT).show();
                        }else{
                            int code = Integer.valueOf(inputServer.getText().toString());
                            // The code is stored both through SharedUtil and in the application
                            // object.
                            share.setSystemCode(code);
                            app.setSystemCode(code);
                        }


                    }
                });
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed; a connect result broadcast while paused is not delivered
        // here.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    class KYBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent it) {
            // A missing extra reads as 0 and is ignored.
            int Type = it.getIntExtra("ResultType", 0x00);
            if (Type == TaskResultType.TR_Connect) {
                // Only an IsConnect value of 0 opens the main screen. finish() removes this
                // screen, so Back does not return to it. Any other value, or a refused connect
                // that leaves no current device, keeps the user here with a toast and the retry
                // state.
                if(app.getCurrDevice() != null && app.getCurrDevice().getIsConnect()==0){
                    Intent intent = new Intent(SearchActivity.this, ArrayFrameWorkActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Toast.makeText(SearchActivity.this, getString(R.string.T0003), Toast.LENGTH_SHORT).show();
                    // 0x02 returns the screen to its idle state so the user can retry.
                    handler.sendEmptyMessage(0x02);
                }

            }
        }
    }

}
