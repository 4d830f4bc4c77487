package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

/**
 * The member's stored progress and company data.
 */
public class ProgressStore {
    private static final ProgressStore instance = new ProgressStore();

    public static ProgressStore getInstance() {
        return instance;
    }

    /**
     * The company that the stored purchases were made in, for rows that predate the company
     * columns: first = {app identifier, company identifier}, second = company id; "" and 0 when
     * there is no purchase.
     */
    public Pair<String[], Integer> queryCompanyAndApp(SQLiteDatabase db) {
        String[] names = {"", ""};
        int companyId = 0;
        Cursor cursor = db.rawQuery("SELECT company_id, company_identifier FROM buy_record LIMIT 1", null);
        try {
            if (cursor.moveToNext()) {
                companyId = cursor.getInt(0);
                names[0] = cursor.getString(1);
                names[1] = cursor.getString(1);
            }
        } finally {
            cursor.close();
        }
        return new Pair<>(names, companyId);
    }
}
