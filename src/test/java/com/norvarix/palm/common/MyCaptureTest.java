/*
 * Feeds a picked picture back into the scanner and checks what it does with the decoded text.
 * Before each test the gallery provider is installed under the "media" authority. Each picture is
 * written as a real PNG file, registered with FakeMediaStore, and its uri delivered as the album
 * pick's result. pick is the shared path: it checks the title, taps album, checks the chooser
 * request, then delivers the result.
 */
package com.norvarix.palm.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.message.friend.SearchUserListActivity;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.utils.Code;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner (MyCaptureActivity) reading a QR code from a picture picked in the album: for
 * operation 25 (the order screen's coupon code) the text goes back as "result"; without an
 * operation a friend's code opens the user search. Real pixels: the code is drawn by utils.Code
 * and read by ZXing.
 */
@RunWith(PalmTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCaptureTest {
    /**
     * Picture files go in a fresh folder for each test, which JUnit removes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FakeMediaStore media;

    @Before
    public void gallery() {
        // Registering under "media" is what makes the scanner's queries on the images uri reach
        // these pictures.
        media = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    private String save(Bitmap bitmap, String name) throws IOException {
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the code's modules stay exact for decoding.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the scanner for operation 25, taps "album" and hands back the picked picture. */
    private MyCaptureActivity pick(Uri picture) {
        return pick(picture, new Intent().putExtra("operation", 25));
    }

    /** Opens the scanner with the intent, taps "album" and hands back the picked picture. */
    private MyCaptureActivity pick(Uri picture, Intent intent) {
        MyCaptureActivity capture = Robolectric.buildActivity(MyCaptureActivity.class, intent).setup().get();
        assertEquals(capture.getString(R.string.connect_planet), ((TextView) capture.findViewById(R.id.titel)).getText().toString());
        Jobs.tap(capture.findViewById(R.id.title_right));
        // The album tap starts a chooser for result with request code 1054; the actual pick intent
        // is wrapped in its EXTRA_INTENT.
        ShadowActivity.IntentForResult album = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(1054, album.requestCode);
        Intent pick = album.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Clears the chooser already started, so afterwards the next started activity can only be
        // one the scanner opens for the result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Delivers the picked uri as the data of a RESULT_OK answer to the same request.
        shadowOf(capture).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // Decoding follows the result; this pass through Jobs.waitFor lets that queued work run
        // before callers assert.
        Jobs.waitFor(() -> true);
        return capture;
    }

    @Test
    public void codeInAPickedPictureGoesBackAsTheResult() throws Exception {
        Uri picture = media.add(save(Code.Create2DCode("DMQR07://U20261214"), "code.png"));
        MyCaptureActivity capture = pick(picture);
        // With operation 25 the decoded text becomes the activity result and the scanner closes.
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("DMQR07://U20261214", shadowOf(capture).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void pictureWithoutACodeIsToldAndTheScannerStays() throws Exception {
        Bitmap plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A plain grey picture contains no code, so decoding fails.
        plain.eraseColor(Color.LTGRAY);
        MyCaptureActivity capture = pick(media.add(save(plain, "plain.png")));
        assertEquals("没有识别出二维码", Jobs.toast());
        assertFalse(capture.isFinishing());
    }

    /** Without an operation (the message centre's scan) a friend's code opens the user search for its mobile. */
    @Test
    public void friendsCodeOpensTheUserSearch() throws Exception {
        pick(media.add(save(Code.Create2DCode("DMQR01://13800000405"), "friend.png")), new Intent());
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchUserListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("13800000405", search.getStringExtra("mobile"));
    }
}
