// Stand-in for the TopOn GDT (Tencent ads) adapter: keeps the custom controller it is given.
package com.anythink.network.gdt;

public class GDTATInitManager {
    private static final GDTATInitManager INSTANCE = new GDTATInitManager();
    private GDTATCustomController controller;

    public static GDTATInitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores it; no GDT SDK here reads it.
     */
    public void setGDTATCustomController(GDTATCustomController controller) {
        this.controller = controller;
    }

    public GDTATCustomController getGDTATCustomController() {
        return controller;
    }
}
