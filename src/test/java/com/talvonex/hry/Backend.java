/*
 * Runs a local backend server as a child Java process, at most once per JVM, and publishes its
 * base URL in the system property hry.host, which start also reads to skip a second launch. The
 * server appends each code it sends to an outbox file, and codeFor scans that file from the end.
 * post sends forms straight to the server, and await pumps the Robolectric main looper so that
 * answers queued on it get delivered.
 */
package com.talvonex.hry;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in (stubs/server) once per JVM and points Urls at it. */
public final class Backend {
    /**
     * Passed to the server as its second argument. codeFor reads each line as space-separated
     * fields, with the phone in field 1 and the code in field 2.
     */
    private static final File OUTBOX = new File("target/sms-outbox.txt");

    public static void start() throws Exception {
        if (System.getProperty("hry.host") != null) return;
        int port;
        // Port 0 makes the OS choose a free port; the socket is closed at once so the server
        // process can bind that port.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        launch(port);
    }

    static void launch(int port) throws Exception {
        // Emptying the outbox first keeps codes from an earlier run out of codeFor.
        OUTBOX.delete();
        // Runs the server source file with the same Java installation as the tests, passing the
        // port and outbox path. Error output is merged into standard output so one reader drains
        // both.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/BackendServer.java",
                String.valueOf(port), OUTBOX.getPath()).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        // Echoes server output until a line containing listening appears (or the stream ends);
        // hry.host is set only after this loop.
        for (String line; (line = out.readLine()) != null && !line.contains("listening"); ) System.out.println(line);
        // The rest of the output is drained on its own thread so the child is not held up writing
        // to a full pipe.
        new Thread(() -> out.lines().forEach(System.out::println)).start();
        System.setProperty("hry.host", "http://localhost:" + port + "/");
    }

    /** The last code the server's outbox sent to this phone. */
    public static String codeFor(String phone) throws Exception {
        List<String> lines = Files.readAllLines(OUTBOX.toPath());
        // Scans backwards so the newest line for the phone wins: with lines "a p1 111111" then "b
        // p1 222222", codeFor("p1") returns 222222.
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] f = lines.get(i).split(" ");
            if (f[1].equals(phone)) return f[2];
        }
        throw new AssertionError("no code for " + phone);
    }

    /** Posts a form to the backend as its staff would, and returns the answer. */
    public static String post(String path, String form) throws Exception {
        // hry.host ends with a slash, so paths are given without a leading one, as in
        // merchant/apply_data.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("hry.host") + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds (answers arrive on it), at most 10 s. */
    public static void await(BooleanSupplier done) throws Exception {
        // Up to 500 rounds of idle plus a 20 ms sleep, about 10 s in all; idling lets queued
        // callbacks run so the condition can change.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle and check after the loop, so a condition that turned true during the last
        // sleep still passes.
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
