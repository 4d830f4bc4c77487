package app.payload;

import java.util.ArrayList;

import app.data.Book2;
import app.data.ItemState2;

/**
 * Keeps both given lists by reference, so later changes to them show here.
 */
public class RequestPayload {

    public final ArrayList<ItemState2> headers;
    public final ArrayList<Book2> cookies;

    public RequestPayload(boolean async, ArrayList<ItemState2> headers, ArrayList<Book2> cookies) {
        this.headers = headers;
        this.cookies = cookies;
    }
}
