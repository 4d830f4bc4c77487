/*
 * Treats a null collection the same as an empty one.
 */
package util;

import java.util.Collection;

public class ListUtil {
    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
