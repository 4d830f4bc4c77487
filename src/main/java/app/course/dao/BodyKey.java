package app.course.dao;

/** What a collection count is asked for: the library (id) and the kind of item counted (type). */
public class BodyKey {
    public int id;
    public int type;

    public BodyKey(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
