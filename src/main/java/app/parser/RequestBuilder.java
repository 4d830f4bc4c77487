package app.parser;

import android.graphics.Bitmap;

import com.bravano.vvportal.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.data.Announcement;
import app.http.FormPart;
import app.util.UrlUtils;
import util.AppConfig;

public class RequestBuilder {

    /**
     * The key that decodes a reply: derived from the four values the request carried.
     */
    public static String buildSign(String no, String ts, String appId, String uid) {
        return UrlUtils.toCacheKey(no + "|" + ts + "|" + appId + "|" + uid);
    }

    /**
     * The params every request carries: X-NO (a fresh nonce), X-UID (the signed-in user's id, 0
     * before a login), X-TS (seconds) and X-APPID, plus the user's login token once signed in
     * (parseUser keeps the id in level and the token in label).
     */
    public static Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        Announcement user = BaseApplication.instance == null ? null : BaseApplication.instance.getCurrentUser();
        params.put("X-NO", UUID.randomUUID().toString());
        params.put("X-UID", String.valueOf(user == null ? 0 : user.level));
        params.put("X-TS", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("X-APPID", String.valueOf(AppConfig.APP_ID));
        if (user != null && user.label != null) {
            params.put("token", user.label);
        }
        return params;
    }

    /**
     * A QQ (type 3) or WeChat (4, 5) login. The avatar travels as a PNG file part; phone and
     * code are sent only when given.
     */
    public static RequestHandle buildLoginRequest(String openid, String unionid, int type, int province, int gender, String nickname, Bitmap avatar, String phone, String code, String channel) {
        Map<String, String> params = buildParams();
        params.put("openid", openid);
        params.put("unionid", unionid);
        params.put("login_type", String.valueOf(type));
        params.put("province", String.valueOf(province));
        params.put("sex", String.valueOf(gender));
        params.put("nickname", nickname);
        params.put("phone", phone);
        params.put("code", code);
        params.put("channel", channel);
        RequestHandle request = new RequestHandle(AppConfig.loginUrl, params);
        if (avatar != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
            request.getFiles().put("avatar", new FormPart("avatar.png", out.toByteArray()));
        }
        return request;
    }
}
