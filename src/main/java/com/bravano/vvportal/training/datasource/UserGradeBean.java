/*
 * Immutable value for one training class (group) of a member: the member, group, org and
 * enterprise ids, the group's name, its user count and its training book type. The constructor
 * sets every field once, and the getters only read them; UserGradeDao takes lists of it to insert
 * and returns it from its lookups.
 */
package com.bravano.vvportal.training.datasource;

/** Row of the table of the same name (UserGradeDao_Impl). */
public class UserGradeBean {
    private int memberId;
    private int groupId;
    private String groupName;
    private int userCount;
    private int orgId;
    private int enterpriseId;
    private int trainingBookType;

    public UserGradeBean(int memberId, int groupId, String groupName, int userCount, int orgId, int enterpriseId, int trainingBookType) {
        this.memberId = memberId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.userCount = userCount;
        this.orgId = orgId;
        this.enterpriseId = enterpriseId;
        this.trainingBookType = trainingBookType;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getOrgId() {
        return orgId;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public int getTrainingBookType() {
        return trainingBookType;
    }
}
