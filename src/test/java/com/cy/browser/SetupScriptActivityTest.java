/*
 * Drives the script setup screen end to end against the real database, checking each add, edit and
 * delete both through the BookmarkDao query and through the screen's list. DatabaseManager.init
 * has to run before getInstance supplies the database to the dao. The row helper waits for the
 * list to refresh after each change, and fill both enters the three fields and saves.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.cy.browser.database.AppInitializer;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.entity.ScriptEntity;
import com.jx.privatebrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Scripts: add, edit and delete a user script (title, domain, code). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class SetupScriptActivityTest {

    /** The list is loaded on a pool thread and handed over by message: wait for the rows. */
    private RecyclerView.ViewHolder row(RecyclerView list, int expected) throws InterruptedException {
        // Polls at most 100 times at 10 ms each, so a list that never reaches the expected count
        // fails the assert after about a second.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != expected; i++) {
            Thread.sleep(10);
            // The main looper is paused under Robolectric, so the posted handover only reaches the
            // adapter when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, list.getAdapter().getItemCount());
        // Without measure and layout no rows are attached, so findViewHolderForAdapterPosition
        // would find no holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // An empty list has no position 0, so callers get null.
        return expected == 0 ? null : list.findViewHolderForAdapterPosition(0);
    }

    private void fill(SetupScriptActivity screen, String title, String domain, String code) {
        ((EditText) screen.findViewById(R.id.title_edit)).setText(title);
        ((EditText) screen.findViewById(R.id.domain_edit)).setText(domain);
        ((EditText) screen.findViewById(R.id.code_edit)).setText(code);
        // Saving inside fill means every call writes to the database at once.
        screen.findViewById(R.id.save_button).performClick();
    }

    @Test
    public void addEditAndDeleteScript() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager.init(new AppInitializer(context));
        BookmarkDao dao = new BookmarkDao(DatabaseManager.getInstance().getDatabase(), context);
        SetupScriptActivity screen = Robolectric.buildActivity(SetupScriptActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.script_recycler);
        // Confirms the screen starts with no scripts and lets the first load finish.
        row(list, 0);

        screen.findViewById(R.id.add_button).performClick();
        fill(screen, "dark", "news.example", "document.body.style.background='#000'");
        // Exactly one row proves the save inserted once.
        List<ScriptEntity> saved = dao.queryAll(false);
        assertEquals(1, saved.size());
        assertEquals("news.example", saved.get(0).getDomain());

        ((ViewGroup) row(list, 1).itemView).getChildAt(0).performClick();
        // Lets the row click's effect reach the form before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dark", ((EditText) screen.findViewById(R.id.title_edit)).getText().toString());
        fill(screen, "night", "news.example", "document.body.style.background='#111'");
        saved = dao.queryAll(false);
        // Still one row, so saving an opened script updates it instead of adding another.
        assertEquals(1, saved.size());
        assertEquals("night", saved.get(0).getTitle());
        assertEquals("document.body.style.background='#111'", saved.get(0).getJshtml());

        // Opened again on the saved script, the screen closes its loading dialog once the row shows.
        SetupScriptActivity again = Robolectric.buildActivity(SetupScriptActivity.class).setup().get();
        row(again.findViewById(R.id.script_recycler), 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Deleting from the first screen's row, then waiting for that list to empty.
        row(list, 1).itemView.findViewById(R.id.item_script_delete).performClick();
        row(list, 0);
        assertTrue(dao.queryAll(false).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
    }

}
