package com.bravano.vvportal.database;

/**
 * The store of downloaded HLS video streams. The shelf calls flush() after it has written an
 * item's records, so that the streams' store writes what it holds pending. This build downloads no
 * streams, so nothing is ever pending.
 */
public final class HLSDatabase {
    private HLSDatabase() {
    }

    public static void flush() {
    }
}
