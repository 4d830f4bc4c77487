package purchase;

/**
 * Bus event (EventBus): a bought item still needs a purchase before it opens; the host shows its
 * purchase page.
 */
public class PurchaseRequestEvent {
}
