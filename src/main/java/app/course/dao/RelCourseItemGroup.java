package app.course.dao;

/** Row of rel_course_item_group: links a course item to its group in a library. */
public class RelCourseItemGroup {
    public int id;
    public int libraryId;
    public int groupId;
    public int itemId;

    public RelCourseItemGroup(int libraryId, int groupId, int itemId) {
        this.libraryId = libraryId;
        this.groupId = groupId;
        this.itemId = itemId;
    }
}
