package app.dao;

import android.database.Cursor;

import com.bravano.vvportal.BaseApplication;

import app.data.Member;
import app.db.DbConnection;

/** The shelf side of a member's goods: whether an item is shelved, and clearing a member's items. */
public class GoodsCleaner {

    private static volatile GoodsCleaner instance;

    private GoodsCleaner() {
    }

    public static GoodsCleaner getInstance() {
        if (instance == null) {
            synchronized (GoodsCleaner.class) {
                if (instance == null) {
                    instance = new GoodsCleaner();
                }
            }
        }
        return instance;
    }

    /**
     * Removes the shelf rows and messages of memberId (the visitor) when another member
     * (newMemberId) signs in on this device.
     */
    public void cleanByMember(DbConnection db, int memberId, int newMemberId) {
        if (memberId == newMemberId) {
            return;
        }
        String[] args = {String.valueOf(memberId)};
        db.delete("book_shelf", "member_id =?", args);
        db.delete("message", "member_id =?", args);
    }

    /** 1 when the current member has the item (type 1 book, 2 series) on the shelf, else 0. */
    public int getStatus(DbConnection db, int id, int type, int requestFlag) {
        Member member = BaseApplication.instance.getMember();
        if (member == null) {
            return 0;
        }
        Cursor c = db.query("book_shelf", new String[]{"id"}, "member_id =? AND id =? AND type =?",
                new String[]{String.valueOf(member.id), String.valueOf(id), String.valueOf(type)}, null, null, null);
        int status = c != null && c.getCount() > 0 ? 1 : 0;
        db.closeCursor(c);
        return status;
    }
}
