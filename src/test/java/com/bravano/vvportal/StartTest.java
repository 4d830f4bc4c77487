/*
 * Checks under Robolectric that the application object is a BaseApplication and that the
 * launcher's tab labels appear, then taps through the personal tab and its second menu button.
 */
package com.bravano.vvportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsItsTabsAndThePersonalPage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Launcher app = new Launcher();
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("Store", "Shelf", "Me")));
        app.run("tap:tab_personal");
        assertTrue(app.texts().contains("Settings"));
        assertTrue(app.texts().contains("My purchases"));
        // Once the second menu button is tapped, the purchases label must be gone from the screen
        // texts.
        app.run("tap:btn_personal_menu_2");
        assertEquals(false, app.texts().contains("My purchases"));
    }
}
