/*
 * Holds fixed references to a list of ItemState values and a list of Book2 values, both set once
 * by the constructor.
 */
package app.payload;

import java.util.ArrayList;

import app.data.Book2;
import app.data.ItemState;

public class RequestPayload {

    public final ArrayList<ItemState> headers;
    public final ArrayList<Book2> cookies;

    public RequestPayload(boolean async, ArrayList<ItemState> headers, ArrayList<Book2> cookies) {
        this.headers = headers;
        this.cookies = cookies;
    }
}
