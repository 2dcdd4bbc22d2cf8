// Stand-in for the ad-block engine (libadblockplus, native, not served here): where the native library would be loaded from.
package org.adblockplus.libadblockplus;

public class HttpClient {
    public static String soUrl;
}
