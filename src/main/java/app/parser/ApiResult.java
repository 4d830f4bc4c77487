package app.parser;

import java.io.Serializable;

/** The result code of a server call (1 = OK), with the server's message when it sent one. */
public class ApiResult implements Serializable {
    public final int code;
    public final String msg;

    public ApiResult(int code) {
        this(code, null);
    }

    public ApiResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
