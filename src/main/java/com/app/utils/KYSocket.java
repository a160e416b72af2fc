/*
 * Wraps one UDP socket that sends and receives on the same port. UDPConnect binds the socket on
 * that port the first time it runs and resolves the target host. After that, UDPSendMsg sends to
 * the target, UDPBroadcastSendMsg sends to SEARCH_IP on the same port, and UDPReceiveMsg waits for
 * one datagram. UDPDisconnect closes the socket so the next UDPConnect binds a new one.
 */
package com.app.utils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class KYSocket {

    //发送数据类型
    public final static int SENDDATATYPE = 1;               //用户发送数据给单个设备
    public final static int SENDBROADCASTDATATYPE = 2;      //用户进行广播

    /**
     * Datagrams longer than this are cut to this length by DatagramSocket.
     */
    private final static int MAX_DATA_PACKET_LENGTH = 1024;

    /** Where searches go: the limited broadcast address unless the welltech.searchAddress setting names another. */
    public final static String SEARCH_IP = System.getProperty("welltech.searchAddress", "255.255.255.255");

    //UDP
    private DatagramSocket udpSocket = null;
    private DatagramPacket udpDataPacket = null;
    private InetAddress netAddress = null;

    /**
     * Updated on each successful receive; it keeps the old value after a timeout.
     */
    public String rcvHostIP = null;        //接收数据的来源IP

    //变量
    public byte[] mData;
    public int mDataType;
    private String mIP = "";
    private int mPort = 0;
    private byte[] getBuffer = new byte[MAX_DATA_PACKET_LENGTH];

    public KYSocket() {
    }

    /***
     * 建立UDP连接
     *
     * @param ip
     * @param port
     */
    public boolean UDPConnect(String ip, int port) {
        boolean isConn = false;
        mIP = ip;
        mPort = port;
        //UDP
        try {
            // The socket is bound only once. A later call with a different port sends to that port
            // but stays bound to the first one.
            if (udpSocket == null) {
                udpSocket = new DatagramSocket(mPort);
                // With a 200 ms timeout, receive throws SocketTimeoutException, an IOException,
                // instead of blocking forever.
                udpSocket.setSoTimeout(200);
            }
            netAddress = InetAddress.getByName(mIP);
            isConn = true;
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return isConn;
    }

    /***
     * 断开UDP连接
     */
    public void UDPDisconnect() {
        // Requires an earlier successful UDPConnect; with no socket this throws
        // NullPointerException.
        udpSocket.close();
        udpSocket = null;
        udpDataPacket = null;
        netAddress = null;

        mIP = "";
        mPort = 0;
    }

    /***
     * UDP广播发送数据
     *
     * @param data
     */
    public void UDPBroadcastSendMsg(byte[] data) {
        try {
            if (udpDataPacket != null) {
                udpDataPacket = null;
            }

            // SEARCH_IP is resolved on every call, and the port is whatever the last UDPConnect
            // set.
            InetAddress address = InetAddress.getByName(SEARCH_IP);
            udpDataPacket = new DatagramPacket(data, data.length, address, mPort);
            if (udpSocket != null)
                udpSocket.send(udpDataPacket);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***
     * UDP发送数据
     *
     * @param data
     */
    public void UDPSendMsg(byte[] data) {
        try {
            if (udpDataPacket != null) {
                udpDataPacket = null;
            }
            udpDataPacket = new DatagramPacket(data, data.length, netAddress, mPort);
            if (udpSocket != null)
                udpSocket.send(udpDataPacket);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***
     * UDP接收数据
     */
    public byte[] UDPReceiveMsg() {
        // A fresh buffer is used for each call. The full 1024 bytes are returned whatever the
        // datagram's length, and all zeros on a timeout.
        byte data[] = new byte[MAX_DATA_PACKET_LENGTH];
        try {
            if (udpDataPacket != null) {
                udpDataPacket = null;
            }
            udpDataPacket = new DatagramPacket(data, data.length);

            if (udpSocket != null) {
                udpSocket.receive(udpDataPacket);
                InetAddress rcvAddress = udpDataPacket.getAddress();
                if (rcvAddress != null)
                    rcvHostIP = rcvAddress.getHostAddress();            //得到接收数据端的IP
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }
}
