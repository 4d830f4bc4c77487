package com.bravano.vvportal;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravano.vvportal.activity.BookStoreActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;

import app.loader.LoginHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import util.AppConfig;

/**
 * Drives the app from its launcher as a user would: steps are "tab:N", "tap:VIEW_ID",
 * "type:VIEW_ID=TEXT", "pull:VIEW_ID" and "back", separated by ';'. Used by the start command and the tests.
 */
public class Launcher {
    public final ActivityController<BookStoreActivity> controller;
    public final BookStoreActivity activity;
    private static int starts;
    private static ActivityController<BookStoreActivity> last;

    public Launcher() {
        // each start runs an hour after the last one's: the app's tap debouncing keeps its last
        // tap time in a static field, which outlives a test while the clock starts over
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofHours(++starts));
        // the last test's app has ended: its screens no longer hear the broadcasts and bus events,
        // whose managers outlive a test
        if (last != null) {
            last.pause().stop().destroy();
        }
        controller = last = Robolectric.buildActivity(BookStoreActivity.class).setup();
        activity = controller.get();
        // as a user lets the app come up: the start's setup calls (app config, app info) run on its executor
        waitFor(() -> true);
    }

    /** Starts the stand-in server on a free port and points the app's settings at it. */
    public static StubServer startServer() throws Exception {
        // each test is a new process for the app: its process-wide database managers start over,
        // not holding a connection that the last test's background work left open
        for (Class<?> manager : new Class<?>[]{app.db.DbManager.class, app.db.DbTransactionManager.class}) {
            java.lang.reflect.Field instance = manager.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        StubServer server = StubServer.start(0, StubServer.DEFAULT_DATA);
        System.setProperty("app.server.port", String.valueOf(server.port()));
        AppConfig.init();
        AppConfig.loadConstants();
        return server;
    }

    /** Signs a stand-in server account in through the app's phone login (LoginHelper). */
    public static void signIn(String phone, String password) throws Exception {
        android.util.Pair<String, Map<String, String>> reply = app.loader.Flow.post(AppConfig.loginUrl, "phone", phone, "password", password);
        LoginHelper.loginAsync(reply.second, reply.first, phone, phone);
        for (int i = 0; i < 500 && BaseApplication.instance.getCurrentUser().isTypeTwo(); i++) {
            Thread.sleep(20);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Launcher run(String steps) {
        if (steps == null) return this;
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("tab:")) {
                activity.selectTab(Integer.parseInt(arg));
            } else if (step.startsWith("tap:")) {
                tap(arg);
            } else if (step.startsWith("type:")) {
                int eq = arg.indexOf('=');
                ((TextView) view(arg.substring(0, eq))).setText(arg.substring(eq + 1));
            } else if (step.startsWith("pull:")) {
                pull(arg);
            } else if (step.equals("back")) {
                activity.getOnBackPressedDispatcher().onBackPressed();
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            idle();
        }
        return this;
    }

    /**
     * Lets the app's background work (server calls, database reads) and its animations run until done holds and the
     * work in hand has ended (the app's executors and main thread have nothing left to run), for up to 10 s.
     */
    public Launcher waitFor(java.util.function.BooleanSupplier done) {
        idle();
        for (int i = 0; i < 500 && !(done.getAsBoolean() && settled()); i++) {
            LockSupport.parkNanos(20_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        return this;
    }

    private static boolean settled() {
        try {
            // the query and database executors run one task after another: this one ends after those queued before it
            BaseApplication.instance.queryExecutor.submit(() -> { }).get();
            BaseApplication.instance.dbExecutor.submit(() -> { }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return ((ThreadPoolExecutor) BaseApplication.instance.executor).getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** A finger drags the view down and lets go, as a pull to refresh. */
    public Launcher pull(String idName) {
        View v = view(idName);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        return this;
    }

    public Launcher tap(String idName) {
        // a user's taps are apart: the screens drop a tap that comes too fast after another
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View v = view(idName);
        // ButterKnife's debouncing listener drops a click that follows the last one in the same frame
        v.post(v::performClick);
        idle();
        return this;
    }

    /** The shown view with this id, the topmost screen's first. */
    public View view(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        if (found.isEmpty()) throw new AssertionError("no shown view " + idName);
        return found.get(found.size() - 1);
    }

    private static void collect(View v, int id, List<View> found) {
        if (!v.isShown()) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, found);
        }
    }

    /** The texts of the shown text views of the top screen, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        ViewGroup stack = activity.findViewById(cn.touchv.a4AECy2.R.id.container_host);
        texts(stack.getChildCount() > 0 ? stack.getChildAt(stack.getChildCount() - 1) : activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Draws the screen into a PNG file (meaningful where Robolectric's native graphics run). */
    public void png(String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
