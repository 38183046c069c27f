// Stand-in for App Inventor's Web: fetches its Url over HTTP and raises GotText with the answer.
package com.google.appinventor.components.runtime;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Web implements Component {
    private final Form form;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private String url = "";

    public Web(ComponentContainer container) {
        this.form = container.$form();
    }

    public void Url(String url) {
        this.url = url;
    }

    /** Fetches the Url on a background thread; GotText follows on the main thread. */
    public void Get() {
        final String requested = url;
        new Thread(() -> {
            try {
                final HttpURLConnection connection = (HttpURLConnection) new URL(requested).openConnection();
                final int responseCode = connection.getResponseCode();
                final String responseType = connection.getContentType();
                final String responseContent;
                try (InputStream in = connection.getInputStream()) {
                    responseContent = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                mainThread.post(() -> GotText(requested, responseCode, responseType, responseContent));
            } catch (IOException e) {
                // A failed request is only logged here; App Inventor's Web instead reports it
                // through the form's ErrorOccurred event.
                Log.e("Web", "Get " + requested + " failed", e);
            }
        }).start();
    }

    public void GotText(String url, int responseCode, String responseType, String responseContent) {
        EventDispatcher.dispatchEvent(this, "GotText", url, responseCode, responseType, responseContent);
    }

    @Override
    public HandlesEventDispatching getDispatchDelegate() {
        return form;
    }
}
