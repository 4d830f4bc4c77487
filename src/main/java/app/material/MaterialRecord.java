package app.material;

/** Progress in one lesson of a book (material_record, keyed by userId, bookId, lessonId). */
public class MaterialRecord {
    public int userId;
    public int bookId;
    public int bookCompanyId;
    public int bookType;
    public int bookSubType;
    public int lessonId;
    public int lessonIndex;
    public int lessonType;
    public double materialPosition;
    public double materialSubPosition;
    public double materialDuration;
    public int finishStatus;
    public int sendStatus;
    public long sysTime;

    public MaterialRecord(int userId, int bookId, int bookCompanyId, int bookType, int bookSubType, int lessonId, int lessonIndex, int lessonType, double materialPosition, double materialSubPosition, double materialDuration, int finishStatus, int sendStatus, long sysTime) {
        this.userId = userId;
        this.bookId = bookId;
        this.bookCompanyId = bookCompanyId;
        this.bookType = bookType;
        this.bookSubType = bookSubType;
        this.lessonId = lessonId;
        this.lessonIndex = lessonIndex;
        this.lessonType = lessonType;
        this.materialPosition = materialPosition;
        this.materialSubPosition = materialSubPosition;
        this.materialDuration = materialDuration;
        this.finishStatus = finishStatus;
        this.sendStatus = sendStatus;
        this.sysTime = sysTime;
    }

    /** Rows from the server are stored with sendStatus 1; local changes not yet sent have another value. */
    public boolean isSynced() {
        return sendStatus == 1;
    }
}
