package app.progress;

/** How many lessons of a course are finished out of all its lessons. */
public class CourseProgress {
    public final int finishedCount;
    public final int lessonCount;

    public CourseProgress(int finishedCount, int lessonCount) {
        this.finishedCount = finishedCount;
        this.lessonCount = lessonCount;
    }
}
