package app.course.dao;

/** Row of the table its DAO reads and writes. */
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
