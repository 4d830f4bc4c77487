package app.message;

/** Event: the end of a Weixin login that is not a server login: failed, or signed in with open id and nickname. */
public class LoginStateEvent {
    public final boolean success;
    public String openId;
    public String nickname;

    public LoginStateEvent(boolean success) {
        this.success = success;
    }

    public LoginStateEvent(boolean success, String openId, String nickname) {
        this.success = success;
        this.openId = openId;
        this.nickname = nickname;
    }
}
