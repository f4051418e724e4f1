/*
 * Helpers for the booking tests under Robolectric: finding and tapping text, typing a search,
 * reading list rows, following and starting the next screen, and seeding a reviewed visit on the
 * server. The view helpers walk the view tree by hand, so they find views that are laid out even
 * if nothing draws them. reviewBy mixes direct data calls with posts, and post fails the test
 * unless the server answers status "1".
 */
package com.belvelio.appointment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.MyApplication;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stub.server.PalmServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the booking tests share beside Jobs: finding texts shown or not, the screens started, a user's review. */
public final class Screens {
    private Screens() {
    }

    /**
     * The text view under a view whose text is the given one, shown or not (a drawer's content is
     * never shown here: its sliding in is drawn frame by frame, and nothing draws), or null.
     */
    public static TextView inside(View view, String text) {
        // GONE cuts off the whole subtree; INVISIBLE views and their children are still searched.
        if (view.getVisibility() == View.GONE) {
            return null;
        }
        // The whole text must match exactly: "Book" does not find "Book now".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // The search goes depth first with children in order, so the first match in layout
            // order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = inside(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a finger does: the innermost view under it that takes clicks. */
    public static void tap(View root, String text) {
        View view = Jobs.withText(root, text);
        assertNotNull("not shown: " + text, view);
        // Climbs from the text to the nearest ancestor that has a click listener, stopping at the
        // root if none has one; a row's text is tapped through the row.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        Jobs.tap(view);
    }

    /** Types the text into a box and presses the keyboard's action key, the one the box asks for. */
    public static void search(android.widget.EditText box, String text) {
        box.setText(text);
        // IME_MASK_ACTION keeps only the action bits of imeOptions, such as IME_ACTION_SEARCH
        // without its flags, so the box's editor listener gets the action it was set up for.
        box.onEditorAction(box.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
    }

    /** The texts of a list's rows, one string a row (its texts joined by " / "). */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only the rows the RecyclerView has laid out as children are read, so rows scrolled out
        // of view are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" / ", Jobs.texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** The next screen an activity started, asserted to be there, resolved to its class. */
    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // An implicit intent has no component, so it is resolved to the activity that answers it
        // and pinned to that class, which start needs.
        if (intent.getComponent() == null) {
            ResolveInfo info = MyApplication.app.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("nothing answers " + intent.getAction(), info);
            intent.setClassName(MyApplication.app, info.activityInfo.name);
        }
        return intent;
    }

    /** Starts the screen an intent names, as the system does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // start needs an intent with a component: one without throws NullPointerException
            // here, so implicit intents should go through next first.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible, so the activity comes back
            // on screen.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A user registered, and so logged in, through the app's own register screen; returns the user id. */
    public static String logIn() {
        return Jobs.register("13700000077");
    }

    /**
     * The user's review of a visit to a store, its stylist and a project, made on the server as the
     * account's order screens would leave it: a bill at the store taken over by the user, paid,
     * served, confirmed and reviewed. (The reviewing itself is another job's.)
     */
    public static void reviewBy(String userId, int storeId, int staffId, int productId, String text) {
        String orderNumber = PalmServer.data().createStoreBill(storeId, staffId, 7, productId);
        // Taking the bill over ties it to the user, which is what lets orderIds find it next.
        post("/venus/dtww/appOrder/changeUserOrderNew", "orderNum=" + orderNumber + "&userId=" + userId);
        List<Integer> orders = PalmServer.data().orderIds(userId);
        // The last id in the user's list is taken as the order just taken over.
        int orderId = orders.get(orders.size() - 1);
        PalmServer.data().setOrderPaid(orderId);
        PalmServer.data().setOrderServed(orderId);
        post("/venus/dtww/order/confirm", "orderId=" + orderId + "&userId=" + userId);
        // One review rates the store (type 0), the stylist (1) and the project (2), each with 5
        // stars.
        post("/venus/dtww/comment/saveBookCommentItem", "{\"orderId\":" + orderId + ",\"userId\":\"" + userId
                + "\",\"isAnonymous\":0,\"commentContent\":\"" + text + "\",\"bookCommentList\":["
                + "{\"commentTargetType\":0,\"commentTargetId\":" + storeId + ",\"stars\":5},"
                + "{\"commentTargetType\":1,\"commentTargetId\":" + staffId + ",\"stars\":5},"
                + "{\"commentTargetType\":2,\"commentTargetId\":" + productId + ",\"stars\":5}]}");
    }

    private static void post(String path, String body) {
        String answer = Jobs.post(path, body);
        // This is a plain substring check: the answer must contain "status":"1" exactly, with no
        // spaces around the colon.
        if (!answer.contains("\"status\":\"1\"")) {
            throw new AssertionError(path + ": " + answer);
        }
    }
}
