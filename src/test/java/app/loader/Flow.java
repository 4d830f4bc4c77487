/*
 * Runs a test against a local server started on construction and records what the code under test
 * answers with. It collects every EventBus event posted while it is registered and every local
 * broadcast whose action is among those given. The waiting methods keep pumping the Robolectric
 * main looper while they poll, since replies and posts are delivered on the main thread. close
 * must run, as try-with-resources does, to unregister from the bus and broadcasts and stop the
 * server; otherwise a later test would still feed this instance.
 */
package app.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import com.bravano.vvportal.Launcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import app.parser.ApiCallback;
import app.parser.ApiClient;
import app.parser.RequestBuilder;
import app.parser.RequestHandle;
import stubs.server.StubServer;
import util.LocalBroadcast;

/**
 * A loader job run against the stand-in server: collects the bus events and the local broadcasts
 * (of the actions named) that the job answers with.
 */
public class Flow implements AutoCloseable {
    private final StubServer server;
    /**
     * Filled by the bus subscriber and drained by event; events of other types are discarded while
     * event searches.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final BlockingQueue<Intent> broadcasts = new LinkedBlockingQueue<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };

    public Flow(String... actions) throws Exception {
        // Starting the server also resets the database managers and points AppConfig at its port,
        // so it comes before anything talks to the app.
        server = Launcher.startServer();
        // Subscribing to Object lets EventBus deliver every posted event here, since event
        // inheritance is on by default.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter();
        // With no actions the filter matches no intent, so broadcast can only time out.
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcast.register(receiver, filter);
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Override
    public void close() {
        EventBus.getDefault().unregister(this);
        LocalBroadcast.unregister(receiver);
        server.stop();
    }

    /** The next event of this type (others before it are dropped). */
    public <T> T event(Class<T> type) throws InterruptedException {
        // type.getSimpleName() only labels the failure message.
        return type.cast(next(events, type::isInstance, type.getSimpleName()));
    }

    /** The next broadcast of this action. */
    public Intent broadcast(String action) throws InterruptedException {
        return (Intent) next(broadcasts, o -> action.equals(((Intent) o).getAction()), action);
    }

    /**
     * Polls in 20 ms slices for up to 20 s, idling the main looper before each poll so queued
     * main-thread work can post. Items that fail wanted are consumed and lost, so a test must ask
     * for events in the order they come.
     */
    private static Object next(BlockingQueue<?> queue, java.util.function.Predicate<Object> wanted, String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Launcher.idle();
            Object o = queue.poll(20, TimeUnit.MILLISECONDS);
            if (o != null && wanted.test(o)) {
                return o;
            }
        }
        throw new AssertionError("nothing came: " + name);
    }

    /** One server call: its body and the params it carried. */
    public static Pair<String, Map<String, String>> call(Consumer<ApiCallback> request) throws InterruptedException {
        // The latch's countDown follows the writes to reply, so await returning true lets this
        // thread see them.
        Object[] reply = new Object[2];
        CountDownLatch done = new CountDownLatch(1);
        request.accept(new ApiCallback() {
            @Override
            public void onSuccess(String body, Map<String, String> headers) {
                reply[0] = body;
                reply[1] = headers;
                done.countDown();
            }

            @Override
            public void onError(Throwable throwable) {
                // On error the latch is released with reply left empty, so the returned pair holds
                // two nulls rather than throwing.
                done.countDown();
            }
        });
        // the answer comes on the main thread, which waits here: let it run
        for (int i = 0; i < 1000 && !done.await(20, TimeUnit.MILLISECONDS); i++) {
            Launcher.idle();
        }
        // If neither callback ran within about 1000 × 20 ms, both fields are still null and come
        // back as such.
        return new Pair<>((String) reply[0], (Map<String, String>) reply[1]);
    }

    /** A call to url with the common params and these key/value pairs. */
    public static Pair<String, Map<String, String>> post(String url, String... keyValues) throws InterruptedException {
        // Starts from the params RequestBuilder adds to every call; keyValues alternate key and
        // value, so post(url, "phone", "1") adds phone=1, and an odd count throws on the last key.
        Map<String, String> params = RequestBuilder.buildParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return call(cb -> ApiClient.enqueue(new RequestHandle(url, params), cb));
    }
}
