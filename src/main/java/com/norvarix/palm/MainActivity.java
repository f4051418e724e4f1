/*
 * Shows four tab fragments in one container and answers the extras that other screens start it
 * with. onCreate builds the tabs, reuses any that the FragmentManager restored under their
 * class-name tag, links the RadioGroup to showTab and selects the first tab. handleOption runs on
 * a fresh start and on every onNewIntent. The current field is written only by showTab and is read
 * by onBackPressed, which passes Back to the shop tab while that tab is shown. Between onCreate
 * and onDestroy, the activity opens a market web dialog for each PopMarketEvent it receives.
 */
package com.norvarix.palm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belvelio.discover.DiscoverFragment;
import com.norvarix.palm.account.MeFragment;
import com.norvarix.palm.account.order.OrderDetailActivity;
import com.norvarix.palm.appointment.VVIPAppointmentActivity;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.home.HomeFragment;
import com.norvarix.palm.home.market.MarketWebDialog;
import com.norvarix.palm.home.model.PopMarketEvent;
import com.norvarix.palm.message.MessageService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher: hosts the four tabs (home, discover, shop, me) and reads the extras that other
 * screens start it with: option 1999 with orderId after a payment, 21 for the welfare shop,
 * 31 and 32 to book with a store/staff or a course, and home to go back to the first tab.
 */
public class MainActivity extends BaseFragmentActivity {
    /**
     * Given to the shop tab as its "url" argument.
     */
    public static final String SHOP_URL = "http://shop.example:81/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile";
    /**
     * Index i must name the button of tabs[i], because the tab bar listener turns a checked id
     * back into that index.
     */
    private static final int[] TAB_IDS = {R.id.tabHome, R.id.tabDiscover, R.id.tabShop, R.id.tabMe};
    private final Fragment[] tabs = new Fragment[4];
    /**
     * It starts at -1, so the first showTab(0) is not skipped as a repeat of the tab already
     * shown.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        tabs[0] = new HomeFragment();
        tabs[1] = new DiscoverFragment();
        tabs[2] = new ShopMallFragment();
        Bundle shop = new Bundle();
        shop.putString("name", getString(R.string.tab_shop));
        shop.putString("url", SHOP_URL);
        tabs[2].setArguments(shop);
        tabs[3] = new MeFragment();
        for (int i = 0; i < tabs.length; i++) {
            // After the activity is recreated, the manager already holds the fragments that
            // showTab added under these tags, so reusing them avoids adding a second copy. The tag
            // is the class name, so each tab must be of a different class.
            Fragment restored = mFragmentManager.findFragmentByTag(tabs[i].getClass().getName());
            if (restored != null) {
                tabs[i] = restored;
            }
        }
        RadioGroup tabBar = findViewById(R.id.tabBar);
        tabBar.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        // Checking the button fires the listener, which calls showTab(0).
        tabBar.check(TAB_IDS[0]);
        startLocation(HomeFragment.class.getName());
        // A user still logged in from before gets the messages as after a login.
        if (!TextUtils.isEmpty(MyApplication.app.getAppUtils().getUserId())) {
            startService(new Intent(this, MessageService.class));
        }
        // The extras are read only on a fresh start, so a recreated activity does not act on the
        // same option again, for example by reopening the order detail.
        if (savedInstanceState == null) {
            handleOption(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see this one and not the first.
        setIntent(intent);
        handleOption(intent);
    }

    private void handleOption(Intent intent) {
        // A missing option reads as 0 and falls to default, which leaves only the home flag below
        // to act on.
        switch (intent.getIntExtra("option", 0)) {
            case 1999:
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("orderId", intent.getIntExtra("orderId", 0)));
                break;
            case 21:
                ((RadioGroup) findViewById(R.id.tabBar)).check(TAB_IDS[2]);
                break;
            case 31:
            case 32:
                // All the caller's extras are passed on, including the option itself, so the
                // appointment screen can tell 31 from 32.
                startActivity(new Intent(this, VVIPAppointmentActivity.class).putExtras(intent));
                break;
            default:
                break;
        }
        // This runs after the option, so option 21 together with home=true ends on the first tab.
        if (intent.getBooleanExtra("home", false)) {
            ((RadioGroup) findViewById(R.id.tabBar)).check(TAB_IDS[0]);
        }
    }

    private void showTab(int index) {
        // Stops a repeated check of the same button from starting an empty transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // Only added fragments can be hidden; a tab that was never opened is added the first
            // time it is chosen.
            if (i != index && tabs[i].isAdded()) {
                transaction.hide(tabs[i]);
            }
        }
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            // The class-name tag is the one onCreate searches for when the activity is recreated.
            transaction.add(R.id.tabContent, tabs[index], tabs[index].getClass().getName());
        }
        // The commit is allowed after state has been saved, which can happen when onNewIntent
        // switches the tab. In that case the change can be lost, but no exception is thrown.
        transaction.commitAllowingStateLoss();
        // current is set at once, even though the commit takes effect later.
        current = index;
    }

    @Subscribe
    public void onEvent(PopMarketEvent event) {
        // Each event builds a new dialog that loads the event's url.
        MarketWebDialog dialog = new MarketWebDialog();
        Bundle args = new Bundle();
        args.putString("url", event.getUrl());
        dialog.setArguments(args);
        dialog.show(mFragmentManager, MarketWebDialog.class.getName());
    }

    @Override
    public void onBackPressed() {
        // The cast holds because slot 2 only ever holds a ShopMallFragment, including one restored
        // by that class name. The activity's own Back is handed in for the fragment to call.
        if (current == 2) {
            ((ShopMallFragment) tabs[2]).goBack(MainActivity.super::onBackPressed);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // This matches the register in onCreate, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
