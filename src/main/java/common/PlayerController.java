package common;

import player.PlayerManager;

/**
 * Stops the list video that is playing.
 */
public class PlayerController {

    public static void stop() {
        PlayerManager.getInstance().release();
    }
}
