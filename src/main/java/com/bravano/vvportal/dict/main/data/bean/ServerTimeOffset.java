package com.bravano.vvportal.dict.main.data.bean;

/** Row of the table its DAO reads and writes. */
public class ServerTimeOffset {
    private long serverTime;
    private long localTime;
    private int _id;

    public ServerTimeOffset(long serverTime, long localTime) {
        this.serverTime = serverTime;
        this.localTime = localTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getLocalTime() {
        return localTime;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
