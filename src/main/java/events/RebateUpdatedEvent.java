package events;

/** Posted after a rebate update: whether it succeeded. */
public class RebateUpdatedEvent {
    public boolean success;

    public RebateUpdatedEvent(boolean success) {
        this.success = success;
    }
}
