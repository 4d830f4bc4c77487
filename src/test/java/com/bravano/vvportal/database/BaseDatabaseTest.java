/*
 * Exercises the org cache of BaseDatabase: three orgs for two members, the enabled org of each
 * member, deleting one member's orgs, and a fetch record whose isExpired result depends on its
 * stored time.
 */
package com.bravano.vvportal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.data.OrgMemberRecord;
import app.database.dao.OrgDao;

import com.bravano.vvportal.datasource.bean.OrgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The org cache of a member: its orgs, the enabled one, and when the list was fetched. */
@RunWith(RobolectricTestRunner.class)
public class BaseDatabaseTest {
    private static OrgBean org(int orgId, int memberId, int enable) {
        // Only the org id, member id and enable flag vary; every other field is the same for each
        // org.
        return new OrgBean(orgId, "o" + orgId, "Org " + orgId, 1, 2, "tab", "img", "sel", "dep", "logo", memberId, enable, 1);
    }

    @Test
    public void orgsAreCachedPerMember() {
        BaseDatabase db = BaseDatabase.getInstance(RuntimeEnvironment.getApplication());
        OrgDao orgDao = db.orgDao();
        // Org 7 is stored for both member 3 and member 4, so rows are kept per member as well as
        // per org id; of member 3's orgs, only org 9 has enable 1.
        orgDao.insertAll(Arrays.asList(org(7, 3, 0), org(9, 3, 1), org(7, 4, 1)));
        assertEquals(2, orgDao.getOrgsByMember(3).size());
        assertEquals(9, orgDao.getEnabledOrgByMember(3).getOrgId());
        orgDao.deleteByMember(3);
        assertEquals(0, orgDao.getOrgsByMember(3).size());
        // Member 4's copy of org 7 survives the delete of member 3's orgs.
        assertEquals(7, orgDao.getEnabledOrgByMember(4).getOrgId());

        assertNull(db.orgRecordDao().find(3, 1));
        db.orgRecordDao().insert(new OrgMemberRecord(1, System.currentTimeMillis(), 3));
        assertFalse(db.orgRecordDao().find(3, 1).isExpired());
        // This time lies two expiry periods in the past. Inserted under the same keys, the record
        // replaces the fresh one, so find(3, 1) now reports it as expired.
        db.orgRecordDao().insert(new OrgMemberRecord(1, System.currentTimeMillis() - 2 * OrgMemberRecord.EXPIRY_MILLIS, 3));
        assertTrue(db.orgRecordDao().find(3, 1).isExpired());
    }
}
