/*
 * Carries one collected card's ids and time as public fields set by the constructor. bookId,
 * libraryId, groupId, itemId, collectId and userId are all ints, so argument order matters.
 */
package app.course.dao;

/** A course card collected by a user (course_card_collect). */
public class BodyItem {
    public int bookId;
    public int libraryId;
    public int groupId;
    public int itemId;
    public int collectId;
    public int userId;
    public long time;

    public BodyItem(int bookId, int libraryId, int groupId, int itemId, int collectId, int userId, long time) {
        this.bookId = bookId;
        this.libraryId = libraryId;
        this.groupId = groupId;
        this.itemId = itemId;
        this.collectId = collectId;
        this.userId = userId;
        this.time = time;
    }
}
