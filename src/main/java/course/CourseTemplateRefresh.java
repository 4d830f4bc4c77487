package course;

/** Row of the table its DAO reads and writes. */
public class CourseTemplateRefresh {
    public int bookId;
    public int classroomId;
    public long time;

    public CourseTemplateRefresh(int bookId, int classroomId, long time) {
        this.bookId = bookId;
        this.classroomId = classroomId;
        this.time = time;
    }
}
