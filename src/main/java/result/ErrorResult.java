package result;

import org.json.JSONObject;

/** A status answer: the server time, the status and the error object. 1 is success, 1215 means the account was signed in elsewhere (kicked), 4012 that the book check failed. */
public class ErrorResult {
    public long time;
    public int status;
    public JSONObject errorMessage;

    public ErrorResult(long time, int status, JSONObject errorMessage) {
        this.time = time;
        this.status = status;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return status == 1;
    }

    public boolean beenKick() {
        return status == 1215;
    }

    public boolean bookInvalid() {
        return status == 4012;
    }
}
