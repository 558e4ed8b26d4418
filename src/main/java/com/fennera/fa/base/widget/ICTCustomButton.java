/*
 * Builds a composite button from an inflated layout: a shadow wrapper around a frame that holds an
 * optional left icon and a text label. Attributes read in init are applied once in initView, and
 * after that public setters change the text, icon, style number or enabled state at run time. The
 * style number picks a background drawable, text color and shadow flag in setBtnType, and
 * setClickable decides whether that style or a disabled look is shown. Clicks are taken on the
 * inner frame, filtered for rapid repeats, passed on with this view as the source, and reported to
 * analytics tracking.
 */
package com.fennera.fa.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.R;
import com.fennera.fa.base.utils.FastClickUtil;

public class ICTCustomButton extends LinearLayout {
    private ImageView iv_img;
    private TextView tv_common;
    private float mTextSize;
    /**
     * Style number handed to setBtnType; only 1 to 10 have a look there, and any other value
     * leaves the current background and colors as they were.
     */
    private int mBtnType = 1;
    private ShadowContainer shadow;
    private FrameLayout fl_common;
    /**
     * Follows the last enabled state that was set, except that disabling style 8 leaves it true.
     */
    private boolean isClickable;
    /**
     * Pixel height forced onto the label in initView; it is 0 when the innerHeight attribute is
     * absent.
     */
    private int mTextHeight;

    private String mText;


    //左侧图标参考
    private boolean mLeftIcon;
    //图标高度
    private int mLeftIconHeight;
    private int mLeftIconWidth;
    //图标资源
    private int mLeftIconSrcId;
    //图标距右侧边距
    private int mLeftIconMargin;

    /**
     * Passed with mDeltaLengthXEnable to the shadow container once in initView; nothing else in
     * this class reads it.
     */
    private float mICtDeltaLengthX;
    private boolean mDeltaLengthXEnable;


    /**
     * Skips init, so no layout is inflated and the child view fields stay null with this
     * constructor.
     */
    public ICTCustomButton(Context context) {
        super(context);
    }

