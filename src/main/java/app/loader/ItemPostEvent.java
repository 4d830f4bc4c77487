/*
 * Holds the outcome of an item request; the full constructor chains to the short one, which alone
 * sets the final fields, then fills in the rest.
 */
package app.loader;

/** Event: the answer of an item request (ApiTasks.queryData), or its failure with the position only. */
public class ItemPostEvent {
    public final boolean success;
    public final int position;
    /**
     * Not final, so the full constructor can set it after chaining.
     */
    public String result;
    public boolean shouldShare;
    public boolean shouldFav;
    public int permissionId;
    public int itemId;

    public ItemPostEvent(boolean success, String result, boolean shouldShare, int position, boolean shouldFav, int permissionId, int itemId) {
        this(success, position);
        this.result = result;
        this.shouldShare = shouldShare;
        this.shouldFav = shouldFav;
        this.permissionId = permissionId;
        this.itemId = itemId;
    }

    /**
     * On its own, this leaves result null, both flags false and both ids 0.
     */
    public ItemPostEvent(boolean success, int position) {
        this.success = success;
        this.position = position;
    }
}
