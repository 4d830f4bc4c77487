/*
 * Creates the service table with an index on service_id and service_member_id. addServiceType adds
 * the service_type column to tables built before it existed.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class ServiceMigration {
    public static void createServiceTable(SQLiteDatabase database) {
        // Only constraining service_id first, then member id, lets a query use the index.
        database.execSQL("CREATE TABLE service(service_id INTEGER DEFAULT 0,service_member_id INTEGER DEFAULT 0,service_title TEXT DEFAULT '',service_date INTEGER DEFAULT 0,service_content TEXT DEFAULT '',service_url TEXT DEFAULT '',service_read_type INTEGER DEFAULT 0,service_type INTEGER DEFAULT 0)");
        database.execSQL("CREATE INDEX tbl_service_id_mi ON service(service_id,service_member_id)");
    }

    public static void addServiceType(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE service ADD service_type INTEGER DEFAULT 0");
    }
}
