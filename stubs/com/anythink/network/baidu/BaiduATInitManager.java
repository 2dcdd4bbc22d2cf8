// Stand-in for the TopOn Baidu adapter: keeps the config builder and custom controller it is given.
package com.anythink.network.baidu;

import com.baidu.mobads.sdk.api.BDAdConfig;

public class BaiduATInitManager {
    private static final BaiduATInitManager INSTANCE = new BaiduATInitManager();
    private BDAdConfig.Builder builder;
    private BaiduATCustomController controller;

    public static BaiduATInitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores the builder; no Baidu SDK here reads or applies it.
     */
    public void setBDAdConfigBuilder(BDAdConfig.Builder builder) {
        this.builder = builder;
    }

    public void setBaiduATCustomController(BaiduATCustomController controller) {
        this.controller = controller;
    }

    public BaiduATCustomController getBaiduATCustomController() {
        return controller;
    }
}
