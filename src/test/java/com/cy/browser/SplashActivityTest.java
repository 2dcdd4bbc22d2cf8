/*
 * Covers the cold start: what the application sets up, the privacy dialog, the remote-config
 * request, where the databases open, and how the splash screen routes to the gesture lock or the
 * browser. Each test clears the SettingsStore singleton and the launch flag, then points the
 * "validdomain" preference at a local ConfigServer that logs request paths and answers every
 * request with an error, so the failure path is the one exercised. launch builds SplashActivity
 * from the package's launcher intent. agreeAndReviewed stores the privacy agreement and the
 * current version as reviewed, so a test can go straight to routing. waitForNextActivity polls
 * because some steps end on background threads.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cy.browser.database.DatabaseManager;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.webViewVideo.VideoDatabaseHolder;
import com.lanvanor.hidefilelibrary.core.ImageDbManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormetra.publiccode.UserAgreementActivity;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.view.PrivacyDialog;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/** The start: BrowserApplication, then SplashActivity from the launcher, up to the screen it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class SplashActivityTest {

    private Context context;
    /**
     * A new server per test, closed in tearDown so its port and thread do not outlive the test.
     */
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Singletons keep state from earlier tests in the same sandbox.
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
        // Cleared so each test sees whether its own launch sets the flag.
        PathConfig.launched = false;
        // The configuration server: a local one that answers every request with HTTP 500.
        server = new ConfigServer();
        // commit writes synchronously, so the server address is stored before any activity reads
        // it.
        context.getSharedPreferences("config", 0).edit().putString("validdomain", server.url()).commit();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the socket makes the pending accept throw, and the server loop then ends on its
        // isClosed check.
        server.close();
    }

    private SplashActivity launch() {
        // The package's own launcher intent, so Splash gets the same action and category as a
        // start from the home screen.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, launcher);
        return c.setup().get();
    }

    private void agreeAndReviewed() {
        AppConfigPrefs.setPrivateStartCounts(context, true);
        // Stores the installed version name as the review state; the remote-config test shows that
        // with it stored, no type=5 request is made.
        AppPreferences.setReviewState(context, BuildVersion.name(context));
    }

    /** Runs the main looper until Splash has started its next screen (network answers come late). */
    private Intent waitForNextActivity(SplashActivity splash) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds. peek leaves the intent queued so callers
        // can still take it, and null is returned on timeout for the caller to assert on.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).peekNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static TextView findText(View root, String text) {
        // Depth-first search in child order, returning the first match. contentEquals compares the
        // CharSequence directly, so styled text matches its plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private PrivacyDialog privacyDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked, so an older dialog still showing does not
        // satisfy this.
        assertTrue("privacy dialog shown", d instanceof PrivacyDialog && d.isShowing());
        return (PrivacyDialog) d;
    }

    @Test
    public void coldStart_setsUpApplicationAndShowsPrivacyDialog() {
        // These checks run before any activity starts, so they test only what the application's
        // onCreate set up; FILES_ROOT is the files folder with a trailing separator.
        assertNotNull(BrowserApplication.appContext);
        assertTrue(PathConfig.screenWidth > 0);
        assertTrue(PathConfig.currentPath.endsWith(PathConfig.folderName + File.separator));
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(context.getFilesDir().getAbsolutePath() + File.separator, BrowserApplication.FILES_ROOT);

        SplashActivity splash = launch();
        // The slogan is searched by its text anywhere under the content view, not by id.
        assertNotNull(findText(splash.findViewById(android.R.id.content), splash.getString(com.jx.privatebrowser.R.string.splash_slogan)));
        PrivacyDialog dialog = privacyDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), PrivacyDialog.TITLE));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void privacy_agreeStartsSdksAndGoesOn_refuseFinishes_secondStartSkipsDialog() throws Exception {
        // First launch: refusing finishes Splash and leaves the agreement flag false.
        SplashActivity refused = launch();
        findText(privacyDialog().getWindow().getDecorView(), PrivacyDialog.REFUSE).performClick();
        assertTrue(refused.isFinishing());
        assertFalse(AppConfigPrefs.isPrivateStartCounts(context));

        SplashActivity splash = launch();
        // The second launch shows the dialog again because refusing stored nothing; agreeing
        // stores the flag and initialises the analytics SDK.
        findText(privacyDialog().getWindow().getDecorView(), PrivacyDialog.AGREE).performClick();
        assertTrue(AppConfigPrefs.isPrivateStartCounts(context));
        assertTrue(UMConfigure.isInit());
        // The OAID answer ends the wait; the config request fails here and the start still goes on.
        Intent next = waitForNextActivity(splash);
        assertNotNull("Splash went on to the next screen", next);
        assertTrue(PathConfig.launched);

        // Counting every PrivacyDialog shown so far, before and after a third launch, proves that
        // the third launch showed none once agreement was stored.
        long shown = privacyDialogsShown();
        launch();
        assertEquals(shown, privacyDialogsShown());
    }

    private static long privacyDialogsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyDialog).count();
    }

    @Test
    public void remoteConfig_failureEndsInGoNext_storedReviewStateSkipsRequest() throws Exception {
        // Agreement only, with no review state stored, so this start asks the server for its
        // config.
        AppConfigPrefs.setPrivateStartCounts(context, true);
        SplashActivity splash = launch();
        Intent next = waitForNextActivity(splash);
        assertNotNull(next);
        // The logged path shows the type=5 request reached the local server even though it
        // answered 500, and the run counter is 1 after this single start.
        assertTrue(server.paths().stream().anyMatch(p -> p.startsWith("/AppSettings.ashx?type=5&")));
        assertEquals(1, SettingsStore.getInstance().getAppRunNumber());

        // Clearing the log keeps the check below to requests made by the second launch.
        server.clear();
        AppPreferences.setReviewState(context, BuildVersion.name(context));
        SplashActivity reviewed = launch();
        // With the review state stored, the next activity is already queued right after setup,
        // without any wait.
        assertNotNull(shadowOf(reviewed).peekNextStartedActivity());
        // The sleep gives a late background request time to arrive before the log is checked for
        // none.
        Thread.sleep(300);
        assertFalse(server.paths().stream().anyMatch(p -> p.contains("type=5")));
    }

    @Test
    public void storage_databasesOpenUnderTheStorageRoot() {
        // Mounted storage plus both storage permissions make the start place its databases under
        // PathConfig.rootPath.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((Application) context).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        agreeAndReviewed();
        launch();
        // Expected folder: rootPath, then the package name, then ".Db"; for example, rootPath
        // "/r/" and package "p" give "/r/p/.Db/".
        String dbDir = PathConfig.rootPath + context.getPackageName() + File.separator + ".Db" + File.separator;
        assertOpenAt(DatabaseManager.getInstance().getDatabase(), dbDir + "browser.db");
        assertOpenAt(VideoDatabaseHolder.getInstance().getDatabase(), dbDir + "webvideo.db");
        assertOpenAt(downloader.manager.core.data.DatabaseManager.getInstance(context).openDatabase(), dbDir + "download.db");
        // Only the folder is checked for this database, not its file name.
        assertOpenAt(com.tormetra.publiccode.noveltranscode.db.BookmarkDatabase.getInstance(context).getDatabase(), dbDir);
        // A null path checks only that the database is open and its file exists.
        assertOpenAt(ImageDbManager.getInstance(context).getDatabase(), null);
        assertTrue(new File(PathConfig.folderPath).isDirectory());
    }

    private static void assertOpenAt(SQLiteDatabase db, String path) {
        assertNotNull(db);
        assertTrue(db.isOpen());
        assertTrue(new File(db.getPath()).exists());
        // The message names both paths, so a failure shows where the database actually went.
        if (path != null) assertTrue(db.getPath() + " under " + path, db.getPath().startsWith(path));
    }

    @Test
    public void route_gestureLockOrBrowser() {
        agreeAndReviewed();
        // A non-empty gesture sends the start to GestureVerifyActivity with type 0.
        SettingsStore.getInstance().setGesture("1478");
        Intent locked = shadowOf(launch()).getNextStartedActivity();
        assertEquals(GestureVerifyActivity.class.getName(), locked.getComponent().getClassName());
        assertEquals(0, locked.getIntExtra("type", -1));

        // An empty gesture sends it straight to the browser, with reviewState true from
        // agreeAndReviewed and no url extra.
        SettingsStore.getInstance().setGesture("");
        SplashActivity splash = launch();
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getBooleanExtra("reviewState", false));
        assertNull(browser.getStringExtra("url"));
        assertTrue(splash.isFinishing());
        assertTrue(PathConfig.launched);
    }

    @Test
    public void route_urlExtraOpensBehindTheGestureLock() {
        agreeAndReviewed();
        SettingsStore.getInstance().setGesture("1236");
        // The url rides on the launcher intent, as a link opened from outside would.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra("url", "https://page.example/a");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent locked = shadowOf(splash).getNextStartedActivity();
        assertEquals(GestureVerifyActivity.class.getName(), locked.getComponent().getClassName());

        // The right pattern opens the browser on the url that came in.
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class, locked).setup().get();
        // Draws cells 1, 2, 3 and 6, the same sequence as the stored "1236", using
        // GestureEditActivityTest's helpers on the verify container.
        GestureEditActivityTest.draw(GestureEditActivityTest.drawline(verify, com.jx.privatebrowser.R.id.verify_gesture_container), 1, 2, 3, 6);
        Intent browser = shadowOf(verify).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://page.example/a", browser.getStringExtra("url"));
    }

    @Test
    public void agreementLink_opensUserAgreementPage() {
        SplashActivity splash = launch();
        // Tapping the policy name inside the dialog text opens the agreement page. Its extra holds
        // the title and an address that starts with the configured server's base followed by a
        // slash.
        findText(privacyDialog().getWindow().getDecorView(), "《隐私政策》").performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), page.getComponent().getClassName());
        String[] info = page.getStringArrayExtra("AgreementInfo");
        assertEquals("隐私政策", info[0]);
        assertTrue(info[1].startsWith(server.url() + "/"));
    }

    /** Version name as Splash reads it. */
    static class BuildVersion {
        static String name(Context c) {
            try {
                // Any failure to read the package info returns an empty string instead of
                // throwing.
                return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }
    }

    /** A one-thread HTTP server on 127.0.0.1 that records request paths and answers 500. */
    static class ConfigServer {
        /**
         * Port 0 lets the system pick a free port, with a backlog of 50, bound to loopback only;
         * url reads back the chosen port.
         */
        private final ServerSocket socket = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        /**
         * Synchronized because the server thread adds paths while the test thread copies and
         * clears them.
         */
        private final List<String> paths = Collections.synchronizedList(new ArrayList<>());

        ConfigServer() throws Exception {
            // Serves one connection at a time until the socket is closed.
            Thread t = new Thread(() -> {
                while (!socket.isClosed()) {
                    // Any error on a connection, including the accept that fails once close is
                    // called, is swallowed, and the loop then checks isClosed again.
                    try (Socket s = socket.accept()) {
                        InputStream in = s.getInputStream();
                        StringBuilder line = new StringBuilder();
                        int ch;
                        while ((ch = in.read()) != -1 && ch != '\n') line.append((char) ch);
                        String[] parts = line.toString().split(" ");
                        if (parts.length > 1) paths.add(parts[1]);
                        OutputStream out = s.getOutputStream();
                        // Content-Length 0 with Connection: close lets the client finish without
                        // waiting for a body; try-with-resources then closes the connection.
                        out.write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                        out.flush();
                    } catch (Exception ignored) {
                    }
                }
            });
            // Daemon, so the thread cannot keep the JVM running if close is never reached.
            t.setDaemon(true);
            t.start();
        }

        String url() {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }

        List<String> paths() {
            // Returns a copy, so streaming over it cannot race the server thread's adds.
            return new ArrayList<>(paths);
        }

        void clear() {
            paths.clear();
        }

        void close() throws Exception {
            socket.close();
        }
    }
}
