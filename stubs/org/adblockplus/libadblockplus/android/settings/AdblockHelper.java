// Stand-in for the ad-block engine (libadblockplus, native, not served here): keeps its settings (base path, preferences
// name, preloaded subscriptions, disabled-by-default) and runs the engine listeners; it filters nothing.
package org.adblockplus.libadblockplus.android.settings;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.adblockplus.libadblockplus.android.AdblockEngine;
import org.adblockplus.libadblockplus.android.AdblockEngineProvider;

public class AdblockHelper {
    private static AdblockHelper instance;
    private final List<AdblockEngineProvider.EngineCreatedListener> createdListeners = new ArrayList<>();
    private final List<AdblockEngineProvider.EngineDisposedListener> disposedListeners = new ArrayList<>();
    private final Map<String, Integer> preloaded = new HashMap<>();
    private boolean init;
    private boolean disabledByDefault;
    private String basePath;
    private String preferenceName;
    private Provider provider;

    public static synchronized AdblockHelper get() {
        if (instance == null) instance = new AdblockHelper();
        return instance;
    }

    /** Drops the engine and the settings, so that init may run again. */
    public static synchronized void deinit() {
        if (instance != null && instance.provider != null) {
            instance.provider.dispose();
        }
        instance = null;
    }

    public boolean isInit() {
        return init;
    }

    public AdblockHelper init(Context context, String basePath, String preferenceName) {
        this.basePath = basePath;
        this.preferenceName = preferenceName;
        this.provider = new Provider();
        init = true;
        return this;
    }

    /**
     * preferenceName is ignored and the subscriptions are only stored, never downloaded or loaded
     * as filters.
     */
    public AdblockHelper preloadSubscriptions(String preferenceName, Map<String, Integer> urlToResourceId) {
        preloaded.putAll(urlToResourceId);
        return this;
    }

    public AdblockHelper addEngineCreatedListener(AdblockEngineProvider.EngineCreatedListener listener) {
        createdListeners.add(listener);
        return this;
    }

    public AdblockHelper addEngineDisposedListener(AdblockEngineProvider.EngineDisposedListener listener) {
        disposedListeners.add(listener);
        return this;
    }

    public AdblockHelper setDisabledByDefault() {
        disabledByDefault = true;
        return this;
    }

    public AdblockEngineProvider getProvider() {
        return provider;
    }

    private class Provider implements AdblockEngineProvider {
        private AdblockEngine engine;
        private int references;

        @Override
        public synchronized boolean retain(boolean asynchronous) {
            references++;
            if (engine != null) return false;
            engine = new AdblockEngine(!disabledByDefault);
            for (EngineCreatedListener l : createdListeners) l.onAdblockEngineCreated(engine);
            return true;
        }

        @Override
        public synchronized boolean release() {
            if (references == 0 || --references > 0) return false;
            dispose();
            return true;
        }

        @Override
        public synchronized AdblockEngine getEngine() {
            return engine;
        }

        synchronized void dispose() {
            if (engine == null) return;
            engine = null;
            for (EngineDisposedListener l : disposedListeners) l.onAdblockEngineDisposed();
        }
    }
}
