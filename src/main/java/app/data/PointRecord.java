package app.data;

/** Points a user earned for one assignment (a row of point_record). */
public class PointRecord {
    public int userId;
    public int point;
    public int assignmentId;

    public PointRecord(int userId, int point, int assignmentId) {
        this.userId = userId;
        this.point = point;
        this.assignmentId = assignmentId;
    }
}
