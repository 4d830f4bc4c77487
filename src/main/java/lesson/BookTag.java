package lesson;

import java.io.Serializable;

/**
 * A lesson (column entry) of a book. Members come with the parser that builds it.
 */
public class BookTag implements Serializable {
}
