/*
 * Represents one download with its URL, local path, progress and retry counts, plus the book and
 * file it belongs to. status is an int code: 1 queued, 1 or 2 active, 5 completed, 20 failed. The
 * static helpers apply the same tests to a raw code. Tasks sort by creation time and are equal by
 * id alone.
 */
package app.data;

import java.io.Serializable;

import data.CatalogItem;

public class DownloadTask extends CatalogItem implements Serializable, Comparable<DownloadTask> {
    public int id;
    public String hash;
    public long createdAt;
    public Book file;
    public int progress;
    public int maxRetries;
    public int status;
    public String url;
    public BookInfo2 book;
    public String name;
    public int retries;
    public String localPath;

    public DownloadTask(int id, String url, String localPath, long createdAt, int status, String name, String hash, BookInfo2 book, int progress, int retries, int maxRetries, Book file) {
        this.file = file;
        this.id = id;
        this.url = url;
        this.localPath = localPath;
        this.createdAt = createdAt;
        this.status = status;
        this.name = name;
        this.hash = hash;
        this.book = book;
        this.progress = progress;
        this.retries = retries;
        this.maxRetries = maxRetries;
    }

    /**
     * Takes a raw status code so a value can be tested without a task, and gives the same result
     * as isActiveState.
     */
    public static boolean isRunningCode(int code) {
        return code == 1 || code == 2;
    }

    public static boolean isFailureCode(int code) {
        return code == 20;
    }

    /**
     * Sorts oldest first. Long.compare avoids the overflow that subtracting two longs could cause.
     * Two tasks with the same createdAt compare as 0 even when their ids differ.
     */
    @Override
    public int compareTo(DownloadTask another) {
        return Long.compare(createdAt, another.createdAt);
    }

    public boolean isQueued() {
        return status == 1;
    }

    public boolean isActiveState() {
        return status == 1 || status == 2;
    }

    public boolean isCompleted() {
        return status == 5;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DownloadTask.class != o.getClass()) return false;

        DownloadTask that = (DownloadTask) o;

        return id == that.id;
    }

    public boolean isFailed() {
        return status == 20;
    }
}
