package app.course.dao;

/** When a course API was last requested for a user and book (course_api_time). */
public class CourseApiTime {
    public int apiId;
    public long reqTime;
    public int userId;
    public int bookId;

    public CourseApiTime(int apiId, long reqTime, int userId, int bookId) {
        this.apiId = apiId;
        this.reqTime = reqTime;
        this.userId = userId;
        this.bookId = bookId;
    }
}
