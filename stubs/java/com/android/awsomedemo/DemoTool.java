package com.android.awsomedemo;

/**
 * Stand-in for the maker's response cipher, which can't be had. It is a plain stand-in that
 * returns its input unchanged; the stand-in server (stubs.server) therefore sends its encoded
 * replies as Base64(zlib(JSON)), which is what decryptResponseBody reads after this step.
 */
public class DemoTool {
    public static String socialEJinx(String key, String body) {
        return body;
    }
}
