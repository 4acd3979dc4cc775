package net.report.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import net.lorrivel.AppConfigManager;
import net.lorrivel.Logger;

/**
 * Sends the feedback form's text ("feedback_content") and email ("feedback_email_address") to the
 * configured feedback URL on a worker thread, then returns RESULT_OK when the server accepted it
 * and RESULT_CANCELED otherwise.
 */
public class FeedbackSubmitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(new ProgressBar(this));
        TextView text = new TextView(this);
        text.setText(R.string.feedback_sending);
        root.addView(text);
        setContentView(root);

        final String content = getIntent().getStringExtra("feedback_content");
        final String email = getIntent().getStringExtra("feedback_email_address");
        final String url = AppConfigManager.getConfig().getLinks().getFeedbackUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean sent = post(url, content, email);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!sent) {
                            Toast.makeText(FeedbackSubmitActivity.this, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
                        }
                        setResult(sent ? RESULT_OK : RESULT_CANCELED);
                        finish();
                    }
                });
            }
        }, "feedback-submit").start();
    }

    /**
     * Posts the two fields form-encoded; true for an HTTP 2xx answer.
     */
    static boolean post(String url, String content, String email) {
        HttpURLConnection connection = null;
        try {
            byte[] body = ("content=" + URLEncoder.encode(content == null ? "" : content, "UTF-8")
                    + "&email=" + URLEncoder.encode(email == null ? "" : email, "UTF-8")).getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            Logger.error("feedback post failed", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
