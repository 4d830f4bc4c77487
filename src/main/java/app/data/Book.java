package app.data;

import java.io.Serializable;

/**
 * A book file or period goods entry of a book. The adapters only hand it on.
 */
public class Book implements Serializable {
}
