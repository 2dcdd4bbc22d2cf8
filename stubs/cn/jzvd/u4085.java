// Stand-in: the modified JiaoZiVideoPlayer build also names JZDataSource "u4085" (hide-file player).
package cn.jzvd;

public class u4085 extends JZDataSource {
    public u4085(String url, String title) { super(url, title); }
}
