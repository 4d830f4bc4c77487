package app.material;

import java.util.List;

/** Per-lesson material progress (material_record), as MaterialRecordDaoImpl reads and writes it. */
public interface MaterialRecordDao {
    void insertRecords(List<MaterialRecord> records);

    MaterialRecord findRecord(int userId, int bookId, int lessonId);

    List<MaterialRecord> getUnsent();

    void updateRecords(List<MaterialRecord> records);

    int countByBook(int userId, int bookId);

    List<MaterialRecord> findByBookIds(int userId, List<Integer> bookIds);

    double getProgress(int userId, int bookId);

    int countByLesson(int userId, int bookId, int lessonId);

    void insertRecordArray(MaterialRecord... records);
}
