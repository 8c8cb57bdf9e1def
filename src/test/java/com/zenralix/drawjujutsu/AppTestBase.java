/*
 * Gives the app tests a local HTTP feed and helpers that drive the app through its views. Before
 * each test, serve starts a server on a free port and routes the JVM's plain-HTTP traffic to it,
 * so the app's requests reach served. After each test the server stops. Each helper runs pending
 * main-looper work after its action so subclasses can assert at once; waitFor polls for work that
 * finishes off the main thread.
 */
package com.zenralix.drawjujutsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;
import com.zenralix.drawjujutsu.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as its users do and serves the fixed feed host from 127.0.0.1: the JVM's proxy
 * settings point http://content.example at this server, whose paths map to the bodies in
 * {@link #served} (404 for any other).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public abstract class AppTestBase {
    /**
     * Read on every request, so a test may fill or even replace the map before it starts the app.
     */
    protected Map<String, byte[]> served = new HashMap<>();
    private HttpServer server;

    @Before
    public void serve() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Through a proxy the request line carries the full URL, and getPath keeps only its
            // path, such as /wallpaper.json.
            byte[] body = served.get(exchange.getRequestURI().getPath());
            // Length -1 sends the 404 with no body; otherwise the length matches the bytes written
            // next.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServing() {
        server.stop(0);
        // Cleared so later tests in the same JVM send nothing to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    protected static byte[] assetImage(String name) throws IOException {
        return Files.readAllBytes(Paths.get("src/main/assets/MainWallpaper", name));
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds, each idling the main looper so posted
        // callbacks run; the final assert fails the test on timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    protected static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work queued during setup, such as the first fragment commit.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    protected static void showTab(Activity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's rows as shown: each title, or "ad" for a banner row. */
    protected static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_title);
            rows.add(title == null ? "ad" : title.getText().toString());
        }
        return rows;
    }

    /** Taps the list row at index and waits out the adapter's 500 ms delay. */
    protected static void tapRow(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.getChildAt(index).performClick();
        // idleFor advances the paused looper's clock by 500 ms and runs what falls due, without
        // real sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs the listener even on a disabled view, so the assert limits tests to
        // taps a user could make.
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that {@code from} asked for last, after checking it is {@code cls}. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Builds the next activity from the recorded intent itself, so its getIntent carries the
        // same extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }
}
