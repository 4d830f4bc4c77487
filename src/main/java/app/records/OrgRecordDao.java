package app.records;

import app.data.OrgMemberRecord;

/** Last fetch times per member and record type (org_record). */
public interface OrgRecordDao {
    /** Returns null when nothing was stored for this member and type. */
    OrgMemberRecord find(int memberId, int type);

    void insert(OrgMemberRecord record);
}
