package course;

/** When the course templates of a book in a classroom were last fetched (course_template_refresh_time). */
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
