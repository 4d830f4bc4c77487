/*
 * Builds a StatusCodeBuilder over a BookTag with value 5, extraValue 6 and detailValue 8, varying
 * only statusCode. It then checks which of those numbers land in detail and in extra.
 */
package app.reading.store;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lesson.BookTag;

/** A lesson's status becomes its code, and each status puts its values into detail or extra. */
@RunWith(RobolectricTestRunner.class)
public class StatusCodeBuilderTest {
    @Test
    public void eachStatusFillsItsOwnFields() {
        // For example, 204 puts value 5 in detail and extraValue 6 in extra, while 206 moves value
        // into extra and leaves detail empty.
        assertBuilt(204, "204", "5", "6");
        assertBuilt(206, "206", "", "5");
        assertBuilt(207, "207", "8", "6");
        assertBuilt(203, "203", "", "");
    }

    private static void assertBuilt(int statusCode, String code, String detail, String extra) {
        BookTag tag = new BookTag(1, 1, 2, 1, "", "", "", 0, 0, 0L, 0, 0, 0, 0, 0, 0, 0, "", "", 0L,
                0, 0, 0, "", "", 0, 0, 1, "", 0, "", 0, "", "", "", 0, "");
        tag.statusCode = statusCode;
        tag.value = 5;
        tag.extraValue = 6;
        tag.detailValue = 8;
        StatusCodeBuilder builder = new StatusCodeBuilder(tag).build();
        assertEquals(code, builder.getCode());
        assertEquals(detail, builder.getDetail());
        assertEquals(extra, builder.getExtra());
    }
}
