package com.cy.browser;

import androidx.core.content.FileProvider;
import com.bumptech.glide.request.target.ViewTarget;
import java.util.HashMap;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app as Robolectric starts it for each test (robolectric.properties names it). Robolectric
 * keeps library statics between tests in one JVM, while a device starts a new process: Glide's tag
 * id may only be set before its first request, so each start clears that mark, and FileProvider's
 * cached roots, which point into the previous test's storage folder.
 */
public class TestBrowserApplication extends BrowserApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        super.onCreate();
    }
}
