/*
 * Serializable pair of ints, compared and hashed by reference.
 */
package app.data;

import java.io.Serializable;

public class IntPair implements Serializable {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
