package app.listener;

/**
 * The host of a book set page: told which channel page shows and where the list stood.
 */
public interface BookSetListener {
    void onPageSelected(int tag, boolean last);

    void onPositionSaved(int position, int tag);
}
