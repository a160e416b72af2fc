/*
 * Holds one task: a byte payload, a flag telling whether it is sent as a broadcast, and an integer
 * ID that stays 0 until setTaskID is called, because the constructor does not set it.
 */
package com.app.service;

public class Task {

    private int taskID;
    private byte[] taskParam;
    private boolean isBroadcast;

    public Task(byte[] param, boolean isBroadcast) {
        // The array is stored as given, not copied, so later changes by the caller show up in the
        // task.
        this.taskParam = param;
        this.isBroadcast = isBroadcast;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public byte[] getTaskParam() {
        return taskParam;
    }

    public void setTaskParam(byte[] param) {
        this.taskParam = param;
    }

    public boolean isBroadcast() {
        return isBroadcast;
    }

    public void setBroadcast(boolean isBroadcast) {
        this.isBroadcast = isBroadcast;
    }

}
