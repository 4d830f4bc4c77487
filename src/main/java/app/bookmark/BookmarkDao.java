package app.bookmark;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.bravano.vvportal.BaseApplication;

import java.util.List;

import app.data.Announcement;
import app.data.ItemState;
import app.data.Member;
import app.db.DbConnection;
import app.db.DbManager;
import util.LocalBroadcast;

/**
 * Static helpers over bookshelf.db: the items on the member's shelf (book_shelf), the members
 * signed in on this device (member) and the notes a reader puts on a book's sentences (bookmark).
 * The calls that take no connection open and release the shared one themselves.
 */
public class BookmarkDao {
    /** insertRecord's answer for an item it newly put on the shelf, which the caller reports to the server. */
    public static final long NEWLY_SHELVED = -66666L;

    /**
     * "column IN (1,2,3)" for comma-separated ids. Only whole numbers are taken over, so the
     * clause can stand in a selection without arguments.
     */
    public static StringBuilder buildInClause(String ids, String column) {
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        boolean first = true;
        for (String id : ids.split(",")) {
            String trimmed = id.trim();
            if (!trimmed.matches("-?\\d+")) continue;
            if (!first) sb.append(',');
            sb.append(trimmed);
            first = false;
        }
        return sb.append(')');
    }

    /**
     * Puts a book (type 1) or series (type 2) on the member's shelf. Returns NEWLY_SHELVED when
     * the row was added, 0 when the item was on the shelf already, -1 when the insert failed. The
     * shelf row keeps only the item's id and type; status, publisher and name travel with the
     * caller's report. notify sends the shelf-changed broadcast after an insert.
     */
    public static long insertRecord(DbConnection db, int memberId, int id, int type, int status, String publisher,
                                    String name, String addTime, boolean notify) {
        String[] key = {String.valueOf(memberId), String.valueOf(type), String.valueOf(id)};
        Cursor c = db.query("book_shelf", new String[]{"id"}, "member_id =? AND type =? AND id =?", key, null, null, null);
        boolean present = c != null && c.getCount() > 0;
        db.closeCursor(c);
        if (present) {
            return 0;
        }
        ContentValues cv = new ContentValues();
        cv.put("member_id", memberId);
        cv.put("id", id);
        cv.put("type", type);
        cv.put("add_time", TextUtils.isEmpty(addTime) ? System.currentTimeMillis() / 1000L : Long.parseLong(addTime));
        if (db.insert("book_shelf", null, cv) == -1) {
            return -1;
        }
        if (notify) {
            LocalBroadcast.sendShelfChanged();
        }
        return NEWLY_SHELVED;
    }

    /**
     * After an activation: puts the activated item (type is its shelf type, 1 book or 2 series)
     * on the current member's shelf.
     */
    public static void insert(int id, int author, int type, int openType, String newVersion, String newTime, String addTime) {
        Member member = BaseApplication.instance.getMember();
        if (member == null) return;
        DbConnection db = DbManager.getInstance().openConnection();
        try {
            insertRecord(db, member.id, id, type, 0, null, null, addTime, true);
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }

    /** Takes the given items off the current member's shelf. */
    public static void removeBookmarks(List<ItemState> items) {
        Member member = BaseApplication.instance.getMember();
        if (member == null || items.isEmpty()) return;
        DbConnection db = DbManager.getInstance().openConnection();
        try {
            for (ItemState item : items) {
                db.delete("book_shelf", "member_id =? AND type =? AND id =?",
                        new String[]{String.valueOf(member.id), String.valueOf(item.type), String.valueOf(item.target.id)});
            }
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }

    /** Clears the count of newly added books that the series' shelf row shows. */
    public static void resetBookmarks(int seriesId) {
        Member member = BaseApplication.instance.getMember();
        if (member == null) return;
        DbConnection db = DbManager.getInstance().openConnection();
        try {
            ContentValues cv = new ContentValues();
            cv.put("item_add_book_count", 0);
            db.update("book_shelf", cv, "member_id =? AND type =? AND id =?",
                    new String[]{String.valueOf(member.id), String.valueOf(2), String.valueOf(seriesId)});
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }

    /**
     * Records the signed-in user (user id and type) as a member of this device; a member whose
     * type changed keeps its one row.
     */
    public static void update(Announcement user) {
        DbConnection db = DbManager.getInstance().openConnection();
        try {
            ContentValues cv = new ContentValues();
            cv.put("member_type", user.type);
            String[] key = {String.valueOf(user.level)};
            if (db.update("member", cv, "member_id =?", key) <= 0) {
                cv.put("member_id", user.level);
                db.insert("member", null, cv);
            }
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }

    /**
     * Saves a note on a sentence range of a chapter for the current member, replacing the one that
     * starts at the same sentence. Returns the new row id, or -1.
     */
    public static long insert(DbConnection db, int bookId, int chapterIndex, int sentenceStart, int sentenceEnd,
                              String noteText, String createTime, String noteId, boolean pending) {
        delete(db, bookId, chapterIndex, sentenceStart);
        ContentValues cv = new ContentValues();
        cv.put("member_id", memberId());
        cv.put("book_id", bookId);
        cv.put("chapter_index", chapterIndex);
        cv.put("sentence_start", sentenceStart);
        cv.put("sentence_end", sentenceEnd);
        cv.put("note_text", noteText);
        cv.put("create_time", createTime);
        cv.put("note_id", noteId);
        cv.put("pending", pending ? 1 : 0);
        return db.insert("bookmark", null, cv);
    }

    /** Deletes the current member's note that starts at this sentence. Returns the rows deleted, or -1. */
    public static long delete(DbConnection db, int bookId, int chapterIndex, int sentenceStart) {
        return db.delete("bookmark", "member_id =? AND book_id =? AND chapter_index =? AND sentence_start =?",
                new String[]{String.valueOf(memberId()), String.valueOf(bookId), String.valueOf(chapterIndex), String.valueOf(sentenceStart)});
    }

    private static int memberId() {
        Member member = BaseApplication.instance.getMember();
        return member == null ? 0 : member.id;
    }
}
