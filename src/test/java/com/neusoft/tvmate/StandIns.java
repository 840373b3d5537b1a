/*
 * Starts the backend and TV box programs from stubs/ as child JVM processes and points the app's
 * system-property settings at them. Each start records its log path in a system property, so later
 * calls in the same JVM skip the start and only re-point the settings. relay() places an
 * in-process HTTP server between the app and the backend so answers can be rewritten. The other
 * methods drive Robolectric's main looper and read the logs, and waitFor() is the polling loop
 * they share.
 */
package com.neusoft.tvmate;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.neusoft.tvmate.util.DataManager;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.UnaryOperator;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-ins in stubs/ once per test JVM, as `java stubs/X.java` processes on 127.0.0.1, and points
 * the app's settings at them. Their printed lines go to files under target/ that the tests read.
 */
public final class StandIns {
    private StandIns() {
    }

    /**
     * Starts the backend only on the first call, then always resets tvmate.server to it, which
     * undoes a relay or an unreachable address left by an earlier test.
     */
    public static void backend() throws Exception {
        if (System.getProperty("tvmate.backend.log") == null) {
            int port;
            // Gets a free port from the OS by binding port 0, then closes the socket so the child
            // process can bind that port.
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            File log = start("BackendStandIn", String.valueOf(port));
            // Polls until a TCP connect succeeds, with each try waiting at most 200 ms, so callers
            // go on only once the backend accepts connections.
            waitFor(() -> {
                try (Socket s = new Socket()) {
                    s.connect(new InetSocketAddress("127.0.0.1", port), 200);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
            System.setProperty("tvmate.backend.log", log.getPath());
            System.setProperty("tvmate.backend.port", String.valueOf(port));
        }
        System.setProperty("tvmate.server", "http://127.0.0.1:" + System.getProperty("tvmate.backend.port") + "/");
    }

    /**
     * Starts a relay that answers as the backend stand-in does, with each answer whose path holds a key of changes
     * passed through that change, and points the app at it.
     */
    public static HttpServer relay(Map<String, UnaryOperator<String>> changes) throws Exception {
        backend();
        // Read after backend() has reset the setting and before the relay overwrites it, so the
        // relay forwards to the real backend.
        String backend = System.getProperty("tvmate.server");
        HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            // The whole request URI, query included, is appended; its leading "/" is dropped
            // because the backend URL already ends with one.
            HttpURLConnection conn = (HttpURLConnection) new URL(backend + path.substring(1)).openConnection();
            if ("POST".equals(exchange.getRequestMethod())) {
                // POST bodies and their content type are copied through, so the backend sees the
                // same request.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                conn.getOutputStream().write(exchange.getRequestBody().readAllBytes());
            }
            // ISO-8859-1 maps each byte to one char and back, so the bytes, including UTF-8 text,
            // pass through unchanged unless a change edits them.
            String body = new String(conn.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
            // Every change whose key appears in the path is applied, in the map's iteration order,
            // each to the previous result.
            for (Map.Entry<String, UnaryOperator<String>> change : changes.entrySet()) {
                if (path.contains(change.getKey())) {
                    body = change.getValue().apply(body);
                }
            }
            byte[] answer = body.getBytes(StandardCharsets.ISO_8859_1);
            // A length of -1 tells HttpServer that no body follows. The status is always 200,
            // whatever the backend answered.
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        relay.start();
        // From here on the app talks to the relay. The caller stops the returned server, and the
        // next backend() call points the app back at the backend.
        System.setProperty("tvmate.server", "http://127.0.0.1:" + relay.getAddress().getPort() + "/");
        return relay;
    }

    /**
     * Starts the TV box only once, waiting for "listening" in its log. It then always sets the
     * broadcast address to loopback so the app's UDP packets reach it.
     */
    public static void tvBox() throws Exception {
        if (System.getProperty("tvmate.tvbox.log") == null) {
            File log = start("TvBoxStandIn");
            waitFor(() -> read(log).contains("listening"));
            System.setProperty("tvmate.tvbox.log", log.getPath());
        }
        System.setProperty("tvmate.broadcast", "127.0.0.1");
    }

    /** Drops the process-wide DataManager, as a new process of the app would start without it. */
    public static void freshDataManager() throws Exception {
        java.lang.reflect.Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object is null.
        instance.set(null, null);
    }

    /** What the app's start task does on a first launch, against the stand-ins. */
    public static void loadedApp() throws Exception {
        // The singleton must be dropped before getInstance() so that a new DataManager is built.
        // setContext comes before the loads that use it.
        freshDataManager();
        backend();
        tvBox();
        DataManager manager = DataManager.getInstance();
        manager.setContext(RuntimeEnvironment.getApplication());
        manager.loadWeeklyTopData();
        manager.refreshAll();
        // Records in the app preferences that the first start is done.
        VoteApplication.getInstance().getPreferences().putInt("FirstStart", 1);
    }

    /** Creates UDPService as Android does when Loading starts it, and waits for the TV box's answer. */
    public static void tvFound() throws Exception {
        tvBox();
        // create() runs onCreate on this thread. Waiting for isIpReceived covers the TV box
        // answer, which arrives on another thread.
        Robolectric.buildService(UDPService.class).create();
        waitFor(() -> VoteApplication.getInstance().isIpReceived());
    }

    /** Lets the main looper run for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger down and up on the middle of the view, sent through the activity as a person's tap is. */
    public static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window position plus half the view's size gives its centre.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event has the same time base and position as the down event, 50 ms later, so the
        // pair reads as a tap. idle(500) then runs the click and anything it posted.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    /** How many times the text stands in the log. */
    public static int count(String log, String text) {
        int n = 0;
        // Searching again from i + 1 counts overlapping matches, so "aa" in "aaa" gives 2.
        for (int i = log.indexOf(text); i >= 0; i = log.indexOf(text, i + 1)) {
            n++;
        }
        return n;
    }

    public static String backendLog() {
        // backend() must have run in this JVM so the property is set.
        return read(new File(System.getProperty("tvmate.backend.log")));
    }

    public static String tvBoxLog() {
        return read(new File(System.getProperty("tvmate.tvbox.log")));
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 15 s limit is wall-clock time, not Robolectric's clock.
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Only the main looper's own thread idles it; on any other thread the loop just
            // sleeps.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // The sleep gives background threads real time to progress between checks.
            Thread.sleep(50);
        }
    }

    private static File start(String name, String... args) throws Exception {
        File log = new File("target/" + name + ".log");
        // Runs the program as a single source file with the same java executable as this JVM when
        // it can be found, falling back to "java".
        String java = ProcessHandle.current().info().command().orElse("java");
        String[] command = new String[args.length + 2];
        command[0] = java;
        command[1] = "stubs/" + name + ".java";
        System.arraycopy(args, 0, command, 2, args.length);
        // Standard error is merged into the log, and redirecting to the file truncates it, so each
        // start begins a fresh log.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        // The child process lives until the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        return log;
    }

    private static String read(File file) {
        try {
            // Any read failure, such as a log not yet created, gives "", so polling callers simply
            // try again.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
