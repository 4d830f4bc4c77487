package callback;

/** A screen's back button was tapped. */
public interface ReturnCallback {
    void onReturn();
}
