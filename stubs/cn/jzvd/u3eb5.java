// Stand-in: the modified JiaoZiVideoPlayer build also names JZUtils "u3eb5" (hide-file player).
package cn.jzvd;

public class u3eb5 extends JZUtils {
}
