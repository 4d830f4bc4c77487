package session;

import app.loader.LoginHelper;

/** Announces that the signed-in user was cleared (signed in elsewhere, or logged out). */
public final class SessionNotifier {
    private SessionNotifier() {
    }

    public static void notifyUserChanged() {
        LoginHelper.postLogoutEvent();
    }
}
