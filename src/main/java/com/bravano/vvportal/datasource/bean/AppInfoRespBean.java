/*
 * Holds the app info answer as plain public fields on top of the status data kept by ErrorResult,
 * with nested value types for pages, menus, hosts, banners, tasks and switches. The big
 * constructor passes time, status and errorMessage to ErrorResult and then copies every other
 * parameter into the field of the same name. appSubType, themeMode, title, companyInfo,
 * bannerSettings, customConfig and switchItems are not constructor parameters, so they keep their
 * initial values until assigned directly. Only BannerItem.hasExtraImage and the SwitchItem key
 * checks compute anything; every other member just stores data.
 */
package com.bravano.vvportal.datasource.bean;

import org.json.JSONObject;

import java.util.List;

import result.ErrorResult;

/**
 * The app info answer: the app's settings, pages, menus, banners and tasks, on top of the status
 * answer. The fields after the constructor's are filled by the caller where the answer has them.
 */
public class AppInfoRespBean extends ErrorResult {
    /**
     * Each field from here through epubCopyActive is set by the constructor from the parameter of
     * the same name, in the same order, so adding a field here means adding a matching parameter
     * and assignment as well.
     */
    public int appId;
    public int appType;
    public int pageShowType;
    public int scanningStatus;
    public int messageStatus;
    public String themeColor;
    public String loginCoverUrl;
    public int loginPageStatus;
    public int displayStyle;
    public String forceVersion;
    public String adviceVersion;
    public int updateStatus;
    public String shareUrl;
    public int searchStatus;
    public String searchTipText;
    public int relOtherAppId;
    public int relOtherPageId;
    public int channelStatus;
    public int relOtherCompanyId;
    public int learnReportStatus;
    public String learnReportUrl;
    public int isRecharge;
    public List<PageInfo> menus;
    public int webOpenStatus;
    public String htmlDomain;
    public int wxAutoRegister;
    public String otherCoinName;
    public SpeedConfig speedConfig;
    public BackgroundConfig backgroundConfig;
    public List<BannerItem> banners;
    public String assignmentUrl;
    public int assignmentStatus;
    public List<Assignment> assignments;
    public int appMark;
    public int personalizationStatus;
    public int gradeStatus;
    public int studentNumberStatus;
    public String userAgreementUrl;
    public String privacyPolicyUrl;
    public String tradingItemsUrl;
    public int statSendNum;
    public String feedbackUrl;
    public List<MenuBean> menuItems;
    public int agreementPrivacyStatus;
    public String agreementPrivacyUrl;
    public String vipBookIcon;
    public String vipManualUrl;
    public String vipAgreementUrl;
    public int loginWay;
    public int orgStatus;
    public String explainGuideUrl;
    public int arLogin;
    public int arLoginStyle;
    public String h5Domain;
    public int arScanStatus;
    public int cardBackground;
    public int bookCoverRadius;
    public int cardRadius;
    public int titleColor;
    public int titleSize;
    public int subtitleColor;
    public int subtitleSize;
    public int bookshelfStatus;
    public int statusBarBackground;
    public int searchBackground;
    public String statusBarDefBackground;
    public float statusAlpha;
    public String userCancelUrl;
    public int learnPageStatus;
    /**
     * epubCopyActive is the only boolean and the last constructor parameter; the fields below it
     * are outside the constructor.
     */
    public boolean epubCopyActive;
    /** -1 while the app has no sub type. */
    public int appSubType = -1;
    public int themeMode;
    public String title;
    /**
     * These three start as empty objects rather than null, so reading, say, bannerSettings.ratio
     * on an answer that lacked banner settings gives 0 instead of throwing a NullPointerException.
     */
    public CompanyInfo companyInfo = new CompanyInfo();
    public BannerSettings bannerSettings = new BannerSettings();
    public CustomConfig customConfig = new CustomConfig();
    /**
     * Unlike the three objects above, switchItems has no initializer and is null until assigned,
     * so callers must check for null before looping over it.
     */
    public List<SwitchItem> switchItems;

