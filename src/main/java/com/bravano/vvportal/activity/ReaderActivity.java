package com.bravano.vvportal.activity;

/** The reader host: the screens over it turn its pages. Its pages are not in this build. */
public class ReaderActivity extends HostActivity {
    private int page;

    @Override
    public boolean isReader() {
        return true;
    }

    public void nextPage() {
        page++;
    }

    public void previousPage() {
        if (page > 0) {
            page--;
        }
    }
}
