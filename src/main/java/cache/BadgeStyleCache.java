package cache;

import java.util.HashMap;
import java.util.Map;

import app.data.BadgeStyle;
import app.db.SecondaryDbConnection;

/**
 * The course card style of each course, kept in memory for the running app by course id. The
 * connection of the caller's save is not written to.
 */
public class BadgeStyleCache {
    private static BadgeStyleCache instance;

    private final Map<Integer, BadgeStyle> styles = new HashMap<>();

    public static synchronized BadgeStyleCache getInstance() {
        if (instance == null) {
            instance = new BadgeStyleCache();
        }
        return instance;
    }

    public synchronized void save(SecondaryDbConnection conn, BadgeStyle style) {
        styles.put(style.id, style);
    }
}
