package download;

/**
 * Bus event (EventBus): a downloaded book archive could not be unpacked.
 */
public class BookZipErrorEvent {
}
