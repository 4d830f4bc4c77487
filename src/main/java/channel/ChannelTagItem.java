package channel;

import java.io.Serializable;

/**
 * A search tag of a channel.
 */
public class ChannelTagItem implements Serializable {
}
