package com.bravano.vvportal.activity;

/** The portal host with its side panel; its own screens are not in this build. */
public class PortalActivity extends HostActivity {
    private boolean panelOpen;

    public boolean isPanelOpen() {
        return panelOpen;
    }

    public void refreshPanel(boolean open, boolean refreshUser, boolean refreshShelf, boolean refreshMessages) {
        panelOpen = open;
    }
}
