package loader;

import android.content.Intent;
import android.util.Base64;

import com.android.awsomedemo.DemoTool;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.Inflater;

import org.json.JSONObject;

import app.log.ErrorLogger;
import app.parser.ApiResult;
import app.parser.RequestBuilder;

import util.LocalBroadcast;

/**
 * Reads the server's answer to a logout and tells the settings screen: "setting_logout_success"
 * with the ApiResult under KEY_WORKER_DATA, or "setting_logout_fail" when the answer can't be read.
 * The answer is decoded as ResponseParser.decryptResponseBody does.
 */
public class ApiLogger {

    public static void handleLogoutResponse(String body, Map<String, String> headers) {
        Intent intent;
        try {
            String signature = RequestBuilder.buildSign(headers.get("X-NO"), headers.get("X-TS"), headers.get("X-APPID"), headers.get("X-UID"));
            JSONObject json = new JSONObject(inflate(Base64.decode(DemoTool.socialEJinx(signature, body), Base64.DEFAULT)));
            intent = new Intent("setting_logout_success");
            intent.putExtra("KEY_WORKER_DATA", new ApiResult(json.optInt("status"), json.optString("msg", null)));
        } catch (Exception e) {
            ErrorLogger.log(e);
            intent = new Intent("setting_logout_fail");
        }
        LocalBroadcast.send(intent);
    }

    private static String inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && inflater.needsInput()) break;
            out.write(buf, 0, n);
        }
        inflater.end();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
