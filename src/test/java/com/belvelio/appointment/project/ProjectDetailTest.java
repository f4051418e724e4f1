/*
 * Opens a project's detail screen directly with a productId extra and checks what it shows and
 * where its buttons lead. The first test walks a project that has reviews and recommendations: its
 * header, tags, first review and recommended list, then the all-reviews, select-stylist and
 * recommended-project links. The recommended-project tap comes last because it finishes the
 * screen. The second test opens a project with no reviews.
 */
package com.belvelio.appointment.project;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelio.appointment.R;
import com.belvelio.appointment.Screens;
import com.belvelio.appointment.staff.SearchStaffActivity;
import com.belvelio.appointment.store.CommentActivity;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J2: a project's detail, as a row of the project list opens it (extra productId). */
@RunWith(PalmTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ProjectDetailTest {
    @Before
    public void seed() {
        PalmServer.data().reset();
    }

    private static ProjectDetailActivity open(int productId) {
        // The Shanghai city code is set because the screen's data depends on the chosen city.
        MyApplication.app.getAppUtils().setSelectCityCode("021");
        Intent intent = new Intent(MyApplication.app, ProjectDetailActivity.class).putExtra("productId", productId);
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        // The name is filled in only after the project arrives, so a non-empty name means the
        // header is loaded.
        Jobs.waitFor(() -> ((TextView) detail.findViewById(R.id.name)).getText().length() > 0);
        return detail;
    }

    @Test
    public void showsTheProjectWithAReviewAndRecommendationsAndLeadsToStylistsAndAllReviews() {
        ProjectDetailActivity detail = open(1001);
        assertEquals("Cut and style", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("Belle Studio", ((TextView) detail.findViewById(R.id.brand)).getText().toString());
        assertEquals("168.00", ((TextView) detail.findViewById(R.id.projectPrice)).getText().toString());
        View screen = detail.getWindow().getDecorView();
        assertNotNull(Jobs.withText(screen, "会员卡"));
        assertNotNull(Jobs.withText(screen, "Member day"));
        // Reviews load separately from the header, so the review text is waited for rather than
        // read at once.
        Jobs.waitFor(() -> Jobs.withText(detail.findViewById(R.id.comment), "Alice listened and the cut is just right.") != null);
        RecyclerView recommended = detail.findViewById(R.id.projectRecyclerView);
        assertNotNull(Jobs.row(recommended, "Fringe trim"));

        Jobs.tap(detail.findViewById(R.id.viewAll));
        Intent reviews = Screens.next(detail);
        assertEquals(CommentActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals(1001, reviews.getIntExtra("commentTargetId", 0));
        // Project reviews use target type 2 with the project id, while a stylist's reviews use
        // type 1.
        assertEquals(2, reviews.getIntExtra("commentTargetType", -1));

        Jobs.tap(detail.findViewById(R.id.goSelectStaff));
        Intent stylists = Screens.next(detail);
        assertEquals(SearchStaffActivity.class.getName(), stylists.getComponent().getClassName());
        assertEquals(1001, stylists.getIntExtra("productId", 0));
        // Store 11, the project's store, is passed along so that the stylist list is limited to
        // that store.
        assertEquals(11, stylists.getIntExtra("storeId", 0));

        Jobs.tap(Jobs.row(recommended, "Fringe trim"));
        Intent other = Screens.next(detail);
        assertEquals(ProjectDetailActivity.class.getName(), other.getComponent().getClassName());
        // A recommended project opens in a new detail screen and this one finishes, so only one
        // project detail stays open.
        assertEquals(1002, other.getIntExtra("productId", 0));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aProjectWithoutReviewsSaysSoAndHasNoViewAll() {
        ProjectDetailActivity detail = open(4002);
        Jobs.waitFor(() -> Jobs.withText(detail.findViewById(R.id.comment),
                detail.getString(R.string.appointment_project_no_comment)) != null);
        // isShown is false when the view or any of its parents is hidden, so the link cannot be
        // reached with no reviews.
        assertFalse(detail.findViewById(R.id.viewAll).isShown());
    }
}
