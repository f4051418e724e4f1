/*
 * Opens a page's share dialog and taps its channels by adapter position, checking the link, the
 * toasts and when the dialog goes away. shareDialog is the probe every step uses: it returns the
 * share fragment only while it is added and has a view, so null means the dialog has been
 * dismissed. These tests use positions 0, 2 and 3 for the three apps and 5 for copying the link,
 * six channels in all.
 */
package com.norvarix.palm.common;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelio.discover.TestSupport;
import com.belvelio.sharelibrary.ShareFragmentDialog;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a page (ShareFragmentDialog from WebViewActivity): copying the link is real (the
 * clipboard); WeChat, Weibo and QQ go through their stand-ins, with no client on this device.
 */
@RunWith(PalmTestRunner.class)
public class ShareTest {
    static ShareFragmentDialog shareDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The view check skips a fragment that is still attached but whose view is already
            // gone.
            if (fragment instanceof ShareFragmentDialog && fragment.isAdded() && fragment.getView() != null) {
                return (ShareFragmentDialog) fragment;
            }
        }
        return null;
    }

    /** Opens the share dialog of a page, as a logged-in user taps the share icon. */
    private static WebViewActivity openShare(Intent intent) {
        WebViewActivity web = WebViewTest.open(intent);
        Jobs.tap(web.findViewById(R.id.right_icon));
        // The dialog appears as a fragment some time after the tap, so the test waits for it
        // instead of checking at once.
        Jobs.waitFor(() -> shareDialog(web) != null);
        return web;
    }

    private static void tapChannel(WebViewActivity web, int position) {
        RecyclerView channels = shareDialog(web).requireView().findViewById(R.id.recyclerView);
        // RecyclerView only binds view holders for laid-out rows; scrolling and idling the looper
        // makes the row exist before findViewHolderForAdapterPosition is asked for it.
        channels.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        Jobs.tap(channels.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void promotionSharesTheServersAddressAndCopiesTheLink() {
        String userId = TestSupport.registerAndLogIn();
        WebViewActivity web = openShare(new Intent().putExtra("url", "https://res.example/winter.html")
                .putExtra("name", "Winter").putExtra("promotionId", 1).putExtra("memo", "Seven days of care"));
        ShareFragmentDialog dialog = shareDialog(web);
        // The shared link is the page URL with the logged-in user's id appended as a query
        // parameter.
        String link = "https://res.example/winter.html?userId=" + userId;
        assertEquals(link, dialog.getMShareUrl());
        // The title is not the "name" extra; the test expects the promotion's title as the server
        // holds it.
        assertEquals("Winter care week", dialog.getMTitle());
        assertEquals(6, ((RecyclerView) dialog.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        tapChannel(web, 5);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制链接成功", Jobs.toast());
        // Copying the link also closes the dialog.
        Jobs.waitFor(() -> shareDialog(web) == null);
    }

    @Test
    public void weChatWeiboAndQqWithoutTheirClients() {
        TestSupport.registerAndLogIn();
        Intent page = new Intent().putExtra("url", "https://res.example/colours.html").putExtra("name", "New colours")
                .putExtra("memo", "The colours of the season");
        WebViewActivity web = openShare(page);
        // Without a promotionId the description is the "memo" extra as passed.
        assertEquals("The colours of the season", shareDialog(web).getMDescription());

        tapChannel(web, 0);
        assertEquals("没有安装微信", Jobs.toast());
        tapChannel(web, 2);
        assertEquals("没有安装微博", Jobs.toast());

        // QQ answers with an error, which closes the dialog.
        tapChannel(web, 3);
        Jobs.waitFor(() -> shareDialog(web) == null);
        assertEquals("分享失败", Jobs.toast());

        // With a Weibo client the post goes out; its answer comes back through the page's activity result.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Installing a package under this name is what makes the app find a Weibo client on the
        // device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        Jobs.tap(web.findViewById(R.id.right_icon));
        Jobs.waitFor(() -> shareDialog(web) != null);
        tapChannel(web, 2);
        // The client's answer arrives as an activity result with request code 10100; the dialog
        // closes only after it.
        shadowOf(web).callOnActivityResult(10100, Activity.RESULT_OK, new Intent());
        Jobs.waitFor(() -> shareDialog(web) == null);
        assertEquals("分享失败", Jobs.toast());
        // No link was copied in this test, so the clipboard is still empty.
        assertNull(((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
        assertTrue(!web.isFinishing());
    }
}
