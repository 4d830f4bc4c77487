package account;

import app.parser.ApiResult;

/** The phone-key answer: the status flag and the key the server issued. */
public class PhoneKeyResult extends ApiResult {
    public String phoneKey;

    public PhoneKeyResult(int status, String phoneKey) {
        super(status);
        this.phoneKey = phoneKey;
    }
}
