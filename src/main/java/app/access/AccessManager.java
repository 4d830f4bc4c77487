package app.access;

import com.bravano.vvportal.BaseApplication;

import app.data.Announcement;
import app.data.Book2;
import app.data.BookInfo2;
import app.data.ItemState;

/**
 * Whether the signed-in user may read an item: charge (access mode) 3 needs the item owned (hidden), 2 is
 * open to every signed-in user but a visitor (type 2), any other mode is free. Items that are not
 * books count as mode 3.
 */
public class AccessManager {
    private static final AccessManager INSTANCE = new AccessManager();

    public static AccessManager getInstance() {
        return INSTANCE;
    }

    public boolean isAccessible(BookInfo2 item) {
        int accessMode = item instanceof Book2 ? ((Book2) item).charge : 3;
        if (accessMode != 2 && accessMode != 3) return true;
        if (item.isHidden()) return true;
        Announcement user = BaseApplication.instance.getCurrentUser();
        return accessMode == 2 && user != null && user.type != 2;
    }

    public boolean isAccessible(ItemState item) {
        return isAccessible(item.target);
    }
}
