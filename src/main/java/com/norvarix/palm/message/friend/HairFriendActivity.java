/*
 * Hosts the friend list fragment in a single container under a title bar whose back button closes
 * the screen. On first creation it builds the fragment and passes the launching intent's extras to
 * it as arguments. After recreation it reuses the fragment already in the container.
 */
package com.norvarix.palm.message.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;

public class HairFriendActivity extends BaseFragmentActivity implements View.OnClickListener {
    HairFriendFragment hairFriendFragment;
    LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hairfriend_layout);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);

        TextView tv_title = (TextView) findViewById(R.id.tv_title_head);
        tv_title.setText("发友");

        init();
    }

    private void init() {
        findViewById(R.id.ibtn_return).setOnClickListener(this);

        // The right button gets the add-friend background and is routed to onClick. onClick only
        // handles the back button, so taps on this button do nothing here.
        ImageButton text = (ImageButton) findViewById(R.id.ibtn_right);
        text.setVisibility(View.VISIBLE);
        text.setBackgroundResource(R.drawable.friend_add_btn_bg);
        text.setOnClickListener(this);

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.layout_content) != null) {
            hairFriendFragment = (HairFriendFragment) fm.findFragmentById(R.id.layout_content);
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        hairFriendFragment = new HairFriendFragment();

        // The fragment reads title and msg from these extras in onCreateView; without extras it
        // gets no arguments.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            hairFriendFragment.setArguments(bundle);
        }
        // The fragment is added only when none was restored into the container after recreation.
        ft.add(R.id.layout_content, hairFriendFragment);
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_return:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
