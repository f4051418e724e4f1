/*
 * Robolectric tests of a work's comments against PalmServer. They cover the detail's list of the
 * newest three, writing through the popup, deleting one's own comments by long press and a confirm
 * dialog, and ShowCommentListActivity's full list in pages of five with load-more and refresh.
 * write, confirmLatestDialog and contents are the helpers every test goes through. contents reads
 * only rows the RecyclerView has bound. Work 502 starts with one comment by another user; work 501
 * starts with none.
 */
package com.belvelio.discover;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;
import com.elvelio.networklibrary.Transformer;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Comments of a work: the first three on the detail, writing one (CommentPopupWindow), deleting
 * one's own, the full list (ShowCommentListActivity) with its pages of five.
 */
@RunWith(PalmTestRunner.class)
public class ShowCommentTest {
    /**
     * The starting titles "(1)" for 502 and "(0)" for 501 rely on the seed being restored here.
     */
    @Before
    public void freshServer() {
        PalmServer.data().reset();
    }

    @Test
    public void writtenCommentsShowNewestFirstAndTheAuthorDeletesHisOwn() {
        TestSupport.registerAndLogIn();
        DiscoverShowDetailActivity detail = DiscoverShowDetailTest.open(502);
        // The number in parentheses is the total count. Here it is the one seeded comment.
        Jobs.waitFor(() -> DiscoverShowDetailTest.text(detail, R.id.userCommentTitle).equals("用户评论(1)"));

        // A blank comment is not sent.
        write(detail, "   ");
        for (String text : Arrays.asList("First", "Second", "Third")) {
            write(detail, text);
            // Waiting for each comment before writing the next fixes their order. The list shows
            // them newest first.
            Jobs.waitFor(() -> contents(detail.findViewById(R.id.commentRecyclerView)).contains(text));
        }
        Jobs.waitFor(() -> DiscoverShowDetailTest.text(detail, R.id.userCommentTitle).equals("用户评论(4)"));
        assertEquals(Arrays.asList("Third", "Second", "First"), contents(detail.findViewById(R.id.commentRecyclerView)));

        // Someone else's comment can't be deleted; one's own can, after confirming.
        RecyclerView list = detail.findViewById(R.id.commentRecyclerView);
        // The intent for the full list is taken now and built later, after the deletes. Built
        // then, the full list shows the state that remains after the delete below.
        Jobs.tap(detail.findViewById(R.id.viewAll));
        Intent all = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowCommentListActivity.class.getName(), all.getComponent().getClassName());

        // Row 1 is "Second", the author's own comment. Its long press opens a confirm dialog, and
        // the positive button deletes it. The short list then refills to three with Third, First
        // and the seeded comment.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        confirmLatestDialog();
        Jobs.waitFor(() -> DiscoverShowDetailTest.text(detail, R.id.userCommentTitle).equals("用户评论(3)"));
        assertEquals(Arrays.asList("Third", "First", "Love this copper!"), contents(list));

