/*
 * Publishes a work end to end, from the discover tab's camera icon to the new work at the top of
 * the feed. The pictures are real files made in a temporary folder and handed back as the photo
 * picker's result. Robolectric only records the activities that are started, so each next screen
 * is built from its recorded intent and each result is fed back by hand. Screens are used in the
 * order camera pop-up, picker result, publish screen, tag screen, then publish again, because each
 * step needs the intent or result of the one before. The check at the end reuses the helpers of
 * DiscoverFeedTest and DiscoverShowDetailTest.
 */
package com.belvelio.discover;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.common.PhotoPickerTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a work: the camera icon of the discover tab, pictures from the album, tags
 * (DiscoverSelectTagActivity), text, upload and publish (DiscoverPublishShowActivity); the work
 * then shows in the feed.
 */
@RunWith(PalmTestRunner.class)
public class DiscoverPublishTest {
    /**
     * Holds the picture files made for the picker result; JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshServer() {
        PalmServer.data().reset();
    }

    @Test
    public void publishedWorkShowsInTheFeedWithItsPicturesAndTags() throws IOException {
        TestSupport.registerAndLogIn();
        // Two picture files, a.png and b.png, stand for the picker's choice; a.png is first, so
        // its upload becomes the thumbnail checked at the end.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(PhotoPickerTest.picture(folder, "a.png", Color.RED), PhotoPickerTest.picture(folder, "b.png", Color.BLUE)));

        // The camera icon, "select from album", the picker's answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // MainActivity is built only after the camera permission has been granted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiscoverFragment discover = DiscoverFeedTest.openDiscoverTab(main);
        // No camera app here: "take photo" says so.
        Jobs.tap(discover.requireView().findViewById(R.id.cameraIcon));
        // The camera icon opens a PopupWindow, which is taken as the newest pop-up the application
        // has recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Jobs.tap(popup.getContentView().findViewById(R.id.take_photo));
        // No activity handles the camera here, so choosing take photo shows the no-camera toast
        // and closes the pop-up.
        assertEquals(main.getString(R.string.discover_msg_no_camera), Jobs.toast());
        assertFalse(popup.isShowing());
        Jobs.tap(discover.requireView().findViewById(R.id.cameraIcon));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Jobs.tap(popup.getContentView().findViewById(R.id.select_from_album));
        // Select from album starts the photo picker for a result; the test checks the intent's
        // action, select_mode and max_num of 8.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.norvarix.palm.app.PhotoPickerActivity", picker.intent.getAction());
        assertEquals(1, picker.intent.getIntExtra("select_mode", 0));
        assertEquals(8, picker.intent.getIntExtra("max_num", 0));
        // Feeding back the paths under picker_result makes MainActivity start the publish screen
        // with them.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("picker_result", pictures));
        Intent publishIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoverPublishShowActivity.class.getName(), publishIntent.getComponent().getClassName());

        // The publish screen is built from the intent MainActivity started, so both picture paths
        // arrive as its extras.
        DiscoverPublishShowActivity publish = Robolectric.buildActivity(DiscoverPublishShowActivity.class, publishIntent).setup().get();
        assertEquals(2, ((RecyclerView) publish.findViewById(R.id.selectedPhothRecyclerView)).getAdapter().getItemCount());
        ((EditText) publish.findViewById(R.id.content)).setText("Waves for the new year");

        // Without a tag nothing is sent.
        Jobs.tap(publish.findViewById(R.id.confirmPublish));
        assertEquals(publish.getString(R.string.discover_you_must_add_tag), Jobs.toast());
        // Without a tag the publish screen shows a toast, sends nothing and stays open.
        assertFalse(publish.isFinishing());

        // Tags: a second tap takes a tag off again.
        Jobs.tap(publish.findViewById(R.id.addTagTv));
        // The tag screen is started for a result and is built from that recorded intent.
        Intent tagIntent = shadowOf(publish).getNextStartedActivityForResult().intent;
        DiscoverSelectTagActivity select = Robolectric.buildActivity(DiscoverSelectTagActivity.class, tagIntent).setup().get();
        TagContainerLayout tags = select.findViewById(R.id.tagLayout);
        // The four tags load from the server, so the test waits for them before tapping.
        Jobs.waitFor(() -> tags.size() == 4);
        Jobs.tap(tags.getTagView(0));
        Jobs.tap(tags.getTagView(2));
        Jobs.tap(tags.getTagView(3));
        // The taps go 0, 2, 3, 2; the second tap on tag 2 takes it off, which leaves tags 0 and 3.
        Jobs.tap(tags.getTagView(2));
        Jobs.tap(select.findViewById(R.id.complete));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The tag screen's result intent is handed back to the publish screen by hand.
        shadowOf(publish).receiveResult(tagIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The chosen tags show in tag order, each with a # and separated by spaces.
        assertEquals("#Short hair #Everyday", ((TextView) publish.findViewById(R.id.addTagTv)).getText().toString());

        Jobs.tap(publish.findViewById(R.id.confirmPublish));
        // The publish screen uploads the pictures and sends the work, and only then finishes with
        // RESULT_OK.
        Jobs.waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // The feed shows it first, with an uploaded picture; its detail has the text and the tags.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        SubTabFragment recommend = DiscoverFeedTest.subTab(DiscoverFeedTest.openDiscoverTab(again), DiscoverRecommendFragment.class);
        // The four works already in the server data plus the new one make five.
        Jobs.waitFor(() -> recommend.getMDataList().size() == 5);
        // The feed title is the text cut to 20 characters: "Waves for the new year" has 22, which
        // leaves "Waves for the new ye".
        assertEquals("Waves for the new ye", recommend.getMDataList().get(0).getShowName());
        assertTrue(recommend.getMDataList().get(0).getShowThumburl().startsWith("https://images.example/upload/"));
        // The thumbnail is the uploaded URL of the first picture, a.png.
        assertTrue(recommend.getMDataList().get(0).getShowThumburl().endsWith("a.png"));
        // The detail shows the full text and both tags, in the order they were chosen.
        DiscoverShowDetailActivity detail = DiscoverShowDetailTest.open(recommend.getMDataList().get(0).getShowId());
        assertEquals("Waves for the new year", DiscoverShowDetailTest.text(detail, R.id.showContent));
        assertEquals(Arrays.asList("#Short hair", "#Everyday"), ((TagContainerLayout) detail.findViewById(R.id.tagLayout)).getTags());
    }
}
