package db;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravano.vvportal.BaseApplication;

/**
 * The app's small settings (server time offset, switches from the app info, sync and record
 * state, message times, the login token), kept in SharedPreferences.
 */
public class DbUtil {

    private static SharedPreferences prefs() {
        return BaseApplication.instance.getSharedPreferences("db_util", Context.MODE_PRIVATE);
    }

    /** Stores the offset between the server's time and this device's clock. */
    public static void saveServerTime(long serverTime) {
        prefs().edit().putLong("server_time_offset", serverTime - System.currentTimeMillis()).apply();
    }

    /** The server's time now, from the stored offset; the device time when none is stored. */
    public static long getServerTime() {
        return System.currentTimeMillis() + prefs().getLong("server_time_offset", 0);
    }

    public static int getRecordState() {
        return prefs().getInt("record_state", 0);
    }

    public static void setRecordState(int state) {
        prefs().edit().putInt("record_state", state).apply();
    }

    public static void setMessageTime(int messageId, long time) {
        prefs().edit().putLong("message_time_" + messageId, time).apply();
    }

    /** The sync switch: 1 on (also before the user has chosen), 2 off. */
    public static int getSyncSetting() {
        return prefs().getInt("sync_setting", 1);
    }

    public static void setSyncSetting(int setting) {
        prefs().edit().putInt("sync_setting", setting).apply();
    }

    public static void setLoginSwitch(int value) {
        prefs().edit().putInt("login_switch", value).apply();
    }

    public static void setShareSwitch(int value) {
        prefs().edit().putInt("share_switch", value).apply();
    }

    public static void setExchangeCodeSwitch(int value) {
        prefs().edit().putInt("exchange_code_switch", value).apply();
    }

    public static void setPaySwitch(int value) {
        prefs().edit().putInt("pay_switch", value).apply();
    }

    public static void setStoreSwitch(int value) {
        prefs().edit().putInt("store_switch", value).apply();
    }

    public static boolean isStoreOpen() {
        return prefs().getBoolean("store_open", false);
    }

    public static void setStoreOpen(boolean open) {
        prefs().edit().putBoolean("store_open", open).apply();
    }

    public static boolean isExchangeCodeOpen() {
        return prefs().getBoolean("exchange_code_open", false);
    }

    public static void setExchangeCodeOpen(boolean open) {
        prefs().edit().putBoolean("exchange_code_open", open).apply();
    }

    /** The value last stored for this item id (its request marker), "" when none. */
    public static String queryById(int id) {
        return prefs().getString("item_" + id, "");
    }

    public static void saveToken(String token, String updateMode, String refreshToken) {
        prefs().edit().putString("token", token).putString("update_mode", updateMode).putString("refresh_token", refreshToken).apply();
    }

    public static void saveAppMode(int mode) {
        prefs().edit().putInt("app_mode", mode).apply();
    }
}
