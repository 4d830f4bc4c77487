package store;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data.ItemRecord;
import app.db.DbConnection;

/** The item records the server confirmed, in the order they were saved. */
public final class ItemRecordStore {
    private static final ItemRecordStore INSTANCE = new ItemRecordStore();
    private final List<ItemRecord> records = new CopyOnWriteArrayList<>();

    public static ItemRecordStore getInstance() {
        return INSTANCE;
    }

    public void save(DbConnection db, ItemRecord record) {
        records.add(record);
    }
}
