package com.bravano.vvportal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

/**
 * The start command (README): launches the app under Robolectric, runs the steps given in
 * -Dsteps, and prints what the screen shows; writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = Launcher.startServer();
        Launcher app = new Launcher().run(System.getProperty("steps"));
        // lets the screens' server calls and database reads finish before the screen is read
        long settled = System.currentTimeMillis() + 2000;
        app.waitFor(() -> System.currentTimeMillis() > settled);
        System.out.println("== screen ==");
        for (String text : app.texts()) System.out.println(text);
        if (app.lastToast() != null) System.out.println("== toast: " + app.lastToast());
        try {
            app.png("target/start.png");
            System.out.println("== picture: target/start.png");
        } catch (Throwable e) {
            System.out.println("== no picture: " + e);
        }
        server.stop();
    }
}
