package listener;

/**
 * A list row that plays a video and can stop it.
 */
public interface PlayerViewHolder {
    void stop();
}
