package app.material;

import java.util.List;

/**
 * Record access by user and book. findRecord takes no lesson id, while updateStatus does.
 */
public interface MaterialRecordStore {
    void insertRecords(List<MaterialEntry> records);

    MaterialEntry findRecord(int uid, int bookId);

    List<MaterialEntry> getUnsent();

    void updateRecords(List<MaterialEntry> records);

    void updateSysTime(int uid, int bookId, long requestTime);

    List<MaterialEntry> findByBookIds(int userId, List<Integer> bookIds);

    void updateStatus(int uid, int bookId, int lessonId);

    void insertRecordArray(MaterialEntry... records);
}
