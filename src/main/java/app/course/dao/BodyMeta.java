package app.course.dao;

/** A course group of a library (row of rel_course_group); its id is the groupId of the cards collected in it. */
public class BodyMeta {
    public int id;
    public int libraryId;

    public BodyMeta(int id, int libraryId) {
        this.id = id;
        this.libraryId = libraryId;
    }
}
