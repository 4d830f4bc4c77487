package com.bravano.vvportal.datasource.bean;

/** The last accepted app info answer, for the screens to read. */
public final class AppInfoCache {
    private static volatile AppInfoRespBean current;

    private AppInfoCache() {
    }

    public static void store(AppInfoRespBean bean) {
        current = bean;
    }
}
