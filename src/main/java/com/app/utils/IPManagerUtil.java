/*
 * Chooses which discovered device to talk to and keeps that choice in shared static fields: the
 * IP, its index in the device list, and that device's controlTarget and controlSource. Each method
 * scans the whole list and updates these fields as a side effect, so callers read them after the
 * call.
 */
package com.app.utils;

import com.app.define.DeviceInfo;

import java.util.List;

public class IPManagerUtil {

    /**
     * -1 means no device is selected; the IP field is empty in that case.
     */
    public static int currConnectPosition = -1;
    public static String currConnectIP = "";
    public static int controlTarget = -1;           //指定从哪一路遥控
    public static int controlSource = -1;           //遥控的什么位置

    /*****
     * 只需判断原程序在后台时的IP，如果没有先连上第一个IP
     *
     * @param devices
     * @param LastConnectIP
     * @return
     */
    public static String getNeedConnectIP(List<DeviceInfo> devices, String LastConnectIP) {
        // Defaults to the first device, then switches to any device whose IP matches. The loop
        // does not break, so with duplicate IPs the last match wins. Example: IPs .5 and .7 with
        // last .7 return .7 at position 1. A null or empty list returns "" and changes no fields.
        String needConnectIP = "";
        if (devices != null && devices.size() > 0) {
            needConnectIP = devices.get(0).getIpAddress();
            currConnectPosition = 0;
            controlTarget = devices.get(0).getControlTarget();
            controlSource = devices.get(0).getControlSource();
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getIpAddress().equals(LastConnectIP) == true) {
                    needConnectIP = LastConnectIP;
                    currConnectPosition = i;
                    controlTarget = devices.get(i).getControlTarget();
                    controlSource = devices.get(i).getControlSource();
                }
            }
            currConnectIP = needConnectIP;
        }
        return needConnectIP;
    }


    /*****
     * 按上次连接的MAC找到对应设备的IP，如果没有先连上第一个IP
     *
     * @param devices
     * @param LastConnectMAC
     * @return
     */
    public static String getNeedConnectIPWithMAC(List<DeviceInfo> devices, String LastConnectMAC) {
        // Works like getNeedConnectIP but matches by MAC and returns the matched device's current
        // IP, which may differ from the IP used last time.
        String needConnectIP = "";
        if (devices != null && devices.size() > 0) {
            needConnectIP = devices.get(0).getIpAddress();
            currConnectPosition = 0;
            controlTarget = devices.get(0).getControlTarget();
            controlSource = devices.get(0).getControlSource();
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getMacAddress().equals(LastConnectMAC) == true) {
                    needConnectIP = devices.get(i).getIpAddress();
                    currConnectPosition = i;
                    controlTarget = devices.get(i).getControlTarget();
                    controlSource = devices.get(i).getControlSource();
                }
            }
            currConnectIP = needConnectIP;
        }
        return needConnectIP;
    }

    /*****
     * 在退网处理时要找到IP的位置，如果能找到说明当前链接的设备存活不应该断开
     *
     * @param devices
     * @param CurrentIP
     * @return
     */
    public static int getCurrentIPPosition(List<DeviceInfo> devices, String CurrentIP) {
        // The position is reset first, so a miss returns -1. The other fields keep their earlier
        // values on a miss.
        currConnectPosition = -1;
        if (devices != null && devices.size() > 0) {
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getIpAddress().equals(CurrentIP) == true) {
                    currConnectIP = CurrentIP;
                    currConnectPosition = i;
                    controlTarget = devices.get(i).getControlTarget();
                    controlSource = devices.get(i).getControlSource();
                }
            }
        }
        return currConnectPosition;
    }




    /*****
     * 如果退网的IP就是当前IP删除掉它
     *
     * @param devices
     * @param CurrentIP
     * @return
     */
    public static boolean DeleteDeviceWithCurrentIP(List<DeviceInfo> devices, String CurrentIP) {
        // Removes every entry with this IP from the caller's list and clears all selection fields
        // when any match is found.
        boolean isDelete = false;
        if (devices != null && devices.size() > 0) {
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getIpAddress().equals(CurrentIP) == true) {
                    currConnectIP = "";
                    currConnectPosition = -1;
                    controlTarget = -1;
                    controlSource = -1;
                    devices.remove(i);
                    // Stepping back after remove makes the element that shifted into slot i get
                    // checked too, rather than skipped.
                    i--;
                    isDelete = true;
                }
            }
        }

        return isDelete;
    }


}
