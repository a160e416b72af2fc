/*
 * Stores two settings in the private preferences file "SP": the last device IP, which reads null
 * when unset, and a system code, which reads 0 when unset. Each setter writes synchronously with
 * commit before returning.
 */
package com.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {

    public SharedPreferences sp;
    private Context context;

    public SharedUtil(Context con) {
        this.context = con;
        sp = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
    }

    public String getLastDeviceIP() {
        return sp.getString("LastDeviceIP", null);
    }

    public void setLastDeviceIP(String lastDeviceIP) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("LastDeviceIP", lastDeviceIP);
        editor.commit();
    }

    public int getSystemCode() {
        return sp.getInt("SystemCode", 0);
    }

    public void setSystemCode(int systemCode) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("SystemCode", systemCode);
        editor.commit();
    }

}
