package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravano.vvportal.BaseApplication;

/** The app's settings file that the prefs classes write to. */
final class Prefs {
    private Prefs() {
    }

    static SharedPreferences get() {
        return BaseApplication.instance.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }
}
