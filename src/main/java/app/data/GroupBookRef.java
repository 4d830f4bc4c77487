package app.data;

/** Row of the table its DAO reads and writes. */
public class GroupBookRef {
    public int classroomId;
    public int bookId;
    public int bookCompanyId;
    public int id;

    public GroupBookRef(int classroomId, int bookId, int bookCompanyId) {
        this.classroomId = classroomId;
        this.bookId = bookId;
        this.bookCompanyId = bookCompanyId;
    }
}
