package com.bravano.vvportal.dict.main.data.bean;

/** The server clock against the local clock, both in ms (ServerTimeOffset table, one row). */
public class ServerTimeOffset {
    private long serverTime;
    private long localTime;
    private int _id;

    public ServerTimeOffset(long serverTime, long localTime) {
        // Fixed key, so saving an offset replaces the one stored row.
        this._id = 1;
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
