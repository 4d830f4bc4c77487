package dao;

import com.bravano.vvportal.BaseApplication;

import app.data.Announcement;
import app.db.DbConnection;
import userstore.UserStore;

/** The signed-in account as the app keeps it. */
public class AccountDao {
    private static final AccountDao instance = new AccountDao();

    public static AccountDao getInstance() {
        return instance;
    }

    /** After a successful account call: the app takes up the stored account again. */
    public void refresh(DbConnection db) {
        Announcement user = UserStore.loadUser();
        if (user != null) {
            BaseApplication.instance.setUser(user);
        }
    }
}
