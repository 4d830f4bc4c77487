package com.bravano.vvportal.datasource.bean;

/** The app's own settings from the server's app info: its ids and the pages it links to. */
public class AppInfo {
    /** The app's own ids, from its build configuration. */
    public int appId = util.AppConfig.APP_ID;
    public int siteId = util.AppConfig.SITE_ID;
    public int companyId;
    public String packageName;
    public String serviceAgreementUrl;
    public String privacyUrl;
    public String vipAgreementUrl;
    public String dictManualUrl;
    /** The app info's custom configs. */
    public String primaryConfig;
    public String secondaryConfig;
    public String tertiaryConfig;

    public void setPrimaryConfig(String primaryConfig) {
        this.primaryConfig = primaryConfig;
    }

    public void setSecondaryConfig(String secondaryConfig) {
        this.secondaryConfig = secondaryConfig;
    }

    public void setTertiaryConfig(String tertiaryConfig) {
        this.tertiaryConfig = tertiaryConfig;
    }
}
