/*
 * Implemented by the app and stored through AppContextHolder.setProvider; the proxy reads these
 * three strings through getProvider.
 */
package downloader.manager.core.context;

/**
 * What the download proxy asks of the app (set by BrowserUtils.setProxyConfig for the current
 * storage permission): its package folder and the cache data path.
 */
public interface ProxyInfoProvider {
    String getPackageName();

    String getDataPath();

    String getExtra();
}
