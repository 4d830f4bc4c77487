package lesson;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookTagTest {

    private static BookTag lesson(int order, int sortIndex) {
        BookTag t = new BookTag(order * 10, 9, 3, order, "L" + order, "", "", 0, 0, 0L, 0, 0, 0, 0, 0, 0, 0, "", "", 0L,
                -1, -1, -1, "", "", 0, 0, -1, "", order, "", 0, "", "", "", 0, "");
        t.sortIndex = sortIndex;
        return t;
    }

    /** Exam lessons (sort index 9999) go last; the rest follow their order; each gets its position. */
    @Test
    public void prepareListSortsAndNumbersTheLessons() {
        List<BookTag> tags = new ArrayList<>(Arrays.asList(lesson(3, 0), lesson(1, 9999), lesson(2, 0)));
        BookTag.prepareList(tags, 10, false);
        assertEquals(2, tags.get(0).lessonOrder);
        assertEquals(3, tags.get(1).lessonOrder);
        assertEquals(1, tags.get(2).lessonOrder);
        assertEquals(2, tags.get(2).lessonIndex);
    }
}
