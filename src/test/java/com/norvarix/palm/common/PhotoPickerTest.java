/*
 * Runs the picker over a three-picture gallery and reads what it returns in "picker_result".
 * Before each test external storage is reported mounted and the gallery holds first, second and
 * third, added in that order, so the picker lists them newest first: third, second, first. open
 * resolves the action intent against the manifest, builds the picker and waits until the grid has
 * its adapter, set once the gallery is loaded.
 */
package com.norvarix.palm.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.common.photopicker.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo picker (PhotoPickerActivity, as the discover tab and the publish screen start it by its
 * action), over a gallery of three pictures: one pick in single mode, several up to the limit in
 * multiple mode.
 */
@RunWith(PalmTestRunner.class)
public class PhotoPickerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private String first;
    private String second;
    private String third;

    @Before
    public void gallery() throws IOException {
        // Storage is reported mounted before any picker starts, so the picker reads the gallery.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FakeMediaStore media = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        first = picture(folder, "first.png", Color.RED);
        second = picture(folder, "second.png", Color.GREEN);
        third = picture(folder, "third.png", Color.BLUE);
        media.add(first);
        media.add(second);
        media.add(third);
    }

    /** A small one-colour picture file in the folder; returns its path. */
    public static String picture(TemporaryFolder folder, String name, int colour) throws IOException {
        // An 8x8 picture is enough: the test only needs a distinct readable file, and the colour
        // keeps the three pictures different.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static PhotoPickerActivity open(int mode, int max, boolean camera) {
        // As these tests use the extras, select_mode 0 is single and 1 multiple, max_num is the
        // limit, and is_show_camera adds a camera cell at position 0.
        Intent intent = new Intent("com.norvarix.palm.app.PhotoPickerActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("select_mode", mode).putExtra("max_num", max).putExtra("is_show_camera", camera);
        assertEquals(PhotoPickerActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        Jobs.waitFor(() -> ((GridView) picker.findViewById(R.id.grid_view)).getAdapter() != null);
        return picker;
    }

    @Test
    public void singleModeReturnsTheTappedPicture() {
        PhotoPickerActivity picker = open(0, 9, false);
        GridView grid = picker.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        // Without a camera cell the positions follow the newest-first list, so position 1 is
        // second.
        grid.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Collections.singletonList(second), shadowOf(picker).getResultIntent().getSerializableExtra("picker_result"));
    }

    @Test
    public void multipleModeReturnsThePicturesPickedUpToTheLimit() {
        PhotoPickerActivity picker = open(1, 2, true);
        GridView grid = picker.findViewById(R.id.grid_view);
        ListAdapter photos = grid.getAdapter();
        // The camera cell comes first; no camera here.
        assertEquals(4, photos.getCount());
        // Position 0 is the camera cell; with no camera the picker only shows a toast.
        grid.performItemClick(null, 0, 0);
        assertEquals(picker.getString(R.string.msg_no_camera), Jobs.toast());

        // Positions 1 to 3 are third, second and first; tapping 1 and then 3 selects third and
        // first, reaching the limit of 2.
        Jobs.tap(photos.getView(1, null, grid));
        Jobs.tap(photos.getView(3, null, grid));
        // A pick over the limit is refused with a toast, and the count stays "2/2".
        Jobs.tap(photos.getView(2, null, grid));
        assertEquals(picker.getString(R.string.msg_amount_limit), Jobs.toast());
        assertEquals("2/2", ((TextView) picker.findViewById(R.id.selectedCount_tv)).getText().toString());
        Jobs.tap(picker.findViewById(R.id.confirm));
        assertTrue(picker.isFinishing());
        // The result keeps tap order, not grid order: third, then first.
        assertEquals(Arrays.asList(third, first), shadowOf(picker).getResultIntent().getSerializableExtra("picker_result"));
    }
}
