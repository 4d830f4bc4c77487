/*
 * Serializable name and value pair; the constructor sets only name and value and leaves label
 * null.
 */
package app.data;

import java.io.Serializable;

public class KeyValue implements Serializable {

    public String label;
    public String name;
    public String value;

    public KeyValue(int a, int b, String name, String value, int c, int d) {
        this.name = name;
        this.value = value;
    }
}
