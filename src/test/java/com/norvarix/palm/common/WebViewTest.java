/*
 * Drives WebViewActivity and the shop tab of MainActivity under Robolectric, checking titles,
 * requested URLs, the share button and how back behaves against the page history. The helper open
 * builds an activity from an intent and waits for its WebView, and title reads the title bar text.
 * followLink fakes one step of history on a shadow WebView, and shopPage digs the WebView out of
 * the ShopMallFragment found by its class-name tag. The first test depends on login state: it
 * starts with no user logged in and logs in midway through TestSupport.registerAndLogIn.
 */
package com.norvarix.palm.common;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvelio.discover.TestSupport;
import com.belvelio.sharelibrary.ShareFragmentDialog;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.ShopMallFragment;
import com.norvarix.palm.account.LoginActivity;
import com.norvarix.palm.account.RegisterActivity;
import com.norvarix.palm.api.ConstantAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages: WebViewActivity (url and name, the disclaimer 1064 and the privacy policy 106401, share,
 * back in the page) and the shop tab of MainActivity with the back key going into the page.
 * Robolectric's WebView loads nothing: the tests look at the screen, the page asked for and its history.
 */
@RunWith(PalmTestRunner.class)
public class WebViewTest {
    /**
     * Runs the activity through setup (create, start, resume) and then waits until the WebView can
     * be found, so callers can read its shadow right away.
     */
    static WebViewActivity open(Intent intent) {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Jobs.waitFor(() -> web.findViewById(R.id.webView) != null);
        return web;
    }

    /**
     * Looks for the title view only inside the title bar, so another view with the same id
     * elsewhere on the screen is never picked.
     */
    static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.titleBar).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void pageShowsItsNameSharesAfterLoginAndBackStepsBackInThePage() {
        Intent intent = new Intent().putExtra("url", "https://res.example/winter.html").putExtra("name", "Winter care week");
        WebViewActivity loggedOut = open(intent);
        // With no user logged in, the share icon starts LoginActivity instead of adding the share
        // dialog, and the next two asserts check both halves of that.
        Jobs.tap(loggedOut.findViewById(R.id.right_icon));
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        assertNull(loggedOut.getSupportFragmentManager().findFragmentByTag(ShareFragmentDialog.class.getName()));

        // After login the same intent opens a fresh activity; the logged-out one is not reused.
        TestSupport.registerAndLogIn();
        WebViewActivity web = open(intent);
        assertEquals("Winter care week", title(web));
        WebView page = web.findViewById(R.id.webView);
        assertEquals("https://res.example/winter.html", shadowOf(page).getLastLoadedUrl());
        Jobs.tap(web.findViewById(R.id.right_icon));
        // The share dialog is added later, so the test waits for it before reading the shared URL,
        // which must be the page's own url extra.
        Jobs.waitFor(() -> ShareTest.shareDialog(web) != null);
        assertEquals("https://res.example/winter.html", ShareTest.shareDialog(web).getMShareUrl());

        // Back steps back in the page while it has history, then closes the screen.
        followLink(page, "https://res.example/winter-2.html");
        // followLink left two history entries, so the first back goes back once in the page and
        // keeps the screen; the second back finds no step left and finishes it.
        Jobs.tap(web.findViewById(R.id.back_layout));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        Jobs.tap(web.findViewById(R.id.back_layout));
        assertTrue(web.isFinishing());
    }

    @Test
    public void disclaimerAndPrivacyPolicyFromTheRegisterScreen() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Jobs.tap(register.findViewById(R.id.userMsgPaint));
        // The disclaimer link on the register screen starts WebViewActivity; that started intent
        // is opened here, so its extras are exactly the ones the register screen put in.
        WebViewActivity disclaimer = open(shadowOf(register).getNextStartedActivity());
        assertEquals(disclaimer.getString(R.string.disclaimer_title), title(disclaimer));
        assertEquals(ConstantAPI.DISCLAIMER_URL, shadowOf((WebView) disclaimer.findViewById(R.id.webView)).getLastLoadedUrl());
        // The disclaimer hides the share icon.
        assertEquals(View.GONE, disclaimer.findViewById(R.id.right_icon).getVisibility());
        // The disclaimer closes on back, whatever the page's history.
        followLink(disclaimer.findViewById(R.id.webView), "https://res.example/next.html");
        Jobs.tap(disclaimer.findViewById(R.id.back_layout));
        assertTrue(disclaimer.isFinishing());

        Jobs.tap(register.findViewById(R.id.privacyPolicy));
        WebViewActivity privacy = open(shadowOf(register).getNextStartedActivity());
        assertEquals(privacy.getString(R.string.privacy_policy_title), title(privacy));
        WebView page = privacy.findViewById(R.id.webView);
        assertEquals(ConstantAPI.USER_PRIVATE_URL, shadowOf(page).getLastLoadedUrl());
        followLink(page, "https://res.example/next.html");
        // Unlike the disclaimer, the privacy policy spends its history step first: one goBack, and
        // the screen stays open.
        Jobs.tap(privacy.findViewById(R.id.back_layout));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(privacy.isFinishing());
    }

    @Test
    public void shopTabShowsTheShopAndBackGoesIntoThePageFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabBar = main.findViewById(R.id.tabBar);
        // Checking the radio button is what switches tabs; the shop fragment and its WebView come
        // up later, hence the wait.
        tabBar.check(R.id.tabShop);
        Jobs.waitFor(() -> shopPage(main) != null);
        WebView page = shopPage(main);
        assertEquals(MainActivity.SHOP_URL, shadowOf(page).getLastLoadedUrl());

        followLink(page, "http://shop.example:81/app/goods.html");
        // With history in the shop page, the activity's back goes into the page instead of closing
        // MainActivity.
        main.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(main.isFinishing());

        // Shown again after another tab, the shop loads anew.
        tabBar.check(R.id.tabHome);
        tabBar.check(R.id.tabShop);
        // Waiting for a WebView other than the old one shows that the shop fragment's view was
        // built anew rather than kept.
        Jobs.waitFor(() -> shopPage(main) != null && shopPage(main) != page);
        assertNotSame(page, shopPage(main));
        assertEquals(MainActivity.SHOP_URL, shadowOf(shopPage(main)).getLastLoadedUrl());

        // The fresh page has no history, so this back reaches the activity and finishes it.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The page as it has been loaded and then left by a link: one step of history to go back. */
    private static void followLink(WebView page, String next) {
        // Pushing the last loaded URL and then the next one gives two entries, which is what
        // canGoBack needs; the shadow starts with no history even after a load.
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory(next);
    }

    private static WebView shopPage(MainActivity main) {
        ShopMallFragment shop = (ShopMallFragment) main.getSupportFragmentManager().findFragmentByTag(ShopMallFragment.class.getName());
        // Returns null until the fragment exists and has a view, so it can be polled from waitFor
        // before the tab is shown.
        return shop == null || shop.getView() == null ? null : shop.getView().findViewById(R.id.webView);
    }
}
