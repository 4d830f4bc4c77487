package com.bravano.vvportal;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.MutableLiveData;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.datasource.bean.AppInfo;
import com.bravano.vvportal.datasource.bean.OrgBean;
import com.bravano.vvportal.dict.main.data.bean.ServerTimeOffset;
import com.bravano.vvportal.training.datasource.UserGradeTrainingWithLessons;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import app.baby.growth.GrowthRecord;
import app.reading.store.ApiRecord;
import app.data.Member;
import app.data.Announcement;
import app.db.DbConnection;
import app.db.DbManager;
import app.log.ErrorLogger;
import app.parser.ApiClient;
import app.parser.ResponseParser;
import commerce.CouponInfo;
import commerce.DistributorInfo;
import config.RuntimeConfig;
import data.Guest;
import event.LearnStateEvent;
import image.BitmapDiskCache;
import util.AppConfig;
import util.LocalBroadcast;
import userstore.UserStore;
import util.NotificationHelper;

/**
 * The application (manifest android:name): holds the instance the code reaches statically, the
 * executors the screens and loaders run their work on, and the app-wide state.
 */
public class BaseApplication extends Application {
    public static BaseApplication instance;
    public static final UserStore userStore = new UserStore();
    public static BaseApplication mainApplication;

    /** Network and general background work. */
    public ExecutorService executor;
    /** Queries that must not wait behind network work. */
    public ExecutorService queryExecutor;
    /** Database writes, one after another. */
    public ExecutorService dbExecutor;
    public LruCache<String, Bitmap> memoryCache;
    public BitmapDiskCache diskCache;
    /** Titles and times of the push messages shown since the last one was dismissed. */
    public ArrayList<String> titleList = new ArrayList<>();
    public ArrayList<String> timeList = new ArrayList<>();
    public Guest guest;
    /** Id of the reading-stats session to report before the login state changes; 0 for none. */
    public int statsId;
    /** A login asked for from the viewer is under way / has ended. */
    public boolean viewerLoginPending;
    public boolean viewerLoggedIn;
    /** A third-party account waiting to be bound (code 4013): its user, avatar and Weixin info. */
    public Announcement bindUser;
    public Bitmap bindAvatar;
    public String bindJson;
    /** The Weixin authorisation sent (its type) and not yet answered. */
    public int weixinAuthType;
    public boolean weixinAuthPending;
    /** The distributor and coupon of the last scanned QR code that carried them. */
    public DistributorInfo distributorInfo;
    public CouponInfo couponInfo;
    /** The signed-in user's organisations (the org cache); null when there are none to show. */
    private List<OrgBean> orgList;
    /** The user's app settings: learn mode is one of them. */
    public final Settings settings = new Settings();
    /** Set once this start's app info is in, so its learn switch (settings) holds: the learn list can show. */
    public boolean learnReady;
    /** True while a page is being pulled to refresh. */
    public boolean refreshing;
    private final State currentState = new State();
    private final MutableLiveData<List<UserGradeTrainingWithLessons>> trainingLiveData = new MutableLiveData<>();
    private Announcement user;

    /** The app's ids and linked pages, from the server's app info. */
    public AppInfo appInfo = new AppInfo();

