package com.bravano.vvportal.activity;

import com.bravano.vvportal.browser.PureWebActivity;

/** A host that can run a bought service item: its action data is the page to open. */
public class ItemActionActivity extends HostActivity {
    public void openItemAction(int itemId, String actionData) {
        PureWebActivity.openUrl(this, actionData, "ITEM_ACTION_" + itemId);
    }
}
