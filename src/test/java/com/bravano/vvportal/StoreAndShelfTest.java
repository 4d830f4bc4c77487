package com.bravano.vvportal;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The launcher's store and shelf tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StoreAndShelfTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Launcher.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main thread while the app's executors and the server work, until the check holds. */
    private static void await(BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 300 && !check.getAsBoolean(); i++) {
            Thread.sleep(20);
            Launcher.idle();
        }
    }

    @Test
    public void storeTabShowsTheServersPageWithItsChannelsAndSeries() throws Exception {
        Launcher app = new Launcher();
        await(() -> app.texts().contains("First Series"));
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("New", "First Series")));
    }
}
