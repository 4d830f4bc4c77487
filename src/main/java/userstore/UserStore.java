package userstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravano.vvportal.BaseApplication;
import com.google.gson.Gson;

import java.util.Random;

import app.data.Announcement;
import data.Guest;

/**
 * Keeps the signed-in user (app.data.Announcement, the user record the parsers build) and the
 * device's guest id in the app's preferences, so both are back at the next start.
 */
public class UserStore {
    /** The signed-in session's user; null once the user state is cleared. */
    public Announcement session;

    private static SharedPreferences prefs() {
        return BaseApplication.instance.getSharedPreferences("user_store", Context.MODE_PRIVATE);
    }

    /** Makes the user the app's user and stores it; null forgets the stored one (logout). */
    public static void saveUser(Announcement user) {
        if (BaseApplication.instance.getCurrentUser() != user) {
            // setUser makes it the app's user and comes back here to store it
            BaseApplication.instance.setUser(user);
        } else if (user == null) {
            prefs().edit().remove("user").apply();
        } else {
            prefs().edit().putString("user", new Gson().toJson(user)).apply();
        }
    }

    /** The stored user, or null when nobody is signed in. */
    public static Announcement loadUser() {
        String json = prefs().getString("user", null);
        return json == null ? null : new Gson().fromJson(json, Announcement.class);
    }

    /** The guest of this device, made once with a random positive id. */
    public static Guest loadGuest() {
        int id = prefs().getInt("guest_id", 0);
        if (id == 0) {
            id = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
            prefs().edit().putInt("guest_id", id).apply();
        }
        return new Guest(id);
    }
}
