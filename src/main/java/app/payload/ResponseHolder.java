/*
 * Wraps one Series value in a final field set at construction.
 */
package app.payload;

import app.data.Series;

public class ResponseHolder {

    public final Series response;

    public ResponseHolder(Series response) {
        this.response = response;
    }
}
