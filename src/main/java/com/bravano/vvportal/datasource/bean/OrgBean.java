/*
 * Carries one organisation row between the cache table and its callers, and is mostly fixed after
 * construction. The constructor fills every field except _id, which stays 0 until set_id stores
 * the row key. Besides _id, only memberId, enable and the identifier can change afterwards,
 * through setMemberId, setEnabled and generateIdentifier.
 */
package com.bravano.vvportal.datasource.bean;

/** A member organisation as cached in the OrgBean table (OrgDaoImpl); enable 1 marks the chosen one. */
public class OrgBean {
    private int orgId;
    private String orgIdf;
    private String orgName;
    private int enterpriseId;
    private int pageId;
    private String tabName;
    private String tabImage;
    private String tabSelectedImage;
    private String departmentStr;
    private String orgLogo;
    private int memberId;
    private int enable;
    private int isShow;
    /**
     * Row key of the cached entry; it is not a constructor argument, so a fresh bean reports 0
     * from get_id.
     */
    private int _id;

    public OrgBean(int orgId, String orgIdf, String orgName, int enterpriseId, int pageId, String tabName, String tabImage, String tabSelectedImage, String departmentStr, String orgLogo, int memberId, int enable, int isShow) {
        this.orgId = orgId;
        this.orgIdf = orgIdf;
        this.orgName = orgName;
        this.enterpriseId = enterpriseId;
        this.pageId = pageId;
        this.tabName = tabName;
        this.tabImage = tabImage;
        this.tabSelectedImage = tabSelectedImage;
        this.departmentStr = departmentStr;
        this.orgLogo = orgLogo;
        this.memberId = memberId;
        this.enable = enable;
        this.isShow = isShow;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getOrgIdf() {
        return orgIdf;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public int getPageId() {
        return pageId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabImage() {
        return tabImage;
    }

    public String getTabSelectedImage() {
        return tabSelectedImage;
    }

    public String getDepartmentStr() {
        return departmentStr;
    }

    public String getOrgLogo() {
        return orgLogo;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getEnable() {
        return enable;
    }

    public int getIsShow() {
        return isShow;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /**
     * Writes the enable field that getEnable reads back, even though the method name differs.
     */
    public void setEnabled(int enable) {
        this.enable = enable;
    }

    /**
     * Returns the same field as getOrgIdf, so it reflects any value written by generateIdentifier.
     */
    public String getIdentifier() {
        return orgIdf;
    }

    /** An org sent without an identifier is known by its id. */
    public void generateIdentifier() {
        // Overwrites orgIdf with the decimal id, so orgId 57 gives the identifier "57"; any
        // earlier identifier is lost.
        orgIdf = String.valueOf(orgId);
    }
}