    /**
     * Many parameters share the type int or String, so two swapped arguments still compile but
     * land in the wrong fields; the argument order must match this list exactly.
     */
    public AppInfoRespBean(long time, int status, JSONObject errorMessage, int appId, int appType, int pageShowType, int scanningStatus, int messageStatus, String themeColor, String loginCoverUrl, int loginPageStatus, int displayStyle, String forceVersion, String adviceVersion, int updateStatus, String shareUrl, int searchStatus, String searchTipText, int relOtherAppId, int relOtherPageId, int channelStatus, int relOtherCompanyId, int learnReportStatus, String learnReportUrl, int isRecharge, List<PageInfo> menus, int webOpenStatus, String htmlDomain, int wxAutoRegister, String otherCoinName, SpeedConfig speedConfig, BackgroundConfig backgroundConfig, List<BannerItem> banners, String assignmentUrl, int assignmentStatus, List<Assignment> assignments, int appMark, int personalizationStatus, int gradeStatus, int studentNumberStatus, String userAgreementUrl, String privacyPolicyUrl, String tradingItemsUrl, int statSendNum, String feedbackUrl, List<MenuBean> menuItems, int agreementPrivacyStatus, String agreementPrivacyUrl, String vipBookIcon, String vipManualUrl, String vipAgreementUrl, int loginWay, int orgStatus, String explainGuideUrl, int arLogin, int arLoginStyle, String h5Domain, int arScanStatus, int cardBackground, int bookCoverRadius, int cardRadius, int titleColor, int titleSize, int subtitleColor, int subtitleSize, int bookshelfStatus, int statusBarBackground, int searchBackground, String statusBarDefBackground, float statusAlpha, String userCancelUrl, int learnPageStatus, boolean epubCopyActive) {
        // The super call must come first in a Java constructor; the three values it receives are
        // not kept in fields of this class.
        super(time, status, errorMessage);
        this.appId = appId;
        this.appType = appType;
        this.pageShowType = pageShowType;
        this.scanningStatus = scanningStatus;
        this.messageStatus = messageStatus;
        this.themeColor = themeColor;
        this.loginCoverUrl = loginCoverUrl;
        this.loginPageStatus = loginPageStatus;
        this.displayStyle = displayStyle;
        this.forceVersion = forceVersion;
        this.adviceVersion = adviceVersion;
        this.updateStatus = updateStatus;
        this.shareUrl = shareUrl;
        this.searchStatus = searchStatus;
        this.searchTipText = searchTipText;
        this.relOtherAppId = relOtherAppId;
        this.relOtherPageId = relOtherPageId;
        this.channelStatus = channelStatus;
        this.relOtherCompanyId = relOtherCompanyId;
        this.learnReportStatus = learnReportStatus;
        this.learnReportUrl = learnReportUrl;
        this.isRecharge = isRecharge;
        // Lists and nested objects are stored as the same references that were passed in, so later
        // changes the caller makes to those lists show up here too.
        this.menus = menus;
        this.webOpenStatus = webOpenStatus;
        this.htmlDomain = htmlDomain;
        this.wxAutoRegister = wxAutoRegister;
        this.otherCoinName = otherCoinName;
        this.speedConfig = speedConfig;
        this.backgroundConfig = backgroundConfig;
        this.banners = banners;
        this.assignmentUrl = assignmentUrl;
        this.assignmentStatus = assignmentStatus;
        this.assignments = assignments;
        this.appMark = appMark;
        this.personalizationStatus = personalizationStatus;
        this.gradeStatus = gradeStatus;
        this.studentNumberStatus = studentNumberStatus;
        this.userAgreementUrl = userAgreementUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.tradingItemsUrl = tradingItemsUrl;
        this.statSendNum = statSendNum;
        this.feedbackUrl = feedbackUrl;
        this.menuItems = menuItems;
        this.agreementPrivacyStatus = agreementPrivacyStatus;
        this.agreementPrivacyUrl = agreementPrivacyUrl;
        this.vipBookIcon = vipBookIcon;
        this.vipManualUrl = vipManualUrl;
        this.vipAgreementUrl = vipAgreementUrl;
        this.loginWay = loginWay;
        this.orgStatus = orgStatus;
        this.explainGuideUrl = explainGuideUrl;
        this.arLogin = arLogin;
        this.arLoginStyle = arLoginStyle;
        this.h5Domain = h5Domain;
        this.arScanStatus = arScanStatus;
        this.cardBackground = cardBackground;
        this.bookCoverRadius = bookCoverRadius;
        this.cardRadius = cardRadius;
        this.titleColor = titleColor;
        this.titleSize = titleSize;
        this.subtitleColor = subtitleColor;
        this.subtitleSize = subtitleSize;
        this.bookshelfStatus = bookshelfStatus;
        this.statusBarBackground = statusBarBackground;
        this.searchBackground = searchBackground;
        this.statusBarDefBackground = statusBarDefBackground;
        this.statusAlpha = statusAlpha;
        this.userCancelUrl = userCancelUrl;
        this.learnPageStatus = learnPageStatus;
        this.epubCopyActive = epubCopyActive;
    }
    /** A page of the app (a tab). */
    public static class PageInfo {
        public int id;
        public String name;
        public int showType;
        public int displayStyleId;

