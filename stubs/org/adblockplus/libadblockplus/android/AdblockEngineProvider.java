// Stand-in for the ad-block engine (libadblockplus, native, not served here): hands out the one engine while it is retained.
package org.adblockplus.libadblockplus.android;

public interface AdblockEngineProvider {
    interface EngineCreatedListener {
        void onAdblockEngineCreated(AdblockEngine engine);
    }

    interface EngineDisposedListener {
        void onAdblockEngineDisposed();
    }

    boolean retain(boolean asynchronous);

    boolean release();

    AdblockEngine getEngine();
}
