package app.material;

/** The material a user was last at in a book (previous_material, keyed by userId, bookId). */
public class MaterialEntry {
    public int userId;
    public int bookId;
    public int bookCompanyId;
    public int bookType;
    public int bookSubType;
    public int courseUnitIndex;
    public int coursePageIndex;
    public int materialId;
    public int materialIndex;
    public int totalMaterial;
    public int sendStatus;
    public long sysTime;
    /** Merge marks, not stored: the entry is the one being sent (pending 1), or is to be replaced (status -1). */
    public int pending;
    public int status;

    public MaterialEntry(int userId, int bookId, int bookCompanyId, int bookType, int bookSubType, int courseUnitIndex, int coursePageIndex, int materialId, int materialIndex, int totalMaterial, int sendStatus, long sysTime) {
        this.userId = userId;
        this.bookId = bookId;
        this.bookCompanyId = bookCompanyId;
        this.bookType = bookType;
        this.bookSubType = bookSubType;
        this.courseUnitIndex = courseUnitIndex;
        this.coursePageIndex = coursePageIndex;
        this.materialId = materialId;
        this.materialIndex = materialIndex;
        this.totalMaterial = totalMaterial;
        this.sendStatus = sendStatus;
        this.sysTime = sysTime;
    }

    /** Rows from the server are stored with sendStatus 1; local changes not yet sent have another value. */
    public boolean isSynced() {
        return sendStatus == 1;
    }
}
