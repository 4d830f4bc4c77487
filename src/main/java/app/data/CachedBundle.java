/*
 * Holds metadata for a cached bundle and tells whether it has passed its expiry second.
 */
package app.data;

import java.util.List;

public class CachedBundle {
    public int id;
    public String name;
    public String coverUrl;
    public List<Chapter> chapters;
    public int pageCount;
    public int sizeBytes;
    public long startTime;
    public long expireTime;
    public final long createdAt;
    public int revision;
    public String hash;

    public CachedBundle(int id, String name, String coverUrl, int pageCount, int sizeBytes, long startTime, long expireTime, int revision, String hash, long createdAt) {
        this.createdAt = createdAt;
        this.id = id;
        this.name = name;
        this.coverUrl = coverUrl;
        this.pageCount = pageCount;
        this.sizeBytes = sizeBytes;
        this.startTime = startTime;
        this.expireTime = expireTime;
        this.revision = revision;
        this.hash = hash;
    }

    /**
     * expireTime is in seconds, like the current time it is compared with. The bundle counts as
     * expired only after that second, so at now == expireTime it is still valid.
     */
    public boolean isExpired() {
        long now = System.currentTimeMillis() / 1000;
        return now > expireTime;
    }

    /**
     * The constructor leaves chapters null, and it stays null until this is called.
     */
    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
