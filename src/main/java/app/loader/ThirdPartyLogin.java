/*
 * Carries out QQ and Weixin sign-in on the application executor and reports every outcome on
 * EventBus. Both paths gather the third-party profile, download the avatar, map the province name
 * to a 1-based index and send a login request built by RequestBuilder. handleLoginResponse then
 * parses the server reply and does one of three things: posts a UserEvent, stores the profile on
 * the application and asks for account binding, or saves the user and refreshes. Weixin takes
 * extra steps: sendWeixinAuth, then a code-for-token exchange, then a profile fetch. Saving a user
 * also loads their organisation list, from the server or from the local database.
 */
package app.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.BaseDatabase;
import com.bravano.vvportal.datasource.bean.OrgBean;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.account.BindRequiredEvent;
import app.account.LoginErrorEvent;
import app.account.QqLoginEvent;
import app.account.RefreshEvent;
import app.account.RefreshOrgEvent;
import app.account.UserEvent;

import app.data.Announcement;
import app.data.OrgMemberRecord;

import app.dao.PurchaseDao;

import app.database.dao.OrgDao;

import app.parser.ApiCallback;
import app.parser.ApiClient;
import app.parser.RequestBuilder;
import app.parser.RequestHandle;
import app.parser.ResponseParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import app.records.OrgRecordDao;

import app.log.ErrorLogger;

import app.db.DbConnection;
import app.db.DbManager;

import app.bookmark.BookmarkDao;

import app.util.CollectionUtils;

