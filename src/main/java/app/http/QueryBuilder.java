/*
 * Produces the query string that replaces HttpClient's default parameter encoding.
 */
package app.http;

import java.util.Map;

public interface QueryBuilder {
    String build(String url, Map<String, String> params);
}
