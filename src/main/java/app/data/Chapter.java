package app.data;

/** A book of a classroom (row of classroom_book); groupId is the classroom it was listed under. */
public class Chapter {
    public int id;
    public String idf;
    public int companyId;
    public String companyIdf;
    public String name;
    public String author;
    public String coverUrl;
    public int type;
    public int kind;
    public int groupId;

    public Chapter(int id, String idf, int companyId, String companyIdf, String name, String author, String coverUrl, int type, int kind) {
        this.id = id;
        this.idf = idf;
        this.companyId = companyId;
        this.companyIdf = companyIdf;
        this.name = name;
        this.author = author;
        this.coverUrl = coverUrl;
        this.type = type;
        this.kind = kind;
    }
}
