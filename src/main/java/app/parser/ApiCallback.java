package app.parser;

import java.util.Map;

/**
 * Receives a server reply. The map holds the request's own params (X-NO, X-UID, X-TS, X-APPID and
 * the rest), which decryptResponseBody reads to decode an encoded body.
 */
public interface ApiCallback {
    void onSuccess(String body, Map<String, String> headers);

    void onError(Throwable throwable);
}
