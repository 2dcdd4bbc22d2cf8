// Stand-in for the TopOn Kuaishou adapter: the privacy switches the app may override.
package com.anythink.network.ks;

public class KSATCustomController {
    public boolean getCanReadICCID() {
        return true;
    }
}
