/*
 * Checks that the gesture lock can be switched on only after the login password is confirmed in a
 * popup, and that once on, it stands in front of the card list. One test walks through settings,
 * security, the password popup, pattern creation and the gate. check fills the popup by child
 * position, and draw turns a list of grid points into one touch gesture. Order matters:
 * Member.setPassword must run before the switch is tapped, and the pattern made during creation is
 * the one the gate later expects.
 */
package com.norvarix.palm.account;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.account.vipcard.VipCardActivity;
import com.norvarix.palm.view.SwitchView;
import com.syd.oden.gesturelock.view.GestureLockViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Security settings behind the password check, the gesture pattern and its gate before the card list. */
@RunWith(PalmTestRunner.class)
public class SecurityTest {
    private static final String PHONE = "13800000201";

    /**
     * Settings → security: the gesture switch asks for the login password (a wrong one is
     * refused), then a pattern drawn twice turns the gesture lock on; the card list then asks for
     * the pattern first, refuses a wrong one and opens after the right one.
     */
    @Test
    public void gesturePatternIsSetBehindThePasswordAndGatesTheCards() {
        Jobs.registerAfresh(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tabBar)).check(R.id.tabMe);
        Jobs.waitFor(() -> main.findViewById(R.id.setting) != null);
        UserInformationActivity info = Jobs.tapOpens(main.findViewById(R.id.setting), UserInformationActivity.class);
        // Gives the account a login password for the popup to compare against.
        Member.setPassword(info, "secret88");

        SecuritySettingActivity security = Jobs.tapOpens(info.findViewById(R.id.security_Setting), SecuritySettingActivity.class);
        SwitchView gesture = security.findViewById(R.id.gestureCipher);
        assertFalse(gesture.isOpened());
        // Clears started activities so that the check after the wrong password sees none from this
        // point on.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Jobs.tap(gesture);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        check(pop, "wrong1");
        Jobs.waitFor(() -> Jobs.toast() != null);
        assertTrue(pop.isShowing());
        // A wrong password starts nothing; only the right one leads on to GestureCipherActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        check(pop, "secret88");
        Jobs.waitFor(() -> !pop.isShowing());

        GestureCipherActivity create = Jobs.opened(GestureCipherActivity.class);
        GestureLockViewGroup lock = create.findViewById(R.id.gesturelock);
        // Three points are below the minimum of four, so the state line reports it and the pattern
        // is not taken.
        draw(lock, 0, 1, 2);
        assertEquals("最少连接4个点，请重新输入!", ((TextView) create.findViewById(R.id.tv_state)).getText().toString());
        // The same four-point pattern is drawn twice: the first draw records it, the second
        // confirms it, and the activity then finishes.
        draw(lock, 0, 1, 2, 5);
        draw(lock, 0, 1, 2, 5);
        assertTrue(create.isFinishing());
        Jobs.returnResult(security, create);
        assertTrue(gesture.isOpened());

        // With the lock on, the card list finishes itself at once and GestureCipherActivity opens
        // to verify instead.
        VipCardActivity cards = Jobs.tapOpens(main.findViewById(R.id.vipCard), VipCardActivity.class);
        assertTrue(cards.isFinishing());
        GestureCipherActivity verify = Jobs.opened(GestureCipherActivity.class);
        GestureLockViewGroup gate = verify.findViewById(R.id.gesturelock);
        // A different pattern is refused, and the state line counts the remaining tries (4 after
        // this first miss).
        draw(gate, 0, 3, 6, 7);
        assertEquals("手势密码错误,还有4次", ((TextView) verify.findViewById(R.id.tv_state)).getText().toString());
        assertFalse(verify.isFinishing());
        draw(gate, 0, 1, 2, 5);
        assertTrue(verify.isFinishing());
        VipCardActivity unlocked = Jobs.opened(VipCardActivity.class);
        assertFalse(unlocked.isFinishing());
    }

    /** Types a password into the password check and confirms it. */
    private static void check(PopupWindow pop, String password) {
        ShadowToast.reset();
        // Reads the popup by position: the content's first child is the box, the box's second
        // child is the password field, and its third child is a row whose second button confirms.
        // Any change to the layout breaks these indexes.
        ViewGroup box = (ViewGroup) ((ViewGroup) pop.getContentView()).getChildAt(0);
        ((EditText) box.getChildAt(1)).setText(password);
        ViewGroup buttons = (ViewGroup) box.getChildAt(2);
        Jobs.tap((Button) buttons.getChildAt(1));
    }

    /** Draws a pattern through the points (0..8, row by row) with one finger. */
    static void draw(GestureLockViewGroup lock, int... points) {
        // A view that has not been laid out has zero size, which would put every point at 0,0.
        assertTrue(lock.getWidth() > 0 && lock.getHeight() > 0);
        // Fits a 3 by 3 grid into the square of the smaller side. On a 900 by 1200 view a cell is
        // 300, so point 5 (row 1, column 2) is touched at 750, 450.
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long down = SystemClock.uptimeMillis();
        // Runs one more step than there are points, and the extra step repeats the last point as
        // ACTION_UP. For points 0,1,2,5 this sends DOWN, MOVE, MOVE, MOVE, UP.
        for (int i = 0; i <= points.length; i++) {
            int point = points[Math.min(i, points.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step by 20 ms from the shared down time, so the view sees one continuous
            // gesture.
            MotionEvent event = MotionEvent.obtain(down, down + i * 20L, action,
                    cell * (point % 3) + cell / 2, cell * (point / 3) + cell / 2, 0);
            lock.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs the main looper so that whatever the lock view posted after the UP, such as the
        // state text or a finish, is done before the caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
