package util;

import device.AppContextHolder;

/** Texts and sizes for sharing and showing items. */
public final class ShareTextFormatter {

    public static int getScreenWidth() {
        return AppContextHolder.getDisplayMetrics().widthPixels;
    }
}
