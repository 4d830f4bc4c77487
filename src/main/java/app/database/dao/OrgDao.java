/*
 * Storage contract for OrgBean rows scoped by member: bulk insert, list a member's orgs, fetch the
 * enabled one, delete per member.
 */
package app.database.dao;

import com.bravano.vvportal.datasource.bean.OrgBean;

import java.util.List;

public interface OrgDao {
    void insertAll(List<OrgBean> orgs);

    List<OrgBean> getOrgsByMember(int memberId);

    OrgBean getEnabledOrgByMember(int memberId);

    void deleteByMember(int memberId);
}
