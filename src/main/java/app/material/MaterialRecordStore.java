package app.material;

import java.util.List;

/**
 * Record access by user and book. updateStatus sets totalMaterial for one user and book.
 */
public interface MaterialRecordStore {
    void insertRecords(List<MaterialEntry> records);

    MaterialEntry findRecord(int uid, int bookId);

    List<MaterialEntry> getUnsent();

    void updateRecords(List<MaterialEntry> records);

    void updateSysTime(int bookId, int bookCompanyId, long sysTime);

    List<MaterialEntry> findByBookIds(int userId, List<Integer> bookIds);

    void updateStatus(int totalMaterial, int userId, int bookId);

    void insertRecordArray(MaterialEntry... records);
}
