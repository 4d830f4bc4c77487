package app.dao;

import android.content.ContentValues;

import com.bravano.vvportal.datasource.bean.AppInfoRespBean;

import java.util.List;

import app.db.DbConnection;

/**
 * The app's pages, its tabs (menu), as the last app info sent them.
 */
public class MenuStore {

    private static volatile MenuStore instance;

    private MenuStore() {}

    public static MenuStore getInstance() {
        if (instance == null) {
            synchronized (MenuStore.class) {
                if (instance == null) {
                    instance = new MenuStore();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the whole table; page_order keeps the list order. A null list leaves it empty.
     */
    public void save(DbConnection dbc, List<AppInfoRespBean.PageInfo> pages) {
        dbc.delete("menu", "1=1", null);
        if (pages == null) return;
        ContentValues cv = new ContentValues();
        for (int i = 0; i < pages.size(); i++) {
            AppInfoRespBean.PageInfo page = pages.get(i);
            cv.clear();
            cv.put("page_id", page.id);
            cv.put("page_name", page.name);
            cv.put("page_show_type", page.showType);
            cv.put("page_style_id", page.displayStyleId);
            cv.put("page_order", i);
            dbc.insert("menu", null, cv);
        }
    }
}
