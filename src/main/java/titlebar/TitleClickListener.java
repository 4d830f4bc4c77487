package titlebar;

/**
 * Taps on the buttons of a SuperTitleBar.
 */
public interface TitleClickListener {
    void onBackClick();

    void onHomeClick();

    void onPlayTitle();

    void onSearchClick();

    void onMenuClick();
}
