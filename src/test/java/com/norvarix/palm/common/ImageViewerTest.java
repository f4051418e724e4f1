/*
 * Builds each image viewer with the extras its callers use and checks paging, titles, closing and
 * returned results. browse first resolves the action intent through the package manager, so the
 * tests also prove the manifest maps that action to BrowseImageActivity before the activity is
 * built from the same intent. ImageDetailActivity and DeletePhotoActivity are started with extras
 * only.
 */
package com.norvarix.palm.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image viewers: BrowseImageActivity (by its action), ImageDetailActivity, DeletePhotoActivity. */
@RunWith(PalmTestRunner.class)
public class ImageViewerTest {
    /**
     * Three picture URLs shared by the tests; the deletion test passes a copy, so the activity's
     * changes never reach this list.
     */
    private static final ArrayList<String> THREE = new ArrayList<>(Arrays.asList(
            "https://images.example/1.jpg", "https://images.example/2.jpg", "https://images.example/3.jpg"));

    private static BrowseImageActivity browse(ArrayList<String> urls, int page) {
        Intent intent = new Intent("com.belvelio.appointment.BrowseImageActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putStringArrayListExtra("imageUrls", urls).putExtra("currentPage", page);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The package is set so only this app's activities can match; a null or different target
        // fails the test here.
        assertEquals(BrowseImageActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(BrowseImageActivity.class, intent).setup().get();
    }

    @Test
    public void browseImagesShowsThePageNumberAndClosesOnATap() {
        BrowseImageActivity browse = browse(THREE, 1);
        ViewPager pager = browse.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // currentPage is zero-based and the title one-based, so page 1 of three reads "2/3".
        assertEquals("2/3", WebViewTest.title(browse));
        pager.setCurrentItem(2);
        // The title follows a page change, so the main looper is idled before the new title is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", WebViewTest.title(browse));
        // Tapping a page finishes the viewer.
        Jobs.tap(pager.getChildAt(0));
        assertTrue(browse.isFinishing());

        // One picture: no page number, full screen.
        BrowseImageActivity one = browse(new ArrayList<>(Collections.singletonList("https://images.example/1.jpg")), 0);
        assertEquals(View.GONE, one.findViewById(R.id.titleBar).getVisibility());
        assertTrue((one.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // A page past the end shows nothing.
        BrowseImageActivity past = browse(THREE, 3);
        // currentPage 3 is past the last index 2, so no adapter is set.
        assertEquals(null, ((ViewPager) past.findViewById(R.id.viewPager)).getAdapter());
    }

    @Test
    public void imageDetailLoopsThroughSeveralPicturesAndClosesOnItsButton() {
        ImageDetailActivity several = Robolectric.buildActivity(ImageDetailActivity.class,
                new Intent().putExtra("imgList", THREE)).setup().get();
        // With several pictures the adapter reports Integer.MAX_VALUE pages so the pager can keep
        // swiping round the list; with one picture it reports just 1.
        assertEquals(Integer.MAX_VALUE, ((ViewPager) several.findViewById(R.id.viewPager)).getAdapter().getCount());

        ImageDetailActivity one = Robolectric.buildActivity(ImageDetailActivity.class,
                new Intent().putExtra("imgList", new ArrayList<>(Collections.singletonList("https://images.example/1.jpg")))).setup().get();
        ViewPager pager = one.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        // The close button lives inside the page's view, not in the activity's own layout.
        Jobs.tap(pager.getChildAt(0).findViewById(R.id.img_close));
        assertTrue(one.isFinishing());
    }

    @Test
    public void deletingPhotosReturnsTheRest() {
        DeletePhotoActivity delete = Robolectric.buildActivity(DeletePhotoActivity.class,
                new Intent().putExtra("array", new ArrayList<>(THREE)).putExtra("index", 1)).setup().get();
        // index 1 is shown one-based as "2/3".
        assertEquals("2/3", ((TextView) delete.findViewById(R.id.text)).getText().toString());
        Jobs.tap(delete.findViewById(R.id.img_delete));
        // Deleting drops the current picture from the pager, leaving two, without closing the
        // screen.
        assertEquals(2, ((ViewPager) delete.findViewById(R.id.pager)).getAdapter().getCount());
        assertFalse(delete.isFinishing());
        // text_delete ends the session and returns the remaining pictures in their original order.
        Jobs.tap(delete.findViewById(R.id.text_delete));
        assertTrue(delete.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        assertEquals(Arrays.asList("https://images.example/1.jpg", "https://images.example/3.jpg"),
                shadowOf(delete).getResultIntent().getSerializableExtra("pic"));

        // The last photo deleted: the empty list goes back.
        DeletePhotoActivity last = Robolectric.buildActivity(DeletePhotoActivity.class,
                new Intent().putExtra("array", new ArrayList<>(Collections.singletonList("https://images.example/1.jpg")))).setup().get();
        // Deleting the only photo finishes at once and returns an empty list.
        Jobs.tap(last.findViewById(R.id.img_delete));
        assertTrue(last.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(last).getResultCode());
        assertEquals(Collections.emptyList(), shadowOf(last).getResultIntent().getSerializableExtra("pic"));
    }
}
