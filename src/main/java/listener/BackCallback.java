/*
 * Declares one callback, onBack, which takes no arguments and returns nothing.
 */
package listener;

public interface BackCallback {
    void onBack();
}
