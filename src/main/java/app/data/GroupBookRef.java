package app.data;

/** Links a classroom to one of its books (rel_class_book). */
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
