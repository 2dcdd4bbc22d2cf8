// Stand-in for the TopOn GDT (Tencent ads) adapter: the privacy switches the app may override.
package com.anythink.network.gdt;

public class GDTATCustomController {
    public boolean getAgreePrivacyStrategy() {
        return true;
    }
}
