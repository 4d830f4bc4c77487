package app.account;

import app.parser.ApiResult;

/** Event: the phone login failed before a result was parsed. */
public class LoginFailEvent {
    public final ApiResult result;

    public LoginFailEvent(ApiResult result) {
        this.result = result;
    }
}
