/*
 * Checks that the account request entry points turn a reply body into a posted event. A real
 * refused login comes through with the server's code. A body that is not a server reply at all
 * comes through as code 0.
 */
package app.loader;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import event.ListEvent;
import event.StatusEvent;
import util.AppConfig;

/** Account calls: each posts one event with the server's code, or code 0 when the reply can't be read. */
@RunWith(RobolectricTestRunner.class)
public class EventRequestsTest {

    @Test
    public void accountCallsPostTheirResult() throws Exception {
        try (Flow flow = new Flow()) {
            // The refused login's body and its params are what fetchStatusAsync parses.
            Pair<String, Map<String, String>> refused = Flow.post(AppConfig.loginUrl, "phone", "13800000002", "password", "nope");
            EventRequests.fetchStatusAsync(refused.first, refused.second);
            assertEquals(1102, flow.event(StatusEvent.class).result.code);

            EventRequests.fetchListAsync("<div>busy</div>", new HashMap<>());
            assertEquals(0, flow.event(ListEvent.class).result.code);
        }
    }
}
