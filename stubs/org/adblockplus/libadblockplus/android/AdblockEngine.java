// Stand-in for the ad-block engine (libadblockplus, native, not served here): the engine keeps its enabled state;
// it holds no filter lists and blocks nothing.
package org.adblockplus.libadblockplus.android;

public class AdblockEngine {
    private boolean enabled;

    public AdblockEngine(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