    public ICTCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public ICTCustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Reads every custom attribute into fields and recycles the TypedArray before initView,
     * because initView applies those fields to the inflated children. The text size is read as a
     * plain integer with a default of 16, and TextView.setTextSize later treats it as scaled
     * pixels.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ICTCustomButton);
        mTextSize = a.getInt(R.styleable.ICTCustomButton_textSize, 16);
        mBtnType = a.getInt(R.styleable.ICTCustomButton_btn_type, 1);
        mTextHeight = a.getDimensionPixelOffset(R.styleable.ICTCustomButton_innerHeight, 0);
        isClickable = a.getBoolean(R.styleable.ICTCustomButton_isClickable, true);
        mText = a.getString(R.styleable.ICTCustomButton_text);


        mLeftIcon = a.getBoolean(R.styleable.ICTCustomButton_left_icon, false);
        mLeftIconHeight = a.getDimensionPixelOffset(R.styleable.ICTCustomButton_left_icon_height, 0);
        mLeftIconWidth = a.getDimensionPixelOffset(R.styleable.ICTCustomButton_left_icon_width, 0);
        // -1 marks that no icon source was given, which keeps the image view gone whatever the
        // left_icon flag says.
        mLeftIconSrcId = a.getResourceId(R.styleable.ICTCustomButton_left_icon_src, -1);
        mLeftIconMargin = a.getDimensionPixelOffset(R.styleable.ICTCustomButton_left_icon_margin, 0);

        mICtDeltaLengthX = a.getDimension(R.styleable.ICTCustomButton_ictBtnDeltaLengthX, 0);
        mDeltaLengthXEnable =a.getBoolean(R.styleable.ICTCustomButton_ictBtnDeltaLengthXEnable,false);

        a.recycle();

        initView(context);


    }

    private void initView(Context context) {
        // Inflating into this view attaches the layout's children, so every findViewById call
        // below has to come after it.
        inflate(context, R.layout.layout_ict_custom_button, this);
        shadow = findViewById(R.id.shadow);
        shadow.setDeltaLengthX(mDeltaLengthXEnable,mICtDeltaLengthX);
        fl_common = findViewById(R.id.fl_common);
        tv_common = findViewById(R.id.tv_common);
        iv_img = findViewById(R.id.iv_img);
        tv_common.setTextSize(mTextSize);
        tv_common.setText(mText);


        //设置文字高度
        {
            // LayoutParams here resolves to LinearLayout.LayoutParams, so the label's parent in
            // the layout must be a LinearLayout or the cast fails. The height is assigned even
            // when mTextHeight is 0.
            LayoutParams layoutParams = (LayoutParams) tv_common.getLayoutParams();
            layoutParams.height = mTextHeight;
            tv_common.setLayoutParams(layoutParams);
        }

        // Size and margin are applied only when a source was given; setLeftIcon later swaps the
        // image without touching them or the visibility.
        if (mLeftIconSrcId != -1) {
            iv_img.setVisibility(mLeftIcon ? View.VISIBLE : View.GONE);
            LayoutParams layoutParamsImg = (LayoutParams) iv_img.getLayoutParams();
            layoutParamsImg.height = mLeftIconHeight;
            layoutParamsImg.width = mLeftIconWidth;
            layoutParamsImg.rightMargin = mLeftIconMargin;
            iv_img.setLayoutParams(layoutParamsImg);
            iv_img.setImageResource(mLeftIconSrcId);
        } else {
            iv_img.setVisibility(View.GONE);
        }
        // An enabled button just gets its style, while a disabled one goes through setClickable so
        // that style 8 can keep its own disabled look.
        if (isClickable) {
            setBtnType(mBtnType);
        } else {
            setClickable(false);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        // Style 8 is the one case where disabling keeps the frame clickable and enabled: it shows
        // the type 4 background with its own text color and sets isClickable to true. For example
        // setBtnNewType(8, false) still delivers clicks, while setBtnNewType(3, false) turns the
        // frame off and shows style 4.
        if (!clickable && 8 == mBtnType) {
            fl_common.setClickable(true);
            fl_common.setEnabled(true);
            isClickable = true;
            shadow.setDrawShadow(false);
            fl_common.setBackgroundResource(R.drawable.btn_common_type4);
            tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.cB82E2F4D));
        } else {
            fl_common.setClickable(clickable);
            fl_common.setEnabled(clickable);
            isClickable = clickable;
            // The disabled path leaves mBtnType alone, so enabling again restores the chosen
            // style.
            if (clickable) {
                setBtnType(mBtnType);
            } else {
                setBtnType(4);
            }
        }

    }

    /**
     * Stores the style before calling setClickable so that both of its branches see the new value.
     */
    public void setBtnNewType(int btnType, boolean clickable) {
        mBtnType = btnType;
        setClickable(clickable);
    }


    public void setText(String text) {
        this.mText = text;
        this.tv_common.setText(text);
    }

    /**
     * Changes only the image; visibility and the size set in initView stay as they were, so an
     * icon given to a button declared without one stays gone until setLeftIconVisible(true).
     */
    public void setLeftIcon(int iconId) {
        mLeftIconSrcId = iconId;
        iv_img.setImageResource(iconId);
    }

    public void setLeftIconVisible(boolean isVisible) {
        mLeftIcon = isVisible;
        iv_img.setVisibility(mLeftIcon ? View.VISIBLE : View.GONE);
    }

    public String getText() {
        return mText;
    }

    /**
     * Each case sets the shadow flag, frame background and text color together; a type outside 1
     * to 10 matches no case and changes nothing.
     */
    private void setBtnType(int type) {
        switch (type) {
            case 1:
                shadow.setDrawShadow(true);
                fl_common.setBackgroundResource(R.drawable.btn_common_type1);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            case 2:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.btn_common_type2);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.cFFBA00));
                break;
            case 3:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.btn_common_type3);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.c64697F));
                break;
            case 4:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.btn_common_type4);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.cE1E1E1));
                break;
            case 5:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.btn_common_type5);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.title_bg));
                break;
            case 6:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.btn_common_type6);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.cA87028));
                break;
            case 7:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.btn_common_type7);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.cEA5040));
                break;
            case 8:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.btn_common_type8);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.cFFFFB300));
                break;
            // Type 9 also shrinks the label to 12, and no other case sets a size, so the label
            // keeps 12 after switching to another style.
            case 9:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.btn_common_type9);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tv_common.setTextSize(12);
                break;
            // Type 10 does not touch the shadow flag, so the shadow stays as the previous style
            // left it.
            case 10:
                fl_common.setBackgroundResource(R.drawable.btn_common_type10);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
        }
    }


    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        // A null listener clears the frame's listener. Otherwise the wrapper goes on the inner
        // frame, whose clickable and enabled flags setClickable controls.
        if (null != onClickListener) {
            fl_common.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When FastClickUtil reports a rapid repeat for this view's id, the caller's
                    // listener is skipped but the tracking call below still runs; the caller gets
                    // this button, not the frame, as the clicked view.
                    if (!FastClickUtil.isFastIctButtonClick(getId())) {
                        onClickListener.onClick(ICTCustomButton.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

        } else {
            fl_common.setOnClickListener(null);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


}
