/*
 * Caches the menu list in the menu_list table. saveMenus overwrites the whole table and stores
 * each menu's list position as menu_order. getAllMenus reads the rows back sorted by that order,
 * so the saved order survives a round trip.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bravano.vvportal.datasource.bean.AppInfoRespBean;

import java.util.ArrayList;
import java.util.List;

import app.db.DbConnection;

public class MenuListDao {

    private static volatile MenuListDao instance;

    private MenuListDao() {}

    public static MenuListDao getInstance() {
        if (instance == null) {
            synchronized (MenuListDao.class) {
                if (instance == null) {
                    instance = new MenuListDao();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty list when the table is empty or the cursor is null.
     */
    public List<AppInfoRespBean.MenuBean> getAllMenus(DbConnection dbc) {
        List<AppInfoRespBean.MenuBean> menuList = new ArrayList<>();
        Cursor cursor = dbc.query("menu_list",
                null, null, null, null, null, "menu_order");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                int menuId = cursor.getInt(cursor.getColumnIndex("menu_id"));
                String menuName = cursor.getString(cursor.getColumnIndex("menu_name"));
                int menuType = cursor.getInt(cursor.getColumnIndex("menu_type"));
                String menuUrl = cursor.getString(cursor.getColumnIndex("menu_url"));

                AppInfoRespBean.MenuBean menu =
                        new AppInfoRespBean.MenuBean(menuId, menuName, menuType, menuUrl);
                menuList.add(menu);
            }
        }
        dbc.closeCursor(cursor);
        return menuList;
    }

    public void saveMenus(DbConnection dbc, List<AppInfoRespBean.MenuBean> menuList) {
        // "1=1" matches every row, so all earlier menus are removed before the new list is
        // written.
        dbc.delete("menu_list", "1=1", null);

        ContentValues cv = new ContentValues();
        int size = menuList.size();
        for (int i = 0; i < size; i++) {
            AppInfoRespBean.MenuBean menu = menuList.get(i);
            cv.clear();
            cv.put("menu_id", menu.id);
            cv.put("menu_name", menu.name);
            cv.put("menu_type", menu.type);
            cv.put("menu_url", menu.url);
            // The list index becomes the sort key: for a list [A, B, C] the rows get 0, 1 and 2.
            cv.put("menu_order", i);
            dbc.insert("menu_list", null, cv);
        }
    }
}
