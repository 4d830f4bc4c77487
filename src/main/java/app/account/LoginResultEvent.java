package app.account;

import app.parser.ApiResult;

/** Event: the result of a phone login. */
public class LoginResultEvent {
    public final ApiResult result;
    public String userName;
    public String mobileNum;

    public LoginResultEvent(ApiResult result) {
        this.result = result;
    }
}
