/*
 * VideoView whose measured size ignores the video's aspect ratio. The height is the given height
 * plus the value from StatusBarUtils.getStateBarNoDefaultHeight, and the width can grow to match a
 * scale factor. setHeightScale stores that factor and requests a new layout.
 */
package com.fennera.fa.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.fennera.fa.base.utils.StatusBarUtils;

/**
 *
 * @ClassName: FullScreenVideoView
 * @Description: 实现适配全面屏自定义VideoView
 */
public class FullScreenVideoView extends VideoView {

    private float mScale = 0; //视频尺寸宽/高

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setHeightScale(float scale){
        this.mScale = scale;
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        height += StatusBarUtils.getStateBarNoDefaultHeight(getContext());
        if(mScale !=0){
            // The width becomes the larger of height times scale and the given width. For height
            // 2000 and width 1080, scale 0.5 gives 1000, so the width stays 1080, while scale 0.6
            // gives 1200. With the default scale of 0 the width stays as given.
            int tempHeight = (int)(height * mScale);
            width = tempHeight > width ? tempHeight:width;
        }
        setMeasuredDimension(width, height);
    }
}
