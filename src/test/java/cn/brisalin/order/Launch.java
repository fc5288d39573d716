/*
 * Starts StubServer on the loopback address with seed data and publishes its base URL in the
 * order.server system property. It then launches the app's manifest launcher activity, lets the
 * main looper run for two seconds, prints which activity the app started next, and stops the
 * server.
 */
package cn.brisalin.order;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's run, not a test (surefire runs it only when asked for by name): starts the backend
 * replacement on 127.0.0.1 and the app from its manifest launcher under Robolectric, the host here,
 * which grants the permissions the app asks for, and tells which screen the app goes on to.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        // Integer.getInteger reads the port system property, for example -Dport=9000, and falls
        // back to 8080 when it is absent or not a number.
        StubServer server = StubServer.start("127.0.0.1", Integer.getInteger("port", 8080), "stubs/seed.json");
        // The property is set before the launcher starts, so code that reads it at start sees the
        // stub's address.
        System.setProperty("order.server", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Activity first = AppTestBase.startLauncher(app);
        System.out.println("Backend at " + server.baseUrl() + "; started " + first.getClass().getSimpleName());
        // Two seconds of looper time let delayed work posted by the first screen run before the
        // next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("After 2 s the app opens " + shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());
        server.stop();
    }
}
