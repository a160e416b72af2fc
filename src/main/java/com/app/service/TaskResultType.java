/*
 * Integer codes for the three task types and for the results each type can report. Control results
 * run from 0x41 to 0x51, plus 0x99. Transfer results run from 0x81 to 0x8A, and connection results
 * form a third group. Codes are unique only within their group, so a result code has to be read
 * together with its task type.
 */
package com.app.service;

public class TaskResultType {

    //任务里类型
    public static final int TR_Type_Control = 0x01;
    public static final int TR_Type_Transfer = 0x02;
    public static final int TR_Type_Connect = 0x03;

    //****控制类任务结果****//
    public static final int TR_SystemStatus = 0x41;     //接收数据内型，总线状态
    public static final int TR_Version = 0x42;          //接收数据内型，软件版本
    public static final int TR_DateTime = 0x43;         //接收数据内型:时间
    public static final int TR_ShortStatus = 0x44;      //接收数据内型:设备短状态
    public static final int TR_ClockStatus = 0x47;      //接收数据内型:时钟状态
    public static final int TR_VolumeStatus = 0x48;     //接收数据内型:音量状态
    public static final int TR_MusicStatus = 0x49;      //接收数据内型:音乐状态
    public static final int TR_RadioStatus = 0x4A;      //接收数据内型:电台状态
    public static final int TR_NetRadioStatus = 0x4B;      //接收数据内型:网络广播状态
    public static final int TR_Bluetooth = 0x4C;      //接收数据内型:蓝牙音乐状态
    public static final int TR_AuxStatus = 0x4D;        //接收数据内型:辅助状态
    public static final int TR_MusicLyric = 0x4E;        //接收数据内型:音乐歌词
    public static final int TR_AirRemote = 0x4F;        //接收数据内型:AIR遥控
    public static final int TR_LongConnect = 0x50;      //接收数据内型:手机长连接
    public static final int TR_DisLongConnect = 0x51;      //接收数据内型:手机长连接断开

    /**
     * 0x99 lies well outside the 0x41 to 0x51 run of the other control results.
     */
    public static final int TR_DefenseResult = 0x99;        //接收数据内型，设备布撤防状态
    //***************///

    //****上传类任务结果****//
    public static final int TR_Transfer_Apply = 0x81;      //接收申请
    public static final int TR_Transfer_Reply = 0x82;      //回应申请
    public static final int TR_Transfer_Redo = 0x84;      //丢包重传
    /**
     * The values here are not in numeric order: Begin is 0x83 while Redo is 0x84.
     */
    public static final int TR_Transfer_Begin = 0x83;      //数据发送
    public static final int TR_Transfer_Finish = 0x85;      //传送完成

    /**
     * Each of these finish codes stands for one kind of file.
     */
    public static final int TR_Transfer_MP3Finish = 0x86; //传送mp3文件完成
    public static final int TR_Transfer_NetRadioFinish = 0x87; //传送Net radio文件完成
    public static final int TR_Transfer_RadioFinish = 0x88; //传送radio文件完成
    public static final int TR_Transfer_NoticeFinish = 0x89; //传送notice文件完成
    public static final int TR_Transfer_DefenseFinish = 0x8A; //设备布撤防状态
    //***************///

    //****连接类任务结果****//
    public static final int TR_Search = 0x82; //搜索设备事件
    public static final int TR_Connect = 0x84; //Wifi OK,连接设备
    public static final int TR_Disconnect = 0x86; //断开连接

    /**
     * 0x30 lies outside every group above.
     */
    public static final int TR_DeviceReply = 0x30; //由设备回应发送数据
}
