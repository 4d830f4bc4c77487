package course;

/** Row of rel_course_expand_template: a course template listed for a book in a classroom. */
public class RelCourseExpandTemplate {
    public int id;
    public int bookId;
    public int classroomId;
    public int templateId;

    public RelCourseExpandTemplate(int bookId, int classroomId, int templateId) {
        this.bookId = bookId;
        this.classroomId = classroomId;
        this.templateId = templateId;
    }
}
