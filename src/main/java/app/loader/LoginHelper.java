/*
 * Helpers for login state. Four checks classify the configured login mode, and a background task
 * turns a login response into a user record and posts the outcome on EventBus. Two further methods
 * announce login and logout changes through both local broadcasts and EventBus. The login task
 * opens the database before parsing and closes it in finally, and any exception becomes a
 * LoginFailEvent instead of a result event. Before a login or logout change is announced, reading
 * stats are reported when statsId is positive.
 */
package app.loader;

import android.content.Intent;

import com.bravano.vvportal.BaseApplication;

import app.account.LoginFailEvent;
import app.account.LoginResultEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.log.ErrorLogger;

import app.db.DbConnection;
import app.db.DbManager;

import util.LocalBroadcast;

import app.message.LoginEvent;
import app.message.LogoutEvent;

import app.shelf.ShelfRefreshEvent;

import app.stats.ReadingStatsManager;

import app.parser.ApiResult;
import app.parser.ResponseParser;

public class LoginHelper {

    /**
     * True only when the application exists and its loginMode is none of 1, 2 or 3. For a live
     * application, exactly one of the four checks is therefore true; with no application, all four
     * are false.
     */
    public static boolean isTypeOutside() {
        return BaseApplication.instance != null && (
                BaseApplication.instance.appConfig.loginMode != 2 &&
                        BaseApplication.instance.appConfig.loginMode != 3 &&
                        BaseApplication.instance.appConfig.loginMode != 1
        );
    }

    public static boolean isTypeOne() {
        return BaseApplication.instance != null && BaseApplication.instance.appConfig.loginMode == 1;
    }

    public static boolean isTypeTwo() {
        return BaseApplication.instance != null && BaseApplication.instance.appConfig.loginMode == 2;
    }

    public static boolean isTypeThree() {
        return BaseApplication.instance != null && BaseApplication.instance.appConfig.loginMode == 3;
    }

    /**
     * Returns at once; parsing and the result event happen on the executor thread.
     */
    public static void loginAsync(final Map<String, String> headerMap, final String loginResponse, String userName, String mobileNum) {
        BaseApplication.instance.executor.execute(() -> loginRequest(loginResponse, headerMap, userName, mobileNum));
    }

    /**
     * The user name and mobile number are only attached to the result event.
     */
    private static void loginRequest(final String loginResponse, final Map<String, String> headerMap, final String userName, final String mobileNum) {
        final DbConnection connection = DbManager.getInstance().openDatabase();
        try {
            // The ApiResult from updateUser is posted as is, whatever its status. Only an
            // exception leads to the failure event.
            postLoginResult(ResponseParser.updateUser(connection, loginResponse, headerMap), userName, mobileNum);
        }
        catch (Exception e) {
            ErrorLogger.log(e);
            postLoginFailure();
        }
        finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    private static void postLoginFailure() {
        // The failure event carries an ApiResult built with 0.
        final LoginFailEvent event = new LoginFailEvent(new ApiResult(0));
        EventBus.getDefault().post(event);
    }

    private static void postLoginResult(final ApiResult result, final String userName, final String mobileNum) {
        final LoginResultEvent event = new LoginResultEvent(result);
        event.userName = userName;
        event.mobileNum = mobileNum;
        EventBus.getDefault().post(event);
    }

    /**
     * Does nothing before the application instance exists.
     */
    public static void postLoginChanged() {
        if (BaseApplication.instance != null) {
            final Intent intent = new Intent();
            if (BaseApplication.instance.statsId > 0) ReadingStatsManager.report(BaseApplication.instance.statsId);
            // A pending viewer login is consumed here: it sends the viewer action, marks the
            // viewer as logged in, clears the pending flag and posts LoginEvent. Otherwise the
            // global action is sent and both viewer flags are cleared. In both cases one broadcast
            // and one ShelfRefreshEvent follow.
            if (BaseApplication.instance.viewerLoginPending) {
                intent.setAction("viewer_login_notify");
                BaseApplication.instance.viewerLoggedIn = true;
                BaseApplication.instance.viewerLoginPending = false;
                EventBus.getDefault().post(new LoginEvent());
            } else {
                intent.setAction("global_login_notify");
                BaseApplication.instance.viewerLoggedIn = false;
                BaseApplication.instance.viewerLoginPending = false;
            }
            LocalBroadcast.send(intent);
            EventBus.getDefault().post(new ShelfRefreshEvent());
        }
    }

    /**
     * Unlike postLoginChanged, the broadcast and LogoutEvent are still issued when the application
     * instance is null; only the stats report is skipped.
     */
    public static void postLogoutEvent() {
        if (BaseApplication.instance != null && BaseApplication.instance.statsId > 0) {
            ReadingStatsManager.report(BaseApplication.instance.statsId);
        }
        LocalBroadcast.send(new Intent("logout_success"));
        EventBus.getDefault().post(new LogoutEvent());
    }
}