        ShowCommentListActivity full = Robolectric.buildActivity(ShowCommentListActivity.class, all).setup().get();
        RecyclerView fullList = full.findViewById(R.id.recyclerView);
        Jobs.waitFor(() -> fullList.getAdapter().getItemCount() == 3);
        assertEquals("用户评论(3)", DiscoverShowDetailTest.text(full, R.id.commentNum));
        // After the reset, getLatestDialog reports only dialogs shown from here on.
        ShadowDialog.reset();
        // Row 2 is the seeded comment by another user. Its long press shows no dialog at all.
        fullList.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        // Row 0, "Third", is the author's own, so deleting it leaves two rows.
        fullList.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        confirmLatestDialog();
        Jobs.waitFor(() -> fullList.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("First", "Love this copper!"), contents(fullList));
    }

    @Test
    public void fullListComesInPagesOfFive() {
        TestSupport.registerAndLogIn();
        DiscoverShowDetailActivity detail = DiscoverShowDetailTest.open(501);
        Jobs.waitFor(() -> DiscoverShowDetailTest.text(detail, R.id.userCommentTitle).equals("用户评论(0)"));
        // isShown holds only when the view and all its ancestors are visible.
        assertTrue(detail.findViewById(R.id.noCommentTip).isShown());
        for (int i = 1; i <= 6; i++) {
            String text = "Comment " + i;
            write(detail, text);
            Jobs.waitFor(() -> contents(detail.findViewById(R.id.commentRecyclerView)).contains(text));
        }
        // The detail lists at most three comments, while the title shows the full total of six.
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.commentRecyclerView)).getAdapter().getItemCount());
        assertEquals("用户评论(6)", DiscoverShowDetailTest.text(detail, R.id.userCommentTitle));

        Jobs.tap(detail.findViewById(R.id.viewAll));
        ShowCommentListActivity full = Robolectric.buildActivity(ShowCommentListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView fullList = full.findViewById(R.id.recyclerView);
        // The first page holds five, newest first: Comment 6 down to Comment 2.
        Jobs.waitFor(() -> fullList.getAdapter().getItemCount() == 5);
        MySmartRefreshLayout refresh = full.findViewById(R.id.refreshLayout);
        // Loading more fetches page 2, which holds only Comment 1, and adds it to the list.
        refresh.autoLoadMore();
        Jobs.waitFor(() -> fullList.getAdapter().getItemCount() == 6);
        assertEquals("用户评论(6)", DiscoverShowDetailTest.text(full, R.id.commentNum));
        // Refresh reloads only page 1 and replaces the list. Comment 1, the oldest, is on page 2
        // and so drops out.
        refresh.autoRefresh();
        Jobs.waitFor(() -> fullList.getAdapter().getItemCount() == 5);
        assertFalse(contents(fullList).contains("Comment 1"));
    }

    /**
     * A logged-out user is sent to login from the detail; LoginActivity posts the String "login" on
     * the bus, where the detail takes Strings as comments: no comment "login" is sent.
     */
    @Test
    public void loggingInFromTheDetailPostsNoComment() {
        // Registering logs the new phone in. Clearing the user id then logs the app out while the
        // phone stays registered for the login below.
        String phone = TestSupport.newPhone();
        Jobs.register(phone);
        MyApplication.app.getAppUtils().setUserid("");
        DiscoverShowDetailActivity detail = DiscoverShowDetailTest.open(502);
        // Logged out, sending a comment starts login instead of posting.
        write(detail, "Lovely");
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.norvarix.palm.login", login.getAction());

        // The login screen is built from the detail's own intent, and Jobs.login waits until it
        // finishes.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        Jobs.login(screen, phone);
        // Once the detail's load dialog is gone, any request set off by the login message has been
        // answered.
        Jobs.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag(Transformer.LOAD_DIALOG_TAG) == null);

        // Asks the server directly. commentNum is still 1, the seeded comment, so neither "Lovely"
        // nor "login" was stored.
        assertTrue(Jobs.post("/venus/dtww/show/selectShowComment", "{\"showId\":502,\"page\":1,\"pageSize\":10}")
                .contains("\"commentNum\":1"));
    }

    /** Types a comment in the popup of "write comment" and sends it. */
    private static void write(DiscoverShowDetailActivity detail, String text) {
        // Each tap opens a popup, which is taken to be the application's latest popup window.
        Jobs.tap(detail.findViewById(R.id.writeComment));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.commentEditText)).setText(text);
        Jobs.tap(popup.getContentView().findViewById(R.id.confirm));
        // The popup closes on confirm even for blank text, as the blank call above requires.
        assertFalse(popup.isShowing());
    }

    /**
     * Both AndroidX and framework AlertDialogs are handled. Any other dialog fails the cast, and
     * with no dialog shown the call throws.
     */
    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            Jobs.tap(((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        } else {
            Jobs.tap(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /**
     * Positions without a bound holder are skipped, so the result can be shorter than the
     * adapter's count.
     */
    private static List<String> contents(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                texts.add(((TextView) holder.itemView.findViewById(R.id.commentContent)).getText().toString());
            }
        }
        return texts;
    }
}
