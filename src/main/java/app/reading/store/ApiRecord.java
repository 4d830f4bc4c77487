/*
 * Plain holder for one row of endpoint settings: an id, a time and six endpoint strings, all
 * public and set only by the constructor.
 */
package app.reading.store;

/** The stats upload endpoints (api table, one row: id -1). */
public class ApiRecord {
    public int id;
    public long time;
    public String statDomain;
    public String statSD;
    public String insertRecord;
    public String getRecord;
    public String marsSend;
    public String marsPull;

    /**
     * Arguments map one to one onto the fields, in field order.
     */
    public ApiRecord(int id, long time, String statDomain, String statSD, String insertRecord, String getRecord, String marsSend, String marsPull) {
        this.id = id;
        this.time = time;
        this.statDomain = statDomain;
        this.statSD = statSD;
        this.insertRecord = insertRecord;
        this.getRecord = getRecord;
        this.marsSend = marsSend;
        this.marsPull = marsPull;
    }
}
