// Stand-in for the TopOn Baidu adapter: the privacy switches the app may override.
package com.anythink.network.baidu;

public class BaiduATCustomController {
    public boolean getPermissionAppList() {
        return true;
    }
}
