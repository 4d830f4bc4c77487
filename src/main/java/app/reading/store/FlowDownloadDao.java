/*
 * Declares inserting, deleting all, and summing flow_download rows older than a time.
 */
package app.reading.store;

import java.util.List;

public interface FlowDownloadDao {
    void insert(FlowDownload record);

    void clear();

    List<BookFileSizeStat> getFlowStatsBefore(long endTime);
}
