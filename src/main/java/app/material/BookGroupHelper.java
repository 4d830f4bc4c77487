package app.material;

import android.database.Cursor;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.ClassroomDatabase;

import java.util.ArrayList;
import java.util.List;

import app.data.Book2;
import app.data.CachedBundle;
import app.data.Dimensions;
import app.data.GroupBookRef;
import app.data.Member;
import app.data.ShelfEntry;
import app.db.DbConnection;
import app.db.DbManager;

/**
 * The classes (groups) of the signed-in user that list a book, from the classroom database, and
 * the member's shelf entries of one item type, from bookshelf.db.
 */
public class BookGroupHelper {

    private BookGroupHelper() {
    }

    private static ClassroomDatabase db() {
        return ClassroomDatabase.getInstance(BaseApplication.instance);
    }

    /** The user id the classroom tables are kept under (the user's level field holds it). */
    private static int userId() {
        return BaseApplication.instance.getCurrentUser().level;
    }

    /** The member's book_shelf entries of this item type (1 book, 5 default book), newest first. */
    public static List<ShelfEntry> getShelfEntries(int type) {
        List<ShelfEntry> entries = new ArrayList<>();
        Member member = BaseApplication.instance.getMember();
        if (member == null) return entries;
        DbConnection conn = DbManager.getInstance().openConnection();
        try {
            Cursor c = conn.rawQuery("SELECT id, add_time FROM book_shelf WHERE member_id =? AND type =? ORDER BY add_time DESC",
                    new String[]{String.valueOf(member.id), String.valueOf(type)});
            while (c != null && c.moveToNext()) entries.add(new ShelfEntry(member.id, c.getInt(0), 0, c.getLong(1)));
            conn.closeCursor(c);
        } finally {
            DbManager.getInstance().closeConnection();
        }
        return entries;
    }

    /** How many of the user's bookcase entries hold this book. */
    public static int countBooks(int bookId) {
        int count = 0;
        for (ShelfEntry entry : db().bookcaseDao().listByUser(userId())) {
            if (entry.getBookId() == bookId) {
                count++;
            }
        }
        return count;
    }

    /** The first of the user's classes that lists the book, or 0. */
    private static int findGroup(int bookId) {
        // The parser stores each of the user's classes as (user id, class id).
        List<Dimensions> classes = db().classroomBookDao().getClassroomBooks(userId());
        for (Dimensions userClass : classes) {
            for (GroupBookRef ref : db().relClassBookDao().getClassBooks(userClass.height)) {
                if (ref.bookId == bookId) {
                    return userClass.height;
                }
            }
        }
        return 0;
    }

    /** The class the book is filed under on the shelf; 0 for none. */
    public static int buildGroup(Book2 book) {
        return findGroup(book.id);
    }

    /** 1 when the book belongs to one of the user's classes, else 0. */
    public static int resolveGroupFlag(Book2 book) {
        return findGroup(book.id) != 0 ? 1 : 0;
    }

    /** The name of the user's class that lists the book, or "" when none does. */
    public static String resolveGroupName(int bookId) {
        int groupId = findGroup(bookId);
        CachedBundle group = groupId == 0 ? null : db().groupDao().findByGroupId(groupId);
        return group == null || group.name == null ? "" : group.name;
    }

    /** The class the book is already filed under for the user, else the class it is listed in now. */
    public static int resolveGroupId(int groupId, int bookId) {
        int stored = findGroup(bookId);
        return stored != 0 ? stored : groupId;
    }
}
