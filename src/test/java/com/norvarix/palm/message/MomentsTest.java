/*
 * Publishes a moment through the share screen, then finds its text in the message centre's second
 * tab.
 */
package com.norvarix.palm.message;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.message.friend.ShareFriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Moments: one published with text and a photo (ShareFriendsActivity) shows in the feed tab (HairCircleFragment). */
@RunWith(PalmTestRunner.class)
public class MomentsTest {

    @Test
    public void publishedMomentShowsInTheFeed() throws IOException {
        Jobs.register("13800000409");
        // The photo is a four-byte file in the app cache; only its path travels, as the
        // selectPicList extra.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<String> pics = new ArrayList<>();
        pics.add(photo.getAbsolutePath());
        ShareFriendsActivity share = Robolectric.buildActivity(ShareFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareFriendsActivity.class).putExtra("selectPicList", pics)).setup().get();
        Jobs.tap(share.findViewById(R.id.sure_button));
        // With a photo but no text, the first tap does not close the screen, so text is needed
        // before publishing.
        assertFalse(share.isFinishing());
        ((EditText) share.findViewById(R.id.edit_text)).setText("New look today");
        Jobs.tap(share.findViewById(R.id.sure_button));
        Jobs.waitFor(share::isFinishing);

        // A new message centre is built after the share screen finishes; its feed tab is
        // tab_msg2_f and its list is swipe_target.
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Jobs.tap(centre.findViewById(R.id.tab_msg2_f));
        RecyclerView feed = centre.findViewById(R.id.swipe_target);
        Jobs.waitFor(() -> Jobs.row(feed, "New look today") != null);
        assertTrue(feed.isShown());
    }
}