    /** Tags of requests whose screens have gone: their answers are dropped. */
    private final Set<String> cancelledTags = ConcurrentHashMap.newKeySet();
    /** The configuration the server sets at run time. */
    public RuntimeConfig appConfig = new RuntimeConfig();
    /** The server's time (seconds) as its last answer gave it, and its offset from this device's clock. */
    public long serverTime;
    public ServerTimeOffset serverTimeOffset;
    /** The statistics and reading-record endpoints the server last gave. */
    public ApiRecord apiRecord;
    /** The service list changed since the screens last showed it. */
    public boolean serviceChanged;
    /** The app info's switches: the exchange-code switch value, and whether the store and code exchange are open. */
    public int exchangeCodeSwitch;
    public boolean storeOpen;
    public boolean exchangeCodeOpen;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainApplication = this;
        executor = Executors.newCachedThreadPool();
        queryExecutor = Executors.newSingleThreadExecutor();
        dbExecutor = Executors.newSingleThreadExecutor();
        memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        diskCache = new BitmapDiskCache(new File(getCacheDir(), "images"));
        user = UserStore.loadUser();
        if (user == null) {
            user = visitor();
        }
        guest = UserStore.loadGuest();
        NotificationHelper.createCommonChannel();
        NotificationHelper.createMediaChannel();
        NotificationHelper.createPushChannel();
        // every pull-to-refresh layout gets the library's classic header, which ends a pull's refresh
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
    }

    /**
     * The start's setup calls, once, off the main thread: the app config first (the company, which
     * the buy-list parse keeps records of), then the app info. Once that is in, learning is ready:
     * the learn list hears it (LearnStateEvent), and the page whose tag is given its broadcast.
     */
    public void loadAppSetup(String pageTag) {
        executor.execute(() -> {
            DbConnection db = DbManager.getInstance().openDatabase();
            try {
                Pair<String, Map<String, String>> config = ApiClient.requestAppSetup(AppConfig.appConfigUrl).blockingGet();
                ResponseParser.applyAppConfig(db, config.second, config.first, config.second.get("token"), null, config.second.get("X-TS"));
                Pair<String, Map<String, String>> info = ApiClient.requestAppSetup(AppConfig.appInfoUrl).blockingGet();
                if (ResponseParser.fetchAppInfo(db, info.first, info.second).isSuccess()) {
                    learnReady = true;
                    EventBus.getDefault().post(new LearnStateEvent());
                    LocalBroadcast.send(new Intent("app_get_app_info_success" + pageTag));
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            } finally {
                DbManager.getInstance().closeDatabase();
            }
        });
    }

    /** Cancels the requests sent under this tag. */
    public void cancelRequests(String tag) {
        if (tag != null) {
            cancelledTags.add(tag);
        }
    }

    /** The purchase and activation screens' names for cancelRequests. */
    public void cancelRequest(String tag) {
        cancelRequests(tag);
    }

    public void cancelPendingRequests(String tag) {
        cancelRequests(tag);
    }

    public boolean isCancelled(String tag) {
        return tag != null && cancelledTags.contains(tag);
    }

    /** Points the intent at the launcher activity. */
    public void prepareLaunchIntent(Intent intent) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            intent.setComponent(launch.getComponent());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * A push message is about to show: its title and time join the lists. NotificationHelper read
     * the lists before they held this message, so from the second title on the notification is
     * grouped again, with it.
     */
    public void onPushNotified(String title, String content, Notification notification) {
        titleList.add(title);
        timeList.add(String.valueOf(notification.when));
        if (titleList.size() > 1) {
            String number = getString(R.string.sts_20011, titleList.size());
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle().setBigContentTitle(number);
            for (String line : titleList) {
                style.addLine(line);
            }
            notification.extras.putAll(new NotificationCompat.Builder(this, "Channel-Push")
                    .setContentTitle(number).setContentText(title).setStyle(style).build().extras);
        }
    }

    /** The member's trainings, as the learn list last loaded them. */
    public MutableLiveData<List<UserGradeTrainingWithLessons>> getTrainingLiveData() {
        return trainingLiveData;
    }

    /** The app's download state: mode 2 resumes paused downloads by itself. */
    public State getCurrentState() {
        return currentState;
    }

    public static class Settings {
        public boolean learnEnabled;

        public boolean isLearnEnabled() {
            return learnEnabled;
        }
    }

    public static class State {
        public int mode;
    }

    /** The growth record (baby profile) of the signed-in user, or null. */
    public GrowthRecord growthRecord;

    /** The member on this device: the user's id (level) and type, the visitor's (type 2) before a login. */
    public Member getMember() {
        return user == null ? null : new Member(user.level, user.type);
    }

    /**
     * The user of the app: the signed-in one, else the visitor (type 2). Callers of getUser() and
     * currentUser() are pointed here: Context already has a getUser() (UserHandle).
     */
    public Announcement getCurrentUser() {
        return user;
    }

    /** Nobody signed in: the visitor (type 2), as a logout leaves it. */
    private static Announcement visitor() {
        long now = System.currentTimeMillis();
        return new Announcement(0, 2, 1, now, 0D, "", "", "", "", "", "", "", 1, 1, now, 0, "", 0, 0L, 0L, "", now);
    }

    /** The user logged out: forgets the stored user, the visitor remains. */
    public void signOut() {
        setUser(null);
        user = visitor();
    }

    /** Signs the user in (kept for the next start); null signs out. */
    public void setUser(Announcement user) {
        this.user = user;
        UserStore.saveUser(user);
    }

    /** The build's configuration (server address, modes). */
    public final AppConfig config = new AppConfig();
    /** How the channel pages lay out their rows. */
    public final LayoutCreator layoutCreator = new LayoutCreator();

    public static class LayoutCreator {
        /** Rows of the home category list: 2 = images, 1 = a list, anything else = none. */
        public int categoryViewType = 1;
    }

    public List<OrgBean> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<OrgBean> orgList) {
        this.orgList = orgList;
    }
}
