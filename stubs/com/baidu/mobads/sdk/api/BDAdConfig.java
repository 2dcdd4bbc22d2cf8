// Stand-in for the Baidu ads SDK config (not served here): the builder keeps the extra params.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class BDAdConfig {
    public static class Builder {
        private final Map<String, String> extras = new HashMap<>();

        public Builder putExtraParam(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Map<String, String> getExtraParams() {
            return extras;
        }
    }
}
