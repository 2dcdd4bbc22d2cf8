// Stand-in for cn.jzvd.JZTextureView of the modified JiaoZiVideoPlayer build: the video surface,
// sized to the video's aspect ratio, with the build's extra zoom ratio (setRatio).
package cn.jzvd;

import android.content.Context;
import android.view.TextureView;

public class JZTextureView extends TextureView {

    public int currentVideoHeight = 0;
    public int currentVideoWidth = 0;
    private double ratio = 1.0;

    public JZTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        if (currentVideoWidth != width || currentVideoHeight != height) {
            currentVideoWidth = width;
            currentVideoHeight = height;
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

    /**
     * The view's rotation plays no part in this measurement. JiaoZiVideoPlayer's JZTextureView
     * swaps width and height when the view is rotated by 90 or 270 degrees.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(currentVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(currentVideoHeight, heightMeasureSpec);
        if (currentVideoWidth > 0 && currentVideoHeight > 0) {
            int type = Jzvd.VIDEO_IMAGE_DISPLAY_TYPE;
            if (type == Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL) {
                width = Math.min(width, currentVideoWidth);
                height = Math.min(height, currentVideoHeight);
            } else if (type != Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT) {
                boolean wider = (long) currentVideoWidth * height > (long) width * currentVideoHeight;
                if (wider == (type == Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER)) {
                    height = (int) ((long) width * currentVideoHeight / currentVideoWidth);
                } else {
                    width = (int) ((long) height * currentVideoWidth / currentVideoHeight);
                }
            }
        }
        setMeasuredDimension(width, height);
    }
}
