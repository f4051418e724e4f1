package com.belvelio.discover;

import android.widget.CheckBox;
import android.widget.EditText;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.RegisterActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import stub.server.PalmServer;

/**
 * What the discover and common tests share until Jobs has it (asked of the lead): a new user
 * registered, and so logged in, through the app's own RegisterActivity as LoginTest does; and a
 * request to the server stand-in, as another phone would send it; the text of the last toast.
 */
public final class TestSupport {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    private TestSupport() {
    }

    /** A phone number no test has used yet. */
    public static String newPhone() {
        return String.format("136%08d", NEXT.incrementAndGet() % 100_000_000);
    }

    /** Registers a new phone number through RegisterActivity; the app is then logged in as it. */
    public static String registerAndLogIn() {
        return registerAndLogIn(newPhone());
    }

    /** Registers the phone number through RegisterActivity; the app is then logged in as it. */
    public static String registerAndLogIn(String phone) {
        return Jobs.register(phone);
    }

    /** The text of the last toast, shown by Toast.makeText or by ToastUtils (a TextView toast), or null. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() instanceof android.widget.TextView) {
            return ((android.widget.TextView) toast.getView()).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Posts a JSON body to a path of the server stand-in, such as "/venus/dtww/show/addShow"; returns the answer. */
    public static String postJson(String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("palm.server") + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }
}
