package net.report.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import net.lorrivel.AppConfigManager;
import net.lorrivel.CleanerConfig;

@RunWith(RobolectricTestRunner.class)
public class FeedbackSubmitActivityTest {
    private HttpServer server;
    private volatile String received;

    /** A local stand-in for the feedback server that answers with the given status. */
    private void serve(final int status) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feedback", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                received = body.toString(StandardCharsets.UTF_8.name());
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        CleanerConfig.LinkConfig links = AppConfigManager.getConfig().getLinks();
        Field url = links.getClass().getDeclaredField("feedbackUrl");
        url.setAccessible(true);
        url.set(links, "http://127.0.0.1:" + server.getAddress().getPort() + "/feedback");
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private int submit() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackSubmitActivity.class)
                .putExtra("feedback_content", "Slow & hot")
                .putExtra("feedback_email_address", "me@example.com");
        FeedbackSubmitActivity screen = Robolectric.buildActivity(FeedbackSubmitActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultCode();
    }

    @Test
    public void postsTheFormToTheFeedbackUrlAndReturnsOk() throws Exception {
        serve(200);
        assertEquals(Activity.RESULT_OK, submit());
        assertEquals("content=Slow+%26+hot&email=me%40example.com", received);
    }

    @Test
    public void aRefusedPostReturnsCanceled() throws Exception {
        serve(500);
        assertEquals(Activity.RESULT_CANCELED, submit());
    }
}