import app.message.LoginStateEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyLogin {

    /**
     * Returns at once; the token setup and profile request run on the executor.
     */
    public static void fetchQqUserInfoAsync(final Tencent tencent, final QqLoginEvent event) {
        BaseApplication.instance.executor.execute(() -> runQqLogin(tencent, event));
    }

    /**
     * Only exceptions raised while setting up the request are caught here. Later failures are
     * reported through the listener.
     */
    private static void runQqLogin(final Tencent tencent, final QqLoginEvent event) {
        try {
            requestQqUserInfo(tencent, event);
        } catch (Exception e) {
            postLoginError();
            ErrorLogger.log(e);
        }
    }

    private static void requestQqUserInfo(final Tencent tencent, final QqLoginEvent event) {
        // The event's response must be the JSONObject from QQ authorisation. A missing key reads
        // as an empty string through optString.
        final JSONObject jsonObject = (JSONObject) event.response;
        final String openid = jsonObject.optString("openid");
        final String accessToken = jsonObject.optString("access_token");
        final String expires = jsonObject.optString("expires_in");
        // The open id and token are set on the Tencent instance before getQQToken, since UserInfo
        // makes its request with that token.
        tencent.setOpenId(openid);
        tencent.setAccessToken(accessToken, expires);
        final QQToken qqToken = tencent.getQQToken();
        final UserInfo info = new UserInfo(BaseApplication.instance, qqToken);
        info.getUserInfo(new IUiListener() {

            @Override
            public void onComplete(final Object response) {
                ThirdPartyLogin.handleQqUserInfo(response, tencent);
            }

            // An error and a user cancel both end the login with LoginErrorEvent.
            @Override
            public void onError(final UiError e) {
                postLoginError();
            }

            @Override
            public void onCancel() {
                postLoginError();
            }
        });
    }

    private static void handleQqUserInfo(final Object response, final Tencent tencent) {
        // Processed on a new executor task, so the blocking avatar download and request building
        // run off the listener's thread.
        BaseApplication.instance.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject jsonObject = (JSONObject) response;
                    final String openid = tencent.getOpenId();
                    final String nickname = jsonObject.optString("nickname");
                    final String headImgUrl = jsonObject.optString("figureurl_qq_2");
                    final String provinceStr = jsonObject.optString("province");
                    final String genderStr = jsonObject.optString("gender");
                    final int gender = parseGender(genderStr);

                    Bitmap headImg = null;
                    if (!TextUtils.isEmpty(headImgUrl)) {
                        // A failed download leaves headImg null, and the login still proceeds with
                        // a null avatar.
                        headImg = downloadBitmap(headImgUrl);
                    }
                    // Province defaults to 1 when the name is empty or not in the array. A match
                    // at array index i gives i + 1, so the third entry gives 3.
                    int province = 1;
                    if (!TextUtils.isEmpty(provinceStr)) {
                        //从string中取出省份的虚拟值
                        final String[] provinceArrayStr = BaseApplication.instance.getResources().getStringArray(R.array.province);
                        for (int i = 0; i < provinceArrayStr.length; i++) {
                            if (provinceStr.equals(provinceArrayStr[i])) {
                                province = i + 1;
                                break;
                            }
                        }
                    }

                    final int provinceFinal = province;
                    final Bitmap headImgFinal = headImg;

                    // The same type value 3 and profile values are passed again to
                    // postThirdPartyLoginAsync when the request succeeds.
                    final RequestHandle request = RequestBuilder.buildLoginRequest(
                            openid,
                            "",
                            3,
                            province,
                            gender,
                            nickname,
                            headImg,
                            null, null, "72921");

                    // enqueue returning false means the request was not queued, which is treated
                    // as a failed login.
                    if (ApiClient.enqueue(request, new ApiCallback() {

                        @Override
                        public void onSuccess(final String s, final Map h) {
                            postThirdPartyLoginAsync(h, s, openid, 3, provinceFinal, gender, nickname, headImgFinal, null);
                        }

                        @Override
                        public void onError(final Throwable throwable) {
                            // A retriable error re-enqueues the same request with this same
                            // callback, so retries continue for as long as shouldRetry approves. A
                            // non-retriable error or a failed re-enqueue ends in LoginErrorEvent.
                            if (ApiClient.shouldRetry(throwable)) {
                                if (!ApiClient.enqueue(request, this)) postLoginError();
                            } else
                                postLoginError();
                        }
                    }));
                    else postLoginError();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    postLoginError();
                }
            }
        });
    }

    /**
     * Returns 1 or 2 when the text equals one of two localized strings, and 0 otherwise.
     */
    private static int parseGender(final String genderStr) {
        int gender = 0;
        if (genderStr.equals(BaseApplication.instance.getResources().getString(R.string.sts_15010))) gender = 1;
        else if (genderStr.equals(BaseApplication.instance.getResources().getString(R.string.sts_15013))) gender = 2;
        return gender;
    }

    private static void postThirdPartyLoginAsync(final Map<String, String> headers, final String json, final String openid, final int type, final int province, final int gender, final String nickName, final Bitmap headImg, final String wxJSON) {
        BaseApplication.instance.executor.execute(() -> handleLoginResponse(headers, json, type, gender, openid, nickName, province, headImg, wxJSON));
    }

    /**
     * objects[0] is the parsed user and objects[1] an int status code. Code 1216 posts a UserEvent
     * and code 4013 starts account binding. Any other code saves the user if one was parsed, and
     * fails otherwise.
     */
    private static void handleLoginResponse(final Map h, final String s, final int type, final int gender, final String openid, final String nickName, final int province, final Bitmap headImg, final String wxJSON) {
        final DbConnection connection = DbManager.getInstance().openDatabase();
        try {
            final Object[] objects = ResponseParser.fetchUserInfo(h, s);
            final Announcement user = (Announcement) objects[0];
            final int optCode = (int) objects[1];
            if (optCode == 1216) {
                postUserEvent(user);
            } else if (optCode == 4013) {
                // 暂存第三方登录信息，等待绑定
                Announcement announcement = new Announcement(0, type, gender, 0L, 0.0, "", openid, nickName, "", "", "", "", province, 0, 0L, 0, "", 0, 0L, 0L, "", 0L);
                // The placeholder user, the avatar and the Weixin JSON are kept on the application
                // for the later binding step; the JSON is null on the QQ path.
                BaseApplication.instance.bindUser = announcement;
                BaseApplication.instance.bindAvatar = headImg;
                BaseApplication.instance.bindJson = wxJSON;
                postNeedBindEvent(announcement);
            } else {
                if (user != null) {
                    saveUserAndLogin(connection, user);
                    postRefresh(false);
                } else postLoginError();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            postLoginError();
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Resets purchase data for the user's level, updates bookmarks, makes the user current, then
     * fetches organisations from the server. setUser must come first because loadOrgsForUser reads
     * the current user.
     */
    public static void saveUserAndLogin(final DbConnection connection, final Announcement user) {
        PurchaseDao.getInstance().resetMemberData(connection, user.level);
        BookmarkDao.update(user);
        // 设置user信息到application
        BaseApplication.instance.setUser(user);
        loadOrgsForUser(true);
    }

    /**
     * Clears the organisation list when there is no user, the user's isTypeTwo is true, or
     * organisations are disabled. Otherwise it asks the server when fetchFromServer is true or the
     * stored record (member level, kind 1) has expired. With no stored record and no forced fetch,
     * the local list is used.
     */
    public static void loadOrgsForUser(final boolean fetchFromServer) {
        try {
            final Announcement user = BaseApplication.instance.getCurrentUser();
            if (user == null || user.isTypeTwo() || !BaseApplication.instance.appConfig.isOrgEnabled()) {
                BaseApplication.instance.setOrgList(null);
                return;
            }

            final OrgRecordDao orgRecordDao = BaseDatabase.getInstance(BaseApplication.instance).orgRecordDao();
            final OrgMemberRecord record = orgRecordDao.find(user.level, 1);

            final boolean fetch = fetchFromServer || (record != null && record.isExpired());

            if (fetch) {
                // The subscription is asynchronous; saveOrgList runs when the pair or an error
                // arrives.
                ApiClient.requestOrgList().subscribe((pair, throwable) -> saveOrgList(user, orgRecordDao, pair, throwable));
            } else {
                loadOrgs(user.level);
            }
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    private static void loadOrgs(final int memberId) {
        final List<OrgBean> orgs = BaseDatabase.getInstance(BaseApplication.instance).orgDao().getOrgsByMember(memberId);
        BaseApplication.instance.setOrgList(orgs);
    }

    /**
     * A reply that parses to a list replaces all stored organisations for the member. The enabled
     * flag stays on the organisation that was enabled before, matched by org id; with none enabled
     * before, the first entry is enabled. Example: previously enabled org 7 and a new list of orgs
     * 3, 7, 9 gives flags 0, 1, 0. If org 7 is absent from the new list, every flag is 0.
     */
    private static void saveOrgList(final Announcement user, final OrgRecordDao orgRecordDao, final Pair pair, final Throwable throwable) {
        if (pair != null) {
            final OrgDao orgDao = BaseDatabase.getInstance(BaseApplication.instance).orgDao();
            final List<OrgBean> orgList = ResponseParser.getOrgList(pair);
            if (orgList != null) {
                // Read before deleteByMember, because the deletion removes the row that holds the
                // current choice.
                final OrgBean current = orgDao.getEnabledOrgByMember(user.level);

                orgDao.deleteByMember(user.level);
                // An empty list still clears the stored rows and sets an empty in-memory list, but
                // writes no fresh record timestamp.
                if (CollectionUtils.isNotEmpty(orgList)) {
                    orgRecordDao.insert(new OrgMemberRecord(1, System.currentTimeMillis(), user.level));
                    for (int i = 0; i < orgList.size(); i++) {
                        OrgBean orgBean = orgList.get(i);
                        orgBean.setMemberId(user.level);
                        // Entries without an identifier get one generated before they are stored.
                        if (TextUtils.isEmpty(orgBean.getIdentifier())) {
                            orgBean.generateIdentifier();
                        }

                        if (current == null) {
                            if (i == 0) {
                                orgBean.setEnabled(1);
                            } else {
                                orgBean.setEnabled(0);
                            }
                        } else {
                            if (current.getOrgId() == orgBean.getOrgId()) {
                                orgBean.setEnabled(1);
                            } else {
                                orgBean.setEnabled(0);
                            }
                        }
                    }
                    orgDao.insertAll(orgList);
                }

                BaseApplication.instance.setOrgList(orgList);
            }
        }

        // On error, the locally stored list is loaded instead. This runs even after a pair was
        // handled, if both values are non-null.
        if (throwable != null) {
            ErrorLogger.log(throwable);
            loadOrgs(user.level);
        }
    }

    private static void postUserEvent(final Announcement user) {
        EventBus.getDefault().post(new UserEvent(user));
    }

    private static void postNeedBindEvent(final Announcement user) {
        EventBus.getDefault().post(new BindRequiredEvent(user));
    }

    public static void postNewEvent() {
        EventBus.getDefault().post(new RefreshEvent());
    }

    public static void postRefresh(final boolean justToClose) {
        EventBus.getDefault().post(new RefreshOrgEvent(justToClose));
    }

    public static void postLoginError() {
        EventBus.getDefault().post(new LoginErrorEvent());
    }

    public static void postLoginStatus() {
        EventBus.getDefault().post(new LoginStateEvent(false));
    }

    /**
     * Stores the auth type and a pending flag on the application before sending. The state is a
     * fresh random UUID with a fixed suffix for each attempt.
     */
    public static void sendWeixinAuth(final IWXAPI api, final int type) {
        final SendAuth.Req req = new SendAuth.Req();
        final String state = UUID.randomUUID().toString() + "exampleco";

        req.scope = "snsapi_userinfo";
        req.state = state;

        BaseApplication.instance.weixinAuthType = type;
        BaseApplication.instance.weixinAuthPending = true;

        api.sendReq(req);
    }

    /**
     * Exchanges the auth code for a token. A null body or an error posts both LoginErrorEvent and
     * LoginStateEvent(false).
     */
    public static void handleWeixinResponse(final SendAuth.Resp resp, final String appId, final String secretKey, final int type) {
        ApiClient.requestWeixinToken(resp.code, appId, secretKey, new ApiCallback() {

            @Override
            public void onSuccess(String s, Map h) {
                if (s != null)
                    BaseApplication.instance.executor.execute(() -> handleTokenResponse(s, type));
                else {
                    postLoginError();
                    postLoginStatus();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                postLoginError();
                postLoginStatus();
            }
        });
    }

    /**
     * getString throws when access_token or openid is missing, which is reported the same way as a
     * failed exchange.
     */
    private static void handleTokenResponse(final String response, final int type) {
        try {
            final JSONObject jsonObject = new JSONObject(response);
            final String token = jsonObject.getString("access_token");
            final String openId = jsonObject.getString("openid");
            loginWeixinUser(token, openId, type);
        } catch (Exception e) {
            postLoginError();
            postLoginStatus();
            e.printStackTrace();
        }
    }

    private static void loginWeixinUser(final String token, final String openId, final int type) {
        ApiClient.requestWeixinUserInfo(token, openId, new ApiCallback() {
            @Override
            public void onSuccess(final String s, final Map headers) {
                handleWeixinInfoAsync(s, false, type);
            }

            @Override
            public void onError(Throwable throwable) {
                postLoginError();
                postLoginStatus();
            }
        });
    }

    /**
     * Feeds already fetched Weixin profile JSON straight into the registration path, as type 2
     * with isAmble set.
     */
    public static void loginWithWeixinInfo(final String json) {
        handleWeixinInfoAsync(json, true, 2);
    }

    private static void handleWeixinInfoAsync(final String json, final boolean isAmble, final int type) {
        BaseApplication.instance.executor.execute(() -> handleWeixinUserInfo(json, type, isAmble));
    }

    /**
     * Type 2 logs in with the server; any other type only posts LoginStateEvent with the open id
     * and nickname. The unionid is required here, and a missing one ends in a login error.
     */
    private static void handleWeixinUserInfo(final String json, final int type, final boolean isAmble) {
        try {
            final JSONObject jsonObject = new JSONObject(json);
            final String openid = jsonObject.getString("openid");
            final String unionid = jsonObject.getString("unionid");
            // Reinterprets each character's ISO-8859-1 byte as UTF-8. This recovers a nickname
            // whose UTF-8 bytes were read one byte per character.
            final String nickname = new String(jsonObject.optString("nickname").getBytes("ISO-8859-1"), "UTF-8");
            final String headImgUrl = jsonObject.optString("headimgurl");
            final String province = jsonObject.optString("province");
            final int sex = jsonObject.optInt("sex");

            if (type == 2) {
                registerUser(json, isAmble, openid, unionid, nickname, headImgUrl, province, sex);
            } else {
                postUserInfoLogin(openid, nickname);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            postLoginError();
            postLoginStatus();
        }
    }

    /**
     * Must run off the main thread, because it downloads the avatar synchronously.
     */
    private static void registerUser(String wxJSON, boolean isAmble, final String openid, final String unionid, final String nickname, final String headImgUrl, final String province, final int sex) throws UnsupportedEncodingException, JSONException {
        Bitmap headImg = null;
        if (!TextUtils.isEmpty(headImgUrl)) {
            headImg = downloadBitmap(headImgUrl);
        }
        int provinceInt = 1;

        // Province names are matched against the pinyin array, unlike the QQ path; no match leaves
        // the value at 1.
        if (!TextUtils.isEmpty(province)) {
            final String[] provinceArrayStr = BaseApplication.instance.getResources().getStringArray(R.array.province_pinyin);
            for (int i = 0; i < provinceArrayStr.length; i++) {
                if (province.equals(provinceArrayStr[i])) {
                    provinceInt = i + 1;
                    break;
                }
            }
        }

        final int type;
        // Type 5 is chosen in amble mode, or when isAmble is set and the app is not in full mode;
        // otherwise the type is 4. Example: loginWithWeixinInfo in a config that is neither amble
        // nor full mode sends 5.
        if(BaseApplication.instance.appConfig.isAmbleMode() || (!BaseApplication.instance.appConfig.isFullMode() && isAmble)){
            type = 5;
        }else{
            type = 4;
        }

        final int province_final = provinceInt;

        final Bitmap headImg_final = headImg;
        final String wxJSON_final = wxJSON;

        final RequestHandle request = RequestBuilder.buildLoginRequest(
                openid,
                unionid,
                type,
                provinceInt,
                sex,
                nickname,
                headImg,
                null, null, "72921");

        // A request that cannot be enqueued fails the login at once; errors retry the same way as
        // on the QQ path.
        if (!ApiClient.enqueue(request, new ApiCallback() {
            @Override
            public void onSuccess(final String s, final Map h) {
                postThirdPartyLoginAsync(h, s, openid, type, province_final, sex, nickname, headImg_final, wxJSON_final);
            }

            @Override
            public void onError(final Throwable throwable) {
                if (ApiClient.shouldRetry(throwable)) {
                    if (!ApiClient.enqueue(request, this)) postLoginError();
                } else
                    postLoginError();
            }
        })) postLoginError();
    }

    private static void postUserInfoLogin(final String openid, final String nickname) {
        postLoginStatusWithInfo(openid, nickname);
    }

    public static void postLoginStatusWithInfo(final String openid, final String nickname) {
        EventBus.getDefault().post(new LoginStateEvent(true, openid, nickname));
    }

    /**
     * Blocking download that returns null on an I/O failure, on out-of-memory while decoding, or
     * on data BitmapFactory cannot decode. Once a connection has been opened, it is disconnected
     * in every case.
     */
    private static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL reqURL = new URL(url);
            conn = (HttpURLConnection) reqURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            try (InputStream is = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(is);
            }
        }
        catch (OutOfMemoryError | IOException e) {
            e.printStackTrace();
        }
        finally {
            if (conn != null) conn.disconnect();
        }
        return bitmap;
    }

}
