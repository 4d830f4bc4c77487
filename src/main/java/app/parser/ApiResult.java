package app.parser;

/** The outcome of a server call: its status code and, for errors, the server message. */
public class ApiResult {
    public int status;
    public String message;

    public ApiResult(int status) {
        this.status = status;
    }

    public ApiResult(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public boolean isSuccess() {
        return status == 1;
    }
}
