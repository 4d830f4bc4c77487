package app.menu;

/**
 * A lesson tag of a course menu; at most one is selected (1).
 */
public class BookTag {
    public final int lessonId;
    public int selected;

    public BookTag(int lessonId, int selected) {
        this.lessonId = lessonId;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected == 1;
    }
}
