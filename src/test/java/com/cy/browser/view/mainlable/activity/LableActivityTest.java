/*
 * Drives the home-label editor with raw touch events. Three bookmarks a, b and c are added, the
 * editor is opened with a "size" extra of 16, and its ScrollLayout grid is measured and laid out
 * by hand so its children get real positions. One test long-presses the first label, drags it onto
 * the third and saves, expecting the order b, c, a and a finishing activity. The other test
 * releases the label without moving it, then taps elsewhere, and expects the order to stay
 * unchanged.
 */
package com.cy.browser.view.mainlable.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cy.browser.BrowserApplication;
import com.cy.browser.TestBrowserApplication;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.entity.Bookmark;
import com.cy.browser.view.mainlable.wight.ScrollLayout;
import com.jx.privatebrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home-label editor: drag a label to another place and save the order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class LableActivityTest {

    /**
     * Builds one event whose down time and event time are both now, with metaState 0, sends it
     * through the view's normal touch dispatch, and recycles it because obtain takes events from a
     * shared pool.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Opens the label editor on the labels a, b and c, its grid laid out at 1080 x 1080. */
    private static LableActivity openWithLabelsABC(BookmarkDao dao) {
        // The bookmarks are added in this order, so the stored order starts as a, b, c.
        for (String name : new String[]{"a", "b", "c"}) {
            Bookmark b = new Bookmark();
            b.setTitle(name);
            b.setUrl("https://" + name + ".example/");
            dao.addBookmark(b);
        }
        LableActivity activity = Robolectric.buildActivity(LableActivity.class,
                new Intent().putExtra("size", 16)).setup().get();
        ScrollLayout grid = activity.findViewById(R.id.ll_shunt_homescroll);
        // Robolectric runs no real layout pass, so without this measure and layout the children's
        // getLeft and getHeight would be 0, and every touch below would land on the same spot.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1080);
        return activity;
    }

    @Test
    public void draggingTheFirstLabelToTheThirdPlaceIsSaved() {
        // The DAO comes from another test class's helper, named freshDao, so that bookmarks left
        // by earlier tests do not shift the indexes 0 to 2.
        BookmarkDao dao = com.cy.browser.BookmarkHistoryActivityTest.freshDao();
        LableActivity activity = openWithLabelsABC(dao);
        ScrollLayout grid = activity.findViewById(R.id.ll_shunt_homescroll);
        View first = grid.getChildAt(0);
        View third = grid.getChildAt(2);
        // This is the vertical middle of the first child, and all three labels are hit at this y,
        // so only x chooses the target.
        float y = first.getHeight() / 2f;

        // The long click picks the label up before the touch sequence starts; an x of 10 px past
        // each child's left edge falls inside that child.
        assertTrue(first.performLongClick());
        touch(grid, MotionEvent.ACTION_DOWN, first.getLeft() + 10, y);
        // Moving over the third label's place and releasing there puts a at index 2, so b and c
        // each move up one place.
        touch(grid, MotionEvent.ACTION_MOVE, third.getLeft() + 10, y);
        touch(grid, MotionEvent.ACTION_UP, third.getLeft() + 10, y);
        // Saving writes the grid's current order to the DAO, which getAllBookmarks then returns in
        // that order, and the activity finishes.
        activity.findViewById(R.id.ll_shunt_save).performClick();

        List<Bookmark> saved = dao.getAllBookmarks();
        assertEquals("b", saved.get(0).getTitle());
        assertEquals("c", saved.get(1).getTitle());
        assertEquals("a", saved.get(2).getTitle());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLabelLongPressedAndLetGoWithoutMoving_staysInPlace() {
        BookmarkDao dao = com.cy.browser.BookmarkHistoryActivityTest.freshDao();
        LableActivity activity = openWithLabelsABC(dao);
        ScrollLayout grid = activity.findViewById(R.id.ll_shunt_homescroll);
        View first = grid.getChildAt(0);
        View third = grid.getChildAt(2);
        float y = first.getHeight() / 2f;

        touch(grid, MotionEvent.ACTION_DOWN, first.getLeft() + 10, y);   // the label takes the finger
        assertTrue(first.performLongClick());   // held until the long press picks it up
        touch(grid, MotionEvent.ACTION_UP, first.getLeft() + 10, y);
        // The label is back at full opacity once the finger lifts, with a tolerance of zero.
        assertEquals(1f, first.getAlpha(), 0f);
        // No long press comes before this down and up pair, so the order stays a, b, c.
        touch(grid, MotionEvent.ACTION_DOWN, third.getLeft() + 10, y);   // a later tap moves nothing
        touch(grid, MotionEvent.ACTION_UP, third.getLeft() + 10, y);
        activity.findViewById(R.id.ll_shunt_save).performClick();

        List<Bookmark> saved = dao.getAllBookmarks();
        assertEquals("a", saved.get(0).getTitle());
        assertEquals("b", saved.get(1).getTitle());
        assertEquals("c", saved.get(2).getTitle());
    }
}
