// Stand-in for the listener the modified JiaoZiVideoPlayer build adds (setProgressChangedListener):
// it is told the buffered percentage of the current media.
package cn.jzvd;

public interface u13c4 {
    void က(int percent);
}
