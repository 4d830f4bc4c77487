/*
 * Plain unit test of the ItemTypes predicates on Book2 kinds, ItemState flags and numeric item
 * types.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.data.Book2;
import app.data.ItemState;

public class ItemTypesTest {
    @Test
    public void tellsItemsAndBookKindsApart() {
        Book2 course = new Book2(1, "Course", 10);
        Book2 plain = new Book2(2, "Atlas", 1);
        // The third Book2 argument is the kind: 10 counts as special and 1 does not.
        assertTrue(ItemTypes.hasAnySpecialKind(course));
        assertFalse(ItemTypes.hasAnySpecialKind(plain));
        assertTrue(ItemTypes.hasStateOne(new ItemState(1, 0L, 0, plain, false)));
        assertTrue(ItemTypes.isBook(1) && ItemTypes.isSeries(2) && !ItemTypes.isBook(2));
        assertTrue(ItemTypes.isVipType(20) && ItemTypes.skipsValidity(20) && !ItemTypes.skipsValidity(1));
    }
}
