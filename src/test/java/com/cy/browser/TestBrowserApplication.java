/*
 * Clears three library statics before the normal application start runs in super.onCreate.
 */
package com.cy.browser;

import androidx.core.content.FileProvider;
import com.bumptech.glide.request.target.ViewTarget;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.HashMap;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app as Robolectric starts it for each test (robolectric.properties names it). Robolectric
 * keeps library statics between tests in one JVM, while a device starts a new process: Glide's tag
 * id may only be set before its first request, so each start clears that mark, FileProvider's
 * cached roots, which point into the previous test's storage folder, and the vault's image loader,
 * whose caches belong to the previous test.
 */
public class TestBrowserApplication extends BrowserApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Destroyed only when already initialised; super.onCreate then initialises it again, which
        // the splash test checks with isInited.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // The resets must come first, because super.onCreate is where these libraries are used
        // again.
        super.onCreate();
    }
}
