package session;

import org.greenrobot.eventbus.EventBus;

import app.message.LogoutEvent;

/** Announces that the signed-in user was cleared (signed in elsewhere, or logged out). */
public final class SessionNotifier {
    private SessionNotifier() {
    }

    public static void notifyUserChanged() {
        EventBus.getDefault().post(new LogoutEvent());
    }
}
