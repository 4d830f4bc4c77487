/*
 * Static checks that treat a null collection the same as an empty one.
 */
package app.util;

import java.util.Collection;

/** Null-safe emptiness checks. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        // Null is tested first, so isEmpty is never called on null.
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
