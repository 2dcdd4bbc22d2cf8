/*
 * Exercises the city picker against a local CitySearchServer. setUp points the stored validdomain
 * at that server before each test, and tearDown stops it. One test types a district name, waits
 * for the answer to fill the result list, and picks it. The other removes all network info first
 * and expects failure toasts, with the screen left open.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.cy.browser.backend.CitySearchServer;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.AppPreferences;
import com.jx.privatebrowser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** City: search by name (answered by the local city server), pick a district; no network gives its message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class ChoiceCityActivityTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server and port.
     */
    private CitySearchServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Cleared so the settings singleton is rebuilt and the validdomain saved below lands in a
        // fresh store.
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
        server = new CitySearchServer();
        SettingsStore.getInstance().saveKeyValue("validdomain", server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchAndPickDistrict() throws Exception {
        ChoiceCityActivity screen = Robolectric.buildActivity(ChoiceCityActivity.class).setup().get();
        ListView results = screen.findViewById(R.id.search_list);
        ((EditText) screen.findViewById(R.id.search_input)).setText("朝阳");
        // The search answer arrives from another thread. Each pass sleeps 10 ms and then idles the
        // main looper so a posted adapter update can run. There are at most 200 passes, about two
        // seconds.
        for (int i = 0; i < 200 && (results.getAdapter() == null || results.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(results.getAdapter());
        assertEquals(1, results.getAdapter().getCount());
        // The single row joins district and city with a comma. Picking it yields separate district
        // and city extras, and the joined form is stored as the current choice.
        assertEquals("朝阳区,北京", results.getAdapter().getItem(0));

        // performItemClick needs a row view, so one is built from the adapter for position 0, with
        // id 0.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("北京", result.getStringExtra("city"));
        assertEquals("朝阳区", result.getStringExtra("district"));
        assertEquals("朝阳区,北京", AppPreferences.getCurrentChoiceCity(context));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutNetworkNothingIsSearchedOrPicked() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the wifi and mobile entries are set to null before the screen is built, so it finds
        // no network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        ChoiceCityActivity screen = Robolectric.buildActivity(ChoiceCityActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.search_input)).setText("朝阳");
        // Idling lets the queued toast show before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("搜索失败，请检查网络", ShadowToast.getTextOfLatestToast());

        GridView hot = screen.findViewById(R.id.hot_city_grid);
        // Tapping the first hot city also needs the network, so it shows the choice failure toast
        // and the activity does not finish.
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("选择失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
