package app.function;

import org.json.JSONException;

import java.io.IOException;

/**
 * Receives a response stream (null on failure) while the response is still open.
 */
public interface StreamConsumer<T> {
    void accept(T t) throws IOException, JSONException;
}
