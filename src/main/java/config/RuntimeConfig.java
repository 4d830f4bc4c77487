package config;

import com.bravano.vvportal.datasource.bean.AppInfoRespBean;

import java.util.List;

/**
 * The app's configuration as the server sets it at run time (BaseApplication.instance.appConfig):
 * login mode, company, app mode and the share and speed urls from the app config reply.
 */
public class RuntimeConfig {
    public static final int MODE_FULL = 0;
    public static final int MODE_AMBLE = 1;

    public int loginMode;
    public int companyId;
    public int appMode = MODE_FULL;
    public boolean orgEnabled;
    public String shareUrl;
    public String speedUrl;
    public String companyName;
    public String appName;
    public String coinName;
    /** The app info's banners and how they show, its pages (menus) and its menu list. */
    public List<AppInfoRespBean.BannerItem> banners;
    public AppInfoRespBean.BannerSettings bannerSettings;
    public List<AppInfoRespBean.PageInfo> menus;
    public List<AppInfoRespBean.MenuBean> menuList;

    public boolean isOrgEnabled() {
        return orgEnabled;
    }

    public boolean isAmbleMode() {
        return appMode == MODE_AMBLE;
    }

    public boolean isFullMode() {
        return appMode == MODE_FULL;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSpeedUrl(String speedUrl) {
        this.speedUrl = speedUrl;
    }

    public void setCompanyInfo(int companyId, String companyName, String appName, String coinName) {
        this.companyId = companyId;
        this.companyName = companyName;
        this.appName = appName;
        this.coinName = coinName;
    }

    public void setBanners(List<AppInfoRespBean.BannerItem> banners, AppInfoRespBean.BannerSettings bannerSettings) {
        this.banners = banners;
        this.bannerSettings = bannerSettings;
    }

    public void setMenus(List<AppInfoRespBean.PageInfo> menus) {
        this.menus = menus;
    }

    public void setMenuList(List<AppInfoRespBean.MenuBean> menuList) {
        this.menuList = menuList;
    }
}
