/*
 * Carries one request's url, params and file parts behind the RequestSpec getters; url and params
 * come from the constructor, and the file map is created here.
 */
package app.parser;

import java.util.HashMap;
import java.util.Map;

import app.http.FormPart;
import app.http.QueryBuilder;
import app.http.RequestSpec;

/**
 * One request to the server: its url, its params and any file parts.
 */
public class RequestHandle implements RequestSpec {
    private final String url;
    private final Map<String, String> params;
    /**
     * Starts empty and is never replaced; getFiles returns this same map, so parts put into it
     * stay on the request.
     */
    private final Map<String, FormPart> files = new HashMap<>();

    public RequestHandle(String url, Map<String, String> params) {
        this.url = url;
        // The caller's map is kept, not copied, so later changes to it show through getParams.
        this.params = params;
    }

    @Override
    public QueryBuilder getQueryBuilder() {
        return null;
    }

    @Override
    public Map<String, FormPart> getFiles() {
        return files;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
