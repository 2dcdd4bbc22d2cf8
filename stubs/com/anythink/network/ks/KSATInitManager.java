// Stand-in for the TopOn Kuaishou adapter: keeps the custom controller it is given.
package com.anythink.network.ks;

public class KSATInitManager {
    private static final KSATInitManager INSTANCE = new KSATInitManager();
    private KSATCustomController controller;

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores it; no Kuaishou SDK here reads it.
     */
    public void setKSATCustomController(KSATCustomController controller) {
        this.controller = controller;
    }

    public KSATCustomController getKSATCustomController() {
        return controller;
    }
}
