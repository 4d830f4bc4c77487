package player;

/**
 * The one video playing in a list: its adapter position (-1 when none) and its tag, a GridCell in
 * JSON naming the page column it belongs to.
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    private int playPosition = -1;
    private String playTag;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlaying(int position, String tag) {
        playPosition = position;
        playTag = tag;
    }

    public void release() {
        playPosition = -1;
        playTag = null;
    }
}
