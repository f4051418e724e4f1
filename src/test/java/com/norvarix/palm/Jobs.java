/*
 * Helpers that let tests act as a user of the app. tap and waitFor drive the main looper; waitFor
 * also sleeps in real time so answers from network threads can arrive. register and login fill in
 * the real screens and take the SMS code from PalmServer's data. tapOpens and opened turn the next
 * started intent, queued on the application's shadow, into a built activity; register, login and
 * tapOpens clear that queue so later reads see only new screens. The view-tree helpers read shown
 * texts, and post calls the server over HTTP at the palm.server system property.
 */
package com.norvarix.palm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norvarix.palm.account.LoginActivity;
import com.norvarix.palm.account.RegisterActivity;
import com.norvarix.palm.view.LoadingDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the jobs' tests share: taps, waiting for the app's network answers on the main looper, a
 * user registered (and so logged in) through the app's own register screen, following the app from
 * one screen to the one it starts, handing a result back, reading what a screen shows, and a
 * request to the server stand-in as another phone would send it.
 */
public final class Jobs {
    private Jobs() {
    }

    /** Taps a view and lets the main looper run, as time passes between a person's taps. */
    public static void tap(View view) {
        // performClick runs the listener at once. The idle then runs the tasks it posted, but not
        // work still waiting on the network.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, ten seconds ahead. fail throws AssertionError and ends
        // the wait.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Looper time advances 50 ms so delayed posts run, and a 20 ms real sleep gives worker
            // threads time to answer. An interrupt is recorded again and the loop goes on.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs whatever was posted while the condition became true.
        ShadowLooper.idleMainLooper();
    }

    /** Registers the phone through RegisterActivity (the stand-in already set back to its seed); returns the user id. */
    public static String register(String phone) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.phone)).setText(phone);
        ((CheckBox) register.findViewById(R.id.mAgree)).setChecked(true);
        Jobs.tap(register.findViewById(R.id.getAuthCodeBtn));
        // The wait needs both the issued code and a screen with no loading dialog. That way the
        // screen has handled the code answer before the code is typed.
        Jobs.waitFor(() -> PalmServer.data().lastSmsCode(phone) != null
                && idle(register));
        ((EditText) register.findViewById(R.id.password)).setText(PalmServer.data().lastSmsCode(phone));
        Jobs.tap(register.findViewById(R.id.login));
        // Registration counts as done when the screen finishes. A non-empty user id in AppUtils
        // then shows the app is logged in.
        Jobs.waitFor(register::isFinishing);
        String userId = MyApplication.app.getAppUtils().getUserId();
        assertFalse(userId.isEmpty());
        // This clears the screens the registration started, so a caller's next read sees only its
        // own.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return userId;
    }

    /** Logs a registered phone in on the login screen by a code sent to it, as LoginTest does; waits until it closes. */
    public static void login(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.mAgree)).setChecked(true);
        // The tap switches the screen to SMS login before a code is asked for.
        Jobs.tap(login.findViewById(R.id.mSmsLogin));
        // A code left over from registration must not pass as the new one, so the wait below lasts
        // until the recorded code differs from this value; it may be null.
        String before = PalmServer.data().lastSmsCode(phone);
        Jobs.tap(login.findViewById(R.id.get_auth_code_btn));
        Jobs.waitFor(() -> !Objects.equals(PalmServer.data().lastSmsCode(phone), before) && idle(login));
        ((EditText) login.findViewById(R.id.password)).setText(PalmServer.data().lastSmsCode(phone));
        Jobs.tap(login.findViewById(R.id.mLogin));
        Jobs.waitFor(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs a registered phone in through a new login screen. */
    public static void login(String phone) {
        login(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone);
    }

    /**
     * True when the screen shows no loading dialog: its last request has been answered, as a
     * person waits for before the next tap.
     */
    public static boolean idle(FragmentActivity screen) {
        // A LoadingDialogFragment instance, or any fragment tagged "loadingDialog", counts as
        // busy.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoadingDialogFragment) {
                return false;
            }
        }
        return screen.getSupportFragmentManager().findFragmentByTag("loadingDialog") == null;
    }

    /** The text of the last toast (the app's own toasts are text views), or null. */
    public static String toast() {
        // The app's own toasts carry a TextView as their view. Other toasts fall back to the
        // shadow's recorded text.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Sends a body (JSON when it starts with "{", else a form) to a route of the server stand-in,
     * as another phone would; returns the answer.
     */
    public static String post(String path, String body) {
        try {
            // If palm.server is unset, the URL starts with "null" and the resulting
            // MalformedURLException comes out wrapped as an UncheckedIOException.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("palm.server") + path).openConnection();
            connection.setDoOutput(true);
            // Only the first character chooses the type. For example, "{\"showId\":502}" is sent
            // as JSON, and "a=1" as a form.
            connection.setRequestProperty("Content-Type", body.startsWith("{")
                    ? "application/json;charset=UTF-8" : "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws IOException here for error statuses of 400 and above. Such
            // answers therefore come out as UncheckedIOException, not as a body.
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Sets the stand-in back to its seed and registers the phone; returns the user id. */
    public static String registerAfresh(String phone) {
        PalmServer.data().reset();
        return register(phone);
    }

    /**
     * Taps the view and starts the screen the tap asked for, which must be of the class; waits for
     * it, as some screens start the next one only on a server's answer.
     */
    public static <T extends Activity> T tapOpens(View view, Class<T> cls) {
        // Clearing the queue first keeps an earlier started intent from being taken for this
        // tap's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Jobs.tap(view);
        // The peek waits without removing the intent, leaving it for opened to take.
        Jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return opened(cls);
    }

    /** Starts the screen the app last asked for, which must be of the class. */
    public static <T extends Activity> T opened(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // The intent must name its component. An action-only intent has none, so getClassName
        // would fail on null.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    public static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // The child's starting intent lets the shadow match the parent's request, so
        // onActivityResult runs. The waitFor that follows idles the looper once.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Jobs.waitFor(() -> true);
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped with all its children, and empty texts are not collected.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown view under a view whose text is the given one, or null. */
    public static TextView withText(View view, String text) {
        // Returns the first exact full-text match, depth-first in child order. Hidden subtrees are
        // never searched.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The child of a list (RecyclerView, ListView) that shows the text, or null. */
    public static View row(ViewGroup list, String text) {
        // Only direct children are checked, and the row itself is returned, not the matching
        // TextView. A list holds bound rows only, so a match off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
