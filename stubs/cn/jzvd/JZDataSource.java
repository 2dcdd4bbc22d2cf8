// Stand-in for cn.jzvd.JZDataSource of the modified JiaoZiVideoPlayer build the app was written
// against (member names as its callers use them). The media source of a Jzvd player.
package cn.jzvd;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class JZDataSource {

    public static final String URL_KEY_DEFAULT = "URL_KEY_DEFAULT";

    /** Index of the current entry in urlsMap. */
    public int currentUrlIndex;
    /** urlsMap: clarity name to url. */
    public LinkedHashMap<String, Object> က = new LinkedHashMap<>();
    /** title. */
    public String 㵻 = "";
    public HashMap<String, String> headerMap = new HashMap<>();
    /** looping. */
    public boolean Ԋ = false;
    public Object[] objects;

    public JZDataSource(String url) {
        က.put(URL_KEY_DEFAULT, url);
        currentUrlIndex = 0;
    }

    public JZDataSource(String url, String title) {
        this(url);
        㵻 = title;
    }

    public JZDataSource(Object url, String title) {
        က.put(URL_KEY_DEFAULT, url);
        㵻 = title;
        currentUrlIndex = 0;
    }

    /** getCurrentUrl. */
    public Object 㵻() {
        return getValueFromLinkedMap(currentUrlIndex);
    }

    public Object getCurrentUrl() {
        return 㵻();
    }

    public Object getValueFromLinkedMap(int index) {
        int i = 0;
        for (String key : က.keySet()) {
            if (i == index) {
                return က.get(key);
            }
            i++;
        }
        return null;
    }

    public boolean containsTheUrl(Object url) {
        return url != null && က.containsValue(url);
    }
}
