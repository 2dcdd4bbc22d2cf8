/*
 * Holds one process-wide DownloadContext that gives the download code the application context, the
 * resumed activity and the folders that hold downloaded files. init stores the application context
 * and, on its first call, registers the DownloadContext for activity lifecycle callbacks, so
 * getCurrentActivity follows resume and pause from then on. Paths are rebuilt on every call from
 * the static PathConfig and StoragePathHolder fields, so they follow changes to those fields
 * without a refresh.
 */
package downloader.manager.core.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cy.browser.BrowserApplication;
import com.cy.browser.utils.PathConfig;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The download module's view of the app: its package, the folder downloads are saved in and the
 * activity in front (tracked once {@link #init(Context)} has run).
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private final DownloadContext context = new DownloadContext();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public DownloadContext getContext() {
        return context;
    }

    /**
     * volatile, so a provider set on one thread is seen by the download threads that call
     * getProvider.
     */
    private volatile ProxyInfoProvider provider;

    /** The app's answers for the download proxy (BrowserUtils.setProxyConfig). */
    public void setProvider(ProxyInfoProvider provider) {
        this.provider = provider;
    }

    public ProxyInfoProvider getProvider() {
        return provider;
    }

    public void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        // Registers only while appContext is still null, so repeated init calls (InitTask makes
        // them from both its constructor and init) never add a second callback. A context that is
        // not an Application is stored but not tracked.
        if (context.appContext == null && app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(context);
        }
        // Assigned after the check, because the null test is what marks the first call.
        context.appContext = app;
    }

    public static class DownloadContext implements Application.ActivityLifecycleCallbacks {
        private Context appContext;
        /**
         * Held weakly so a finished activity is not kept alive. It starts empty, so
         * getCurrentActivity returns null until some activity resumes.
         */
        private WeakReference<Activity> current = new WeakReference<>(null);

        public Context getAppContext() {
            return appContext;
        }

        public Activity getCurrentActivity() {
            return current.get();
        }

        /** The package sub-folder of the storage root (PathConfig.packageName). */
        public String getPackageName() {
            return PathConfig.packageName;
        }

        /**
         * Where downloaded files are saved: {@code <download directory>/<package>/}, the download
         * directory being the one the download position chose (PathConfig.currentPath), else
         * {@code <storage root><app folder>/}.
         */
        public String getStoragePath() {
            if (PathConfig.currentPath != null && !PathConfig.currentPath.isEmpty()) {
                // A non-empty chosen path wins and is joined with no separator added, so it must
                // already end with one for the package folder to sit inside it.
                return PathConfig.currentPath + getPackageName() + File.separator;
            }
            // Uses StoragePathHolder.storagePath when it is set, else PathConfig.rootPath.
            String root = StoragePathHolder.storagePath != null ? StoragePathHolder.storagePath : PathConfig.rootPath;
            return root + PathConfig.folderName + File.separator + getPackageName() + File.separator;
        }

        /**
         * A downloaded file: in the folder downloads are saved in now, else where the other download
         * position (phone or SD card) saved it before the position changed; null when in none.
         */
        public File findDownloaded(String fileName) {
            String inFolder = getPackageName() + File.separator + fileName;
            // Checks three places in order: the current storage folder, then
            // PathConfig.folderPath, then the folder built on BrowserApplication.resultPath, the
            // last two with the package sub-folder. The first file that exists wins.
            for (File file : new File[]{new File(getStoragePath(), fileName), new File(PathConfig.folderPath, inFolder),
                    new File(BrowserApplication.resultPath + PathConfig.defaultFileName, inFolder)}) {
                // Only absolute candidates are checked, so one built on a missing base path is
                // never resolved against the process's working directory.
                if (file.isAbsolute() && file.exists()) return file;
            }
            return null;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Every resume replaces the tracked activity, so the most recently resumed one is
            // reported.
            current = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Clears only if the paused activity is still the tracked one, so a pause that arrives
            // after another activity resumed does not erase it.
            if (current.get() == activity) {
                current = new WeakReference<>(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
