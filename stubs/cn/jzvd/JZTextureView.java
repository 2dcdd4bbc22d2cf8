// Stand-in for cn.jzvd.JZTextureView of the modified JiaoZiVideoPlayer build: the video surface,
// sized to the video's aspect ratio, with the build's extra zoom ratio (setRatio).
package cn.jzvd;

import android.content.Context;
import android.view.TextureView;

public class JZTextureView extends TextureView {

    /** currentVideoHeight. */
    public int 㵻 = 0;
    /** currentVideoWidth. */
    public int က = 0;
    private double ratio = 1.0;

    public JZTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        if (က != width || 㵻 != height) {
            က = width;
            㵻 = height;
            requestLayout();
        }
    }

    /** Zooms the picture by the given factor (1.0 = as laid out). */
    public void setRatio(double ratio) {
        this.ratio = ratio;
        setScaleX((float) ratio);
        setScaleY((float) ratio);
    }

    public double getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(က, widthMeasureSpec);
        int height = getDefaultSize(㵻, heightMeasureSpec);
        if (က > 0 && 㵻 > 0) {
            int type = Jzvd.VIDEO_IMAGE_DISPLAY_TYPE;
            if (type == Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL) {
                width = Math.min(width, က);
                height = Math.min(height, 㵻);
            } else if (type != Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT) {
                boolean wider = (long) က * height > (long) width * 㵻;
                if (wider == (type == Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER)) {
                    height = (int) ((long) width * 㵻 / က);
                } else {
                    width = (int) ((long) height * က / 㵻);
                }
            }
        }
        setMeasuredDimension(width, height);
    }
}
