/*
 * Describes a request: URL, params, optional upload parts and query builder.
 */
package app.http;

import java.util.Map;

public interface RequestSpec {
    QueryBuilder getQueryBuilder();

    Map<String, FormPart> getFiles();

    String getUrl();

    Map<String, String> getParams();
}