        /**
         * Copies the four values as given; name may be null.
         */
        public PageInfo(int id, String name, int showType, int displayStyleId) {
            this.id = id;
            this.name = name;
            this.showType = showType;
            this.displayStyleId = displayStyleId;
        }
    }

    /** An entry of the personal menu. */
    public static class MenuBean {
        public int id;
        public String name;
        public int type;
        public String url;

        /**
         * Stores the arguments as given, with no check on type or url.
         */
        public MenuBean(int id, String name, int type, String url) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.url = url;
        }
    }

    /** The API, share and second storage hosts. */
    public static class SpeedConfig {
        public String speedUrl;
        public String shareUrl;
        public String speedOss2Url;

        /**
         * The three host strings are kept as given; nothing here checks that they are well-formed.
         */
        public SpeedConfig(String speedUrl, String shareUrl, String speedOss2Url) {
            this.speedUrl = speedUrl;
            this.shareUrl = shareUrl;
            this.speedOss2Url = speedOss2Url;
        }
    }

    /** When an advertisement shows again after the app was in the background. */
    public static class BackgroundConfig {
        public int bgCall;
        public int reopen;
        public long bgDuration;

        /**
         * bgCall and reopen are ints while bgDuration is a long; all three are stored unchanged.
         */
        public BackgroundConfig(int bgCall, int reopen, long bgDuration) {
            this.bgCall = bgCall;
            this.reopen = reopen;
            this.bgDuration = bgDuration;
        }
    }

    /** An advertisement banner with its three image sizes. */
    public static class BannerItem {
        public String url;
        public ImageUrls imageUrls;
        public long duration;
        public int skipStatus;
        public int linkStatus;
        public int logoStatus;
        /** The logo shown over the advertisement (logo_url). */
        public String extraImage;
        public int memo;

        /**
         * extraImage and logoStatus are set independently, so a banner can carry a logo URL that
         * hasExtraImage still reports as hidden.
         */
        public BannerItem(String url, ImageUrls imageUrls, long duration, int skipStatus, int linkStatus, int logoStatus, String extraImage, int memo) {
            this.url = url;
            this.imageUrls = imageUrls;
            this.duration = duration;
            this.skipStatus = skipStatus;
            this.linkStatus = linkStatus;
            this.logoStatus = logoStatus;
            this.extraImage = extraImage;
            this.memo = memo;
        }

        /** Whether the logo is shown. */
        public boolean hasExtraImage() {
            // Decides from logoStatus alone, not from extraImage: logoStatus 1 gives true even
            // when extraImage is null, and 0, 2 or -1 give false even when extraImage holds a URL.
            return logoStatus == 1;
        }

        public static class ImageUrls {
            public String t1;
            public String t2;
            public String t3;

            public ImageUrls(String t1, String t2, String t3) {
                this.t1 = t1;
                this.t2 = t2;
                this.t3 = t3;
            }
        }
    }

    /** A task the user can do for bonus points. */
    public static class Assignment {
        public int id;
        public String name;
        public int action;
        public int type;
        public int cycle;
        public LimitTime limitTime;
        public FinishedBp finishedBp;
        public LimitBp limitBp;
        public String desc;

        /**
         * The three nested objects are stored as passed and may be null, so readers of limitTime,
         * finishedBp or limitBp must check before use.
         */
        public Assignment(int id, String name, int action, int type, int cycle, LimitTime limitTime, FinishedBp finishedBp, LimitBp limitBp, String desc) {
            this.id = id;
            this.name = name;
            this.action = action;
            this.type = type;
            this.cycle = cycle;
            this.limitTime = limitTime;
            this.finishedBp = finishedBp;
            this.limitBp = limitBp;
            this.desc = desc;
        }

        public static class LimitTime {
            public int status;
            public long start;
            public long end;

            /**
             * start and end are stored without checking that start comes before end.
             */
            public LimitTime(int status, long start, long end) {
                this.status = status;
                this.start = start;
                this.end = end;
            }
        }

        public static class FinishedBp {
            public int bp;
            public int freq;

            /**
             * Both values are stored as given, with no range check.
             */
            public FinishedBp(int bp, int freq) {
                this.bp = bp;
                this.freq = freq;
            }
        }

        public static class LimitBp {
            public int status;
            public int upperLimit;

            /**
             * upperLimit is kept even when status would make it irrelevant; no link between them
             * is enforced here.
             */
            public LimitBp(int status, int upperLimit) {
                this.status = status;
                this.upperLimit = upperLimit;
            }
        }
    }

    /** The company the app belongs to. */
    public static class CompanyInfo {
        /**
         * Has only the default constructor, so identifier is null until set.
         */
        public String identifier;
    }

    /** How the banners rotate and show. */
    public static class BannerSettings {
        /**
         * With the default constructor, interval and style start at 0 and ratio at 0.0f until
         * assigned.
         */
        public int interval;
        public int style;
        public float ratio;
    }

    /** The app's own configuration texts. */
    public static class CustomConfig {
        /**
         * All three strings start null; nothing here copies them from or to AppInfo's configs.
         */
        public String primary;
        public String secondary;
        public String tertiary;
    }

    /** One on/off switch of the app (login, share, exchange code, pay, store). */
    public static class SwitchItem {
        /**
         * key names the switch and value holds its setting; the is checks below look only at key,
         * so they tell which switch this is, not whether it is on.
         */
        public String key;
        public int value;

        public boolean isLoginSwitch() {
            // The literal comes first, so a null key gives false instead of a
            // NullPointerException; the comparison is exact and case-sensitive, so "Login" matches
            // nothing.
            return "login".equals(key);
        }

        public boolean isShareSwitch() {
            return "share".equals(key);
        }

        public boolean isExchangeCodeSwitch() {
            // Matches only the underscored form "exchange_code"; "exchange-code" or "exchangeCode"
            // give false.
            return "exchange_code".equals(key);
        }

        public boolean isPaySwitch() {
            return "pay".equals(key);
        }

        public boolean isStoreSwitch() {
            // The five literals differ, so a key matches at most one check, and an unknown key
            // matches none.
            return "store".equals(key);
        }
    }
}
