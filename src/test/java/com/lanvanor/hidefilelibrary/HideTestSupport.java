/*
 * Shared set-up and helpers for the vault tests. init makes storage look mounted, initialises the
 * image loader, empties both hidden folders and both tables, and resets the fast-click state, so
 * every test starts from the same point. The other helpers read the single shared database, poll
 * the main looper until a condition holds, check text contrast, and search a folder tree for a
 * plain copy of some bytes.
 */
package com.lanvanor.hidefilelibrary;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.lanvanor.hidefilelibrary.core.ImageDbManager;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared set-up of the vault tests: the library initialised as the start does, an empty DB. */
public final class HideTestSupport {
    /**
     * The library classes read the R of their own package (ViewPager reads androidx.core.R, Glide its own); the
     * tool that compiles these tests only compiles the sources it reaches, so they are named here.
     */
    static final Class<?>[] LIBRARY_R = {androidx.core.R.class, androidx.viewpager.R.class,
            com.bumptech.glide.R.class};

    private HideTestSupport() {
    }

    public static Application init() {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The image loader is set up before any screen opens, since the vault screens show photos
        // through it.
        ImageLoaderConfig.init(app);
        com.lanvanor.hidefilelibrary.media.FileDeleter.deleteQuietly(new java.io.File(AppPaths.encImagePath));
        com.lanvanor.hidefilelibrary.media.FileDeleter.deleteQuietly(new java.io.File(AppPaths.encVideoPath));
        SQLiteDatabase db = db();
        // Both tables are emptied on the shared database; the first screen to open then creates
        // the default album again.
        db.delete("imagevideo", null, null);
        db.delete("package", null, null);
        // Every test starts on the same fake clock, so a click left from the test before would
        // count as a second, too fast click on the same view.
        com.lanvanor.hidefilelibrary.media.FastClickUtils.isFastClick(0);
        return app;
    }

    public static SQLiteDatabase db() {
        return ImageDbManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
    }

    public static int count(String sql, String... args) {
        Cursor c = db().rawQuery(sql, args);
        try {
            // Returns the first column of the first row, or 0 when there is no row, so it serves
            // both COUNT(*) queries and reading a single _id.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Runs the main looper until the condition holds (worker threads post back to it). */
    public static void waitFor(BooleanSupplier condition) {
        // At most 300 rounds of idle, check, and a 20 ms sleep, about six seconds in all. The
        // condition is checked after each idle, so work already posted is seen without waiting.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached");
    }

    /** Fails unless the label's colour stands out from the nearest colour behind it (WCAG ratio 4.5). */
    public static void assertReadable(android.widget.TextView label) {
        android.view.View v = label;
        // Walks up from the label itself to the first view whose background is a plain
        // ColorDrawable; the label must have such a view above it.
        while (!(v.getBackground() instanceof android.graphics.drawable.ColorDrawable)) {
            v = (android.view.View) v.getParent();
        }
        double a = luminance(label.getCurrentTextColor());
        double b = luminance(((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor());
        // For example, black on white gives (1 + 0.05) / (0 + 0.05) = 21, which passes, while
        // equal colours give 1, which fails.
        org.junit.Assert.assertTrue(label.getText() + " unreadable", (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05) >= 4.5);
    }

    private static double luminance(int color) {
        double l = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            // i = 0, 1, 2 shifts by 16, 8 and 0, so red, green and blue are taken in turn, each
            // scaled to 0..1 and then linearised before weighting.
            double c = (color >> (16 - 8 * i) & 255) / 255.0;
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** Whether a file under dir holds these bytes (a plain copy of a hidden file). */
    public static boolean holdsCopy(java.io.File dir, byte[] bytes) throws java.io.IOException {
        java.io.File[] files = dir.listFiles();
        for (java.io.File f : files == null ? new java.io.File[0] : files) {
            // The length check comes first, so a file is only read in full when its size matches;
            // subfolders are searched recursively.
            if (f.isDirectory() ? holdsCopy(f, bytes) : f.length() == bytes.length
                    && java.util.Arrays.equals(bytes, java.nio.file.Files.readAllBytes(f.toPath()))) {
                return true;
            }
        }
        return false;
    }
}
