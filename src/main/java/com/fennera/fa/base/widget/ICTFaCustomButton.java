/*
 * Builds a button from a ShadowLayout wrapping a text view, where a style number sets the
 * background color, shadow color and text color. Attributes are read once in init and applied in
 * initView, which ends by calling setClickable so the initial enabled state picks either the
 * stored style or the disabled style 20. setBtnNewType changes style and state together. Clicks
 * are taken on the shadow layout, filtered for rapid repeats, and tracked for analytics with this
 * button passed as the source.
 */
package com.fennera.fa.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lihang.ShadowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.R;
import com.fennera.fa.base.utils.FastClickUtil;

//类似 ICTCustomButton,更改了布局文件而已
public class ICTFaCustomButton extends LinearLayout{
    private float mTextSize;
    /**
     * Only 1 and 2 have a look in setBtnType; any other number leaves the current colors.
     */
    private int mBtnType = 1;
    private ShadowLayout shadow;
    /**
     * Read from attributes and used once in initView; setClickable does not write it back.
     */
    private boolean isClickable;
    private int mTextHeight;
    /**
     * 0 means the label keeps the width from the layout.
     */
    private int mTextWidth;

    private String mText;
    private TextView tv_content;
    /**
     * Whether an enabled button shows its shadow; a disabled one never does.
     */
    private boolean hasShadow;



    /**
     * Skips init, so no layout is inflated and shadow and tv_content stay null with this
     * constructor.
     */
    public ICTFaCustomButton(Context context) {
        super(context);
    }

    public ICTFaCustomButton(Context context,  AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }


    public ICTFaCustomButton(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ICTFaCustomButton);
        mTextSize = a.getInt(R.styleable.ICTFaCustomButton_fa_textSize, 16);
        mBtnType = a.getInt(R.styleable.ICTFaCustomButton_fa_btn_type, 1);
        mTextHeight = a.getDimensionPixelOffset(R.styleable.ICTFaCustomButton_fa_innerHeight, 0);
        mTextWidth = a.getDimensionPixelOffset(R.styleable.ICTFaCustomButton_fa_innerWidth, 0);
        isClickable = a.getBoolean(R.styleable.ICTFaCustomButton_fa_isClickable, true);
        hasShadow = a.getBoolean(R.styleable.ICTFaCustomButton_fa_hasShadow, false);
        mText = a.getString(R.styleable.ICTFaCustomButton_fa_text);

        a.recycle();
        initView(context);


    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_ict_fa_custom_button, this);
        
        shadow = findViewById(R.id.shadow);

        tv_content=findViewById(R.id.tv_content);
        // The label's parent must be a FrameLayout for this cast. Height is always replaced, so a
        // missing innerHeight gives 0, while width changes only when innerWidth was given.
        FrameLayout.LayoutParams param=(FrameLayout.LayoutParams)tv_content.getLayoutParams();
        param.height=mTextHeight;

        if(mTextWidth!=0){
            param.width=mTextWidth;
        }
        tv_content.setLayoutParams(param);

        tv_content.setTextSize(mTextSize);
        tv_content.setText(mText);
        setClickable(isClickable);


    }

    @Override
    public void setClickable(boolean clickable) {

        // Disabled buttons use style 20. Enabling again restores mBtnType and the hasShadow shadow
        // setting.
        if(!clickable){
            shadow.setEnabled(false);
            shadow.setShowShadow(false);
            setBtnType(20);
        }else{
            shadow.setEnabled(clickable);
            shadow.setShowShadow(hasShadow);
            setBtnType(mBtnType);
        }

    }

    /**
     * Sets the style first because the enabled path of setClickable reads mBtnType; with clickable
     * false the stored style waits for the next enable.
     */
    public void setBtnNewType(int btnType, boolean clickable) {
        mBtnType = btnType;
        setClickable(clickable);
    }

    public void setText(String text){
        mText=text;
        tv_content.setText(text);
    }


    public String getText() {
        return mText;
    }

    private void setBtnType(int type) {
        // Each call builds a new ColorDrawable for the background. Style 20 leaves the shadow
        // color as the previous style set it, and setClickable hides the shadow before choosing
        // that style.
        switch (type){
            case 1:
                shadow.setmBackGround(new ColorDrawable(ContextCompat.getColor(getContext(),R.color.cFFB494F6)));
                shadow.setmShadowColor(ContextCompat.getColor(getContext(),R.color.c66B591F6));
                tv_content.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                break;

            case 2:
                shadow.setmBackGround(new ColorDrawable(ContextCompat.getColor(getContext(),R.color.cFF6C9C)));
                shadow.setmShadowColor(ContextCompat.getColor(getContext(),R.color.c52FF6C9C));
                tv_content.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                break;
            case 20:
                shadow.setmBackGround(new ColorDrawable(ContextCompat.getColor(getContext(),R.color.cf0f0f0)));
                tv_content.setTextColor(ContextCompat.getColor(getContext(),R.color.c33000000));
                break;

        }

    }

    @Override
    public void setOnClickListener(final OnClickListener onClickListener){
        // Clicks go to the shadow layout, which setClickable enables or disables; a null listener
        // removes its listener.
        if(null!=onClickListener){
            shadow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A rapid repeat for this view's id skips the caller's listener but is still
                    // tracked.
                    if (!FastClickUtil.isFastIctButtonClick(getId())) {
                        onClickListener.onClick(ICTFaCustomButton.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            shadow.setOnClickListener(null);
        }
    }



}
