/*
 * Builds a row from an inflated layout: a name label with an optional left icon, a second text
 * label, and an index image. initAttrs reads the attributes into fields, then initView applies
 * them to the children, using -1 as the marker for a resource, color or size that was not given.
 * Afterwards the public setters change only the two texts and the left icon image.
 */
package com.fennera.fa.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.fa.base.R;

public class MineItemView extends RelativeLayout {

    private TextView tv_mine_name;
    private ImageView iv_icon;
    private TextView tv_mine_event;
    private ImageView iv_mine_index;

    private String stringDefault = "";
    private int indexRes;
    private String leftString;
    private int leftTextColor;
    private int leftTextSize;
    private String rightString;
    private int rightTextColor;
    private int rightTextSize;
    private boolean leftIconShow;
    private int leftIconRes;
    private int leftIconSize;
    private int leftIconMarginRight;

    /**
     * Chains to the three-argument constructor with null attributes, so every attribute falls back
     * to its default.
     */
    public MineItemView(Context context) {
        this(context, null);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);

    }

    /**
     * Colors use -1 as the absent value, and -1 is also opaque white (0xFFFFFFFF), so a white
     * color attribute is read as absent and the layout's own color stays. The icon size and margin
     * defaults of 24 and 5 are raw pixels, not dp.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineItemView);
        indexRes = typedArray.getResourceId(R.styleable.MineItemView_mine_index_id, -1);
        leftString = typedArray.getString(R.styleable.MineItemView_mine_left_text);
        leftTextColor = typedArray.getColor(R.styleable.MineItemView_mine_left_text_color, -1);
        leftTextSize = typedArray.getDimensionPixelOffset(R.styleable.MineItemView_mine_left_text_size, -1);
        rightString = typedArray.getString(R.styleable.MineItemView_mine_right_text);
        rightTextColor = typedArray.getColor(R.styleable.MineItemView_mine_right_text_color, -1);
        rightTextSize = typedArray.getDimensionPixelOffset(R.styleable.MineItemView_mine_right_text_size, -1);
        leftIconShow = typedArray.getBoolean(R.styleable.MineItemView_mine_left_icon_show, false);
        leftIconRes = typedArray.getResourceId(R.styleable.MineItemView_mine_left_icon_id, -1);
        leftIconSize = typedArray.getDimensionPixelOffset(R.styleable.MineItemView_mine_left_icon_size, 24);
        leftIconMarginRight = typedArray.getDimensionPixelOffset(R.styleable.MineItemView_mine_left_icon_margin_right, 5);
        typedArray.recycle();

    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_mine_item, this);
        tv_mine_name = view.findViewById(R.id.tv_mine_name);
        tv_mine_event = view.findViewById(R.id.tv_mine_event);
        iv_mine_index = view.findViewById(R.id.iv_mine_index);
        iv_icon = view.findViewById(R.id.iv_icon);


        tv_mine_name.setText(leftString);
        if (leftTextColor != -1) {
            tv_mine_name.setTextColor(leftTextColor);
        }
        // Sizes were read as pixel offsets, so they are applied in pixel units instead of the
        // default scaled-pixel unit.
        if (leftTextSize != -1) {
            tv_mine_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        }


        tv_mine_event.setText(rightString);
        if (rightTextColor != -1) {
            tv_mine_event.setTextColor(rightTextColor);
        }
        if (rightTextSize != -1) {
            tv_mine_event.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }

        // The index image is shown only when a resource was given, and hidden without taking space
        // otherwise.
        if (indexRes != -1) {
            iv_mine_index.setImageResource(indexRes);
            iv_mine_index.setVisibility(VISIBLE);
        } else {
            iv_mine_index.setVisibility(GONE);
        }

        // Only sizes the icon and, if a source was given, sets its image; visibility stays as the
        // layout defines it. The cast needs the icon's parent to be a LinearLayout.
        if (leftIconShow) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_icon.getLayoutParams();
            layoutParams.height = leftIconSize;
            layoutParams.width = leftIconSize;
            layoutParams.rightMargin = leftIconMarginRight;
            iv_icon.setLayoutParams(layoutParams);
            if (leftIconRes != -1) {
                iv_icon.setImageResource(leftIconRes);
            }
        }


    }

    public void setRightString(String string) {
        tv_mine_event.setText(string);
    }

    public void setLeftString(String string) {
        tv_mine_name.setText(string);
    }

    /**
     * -1 is ignored and keeps the current image; the size from initView is not applied again.
     */
    public void setLeftIcon(int iconRes) {

        if (iconRes != -1) {
            iv_icon.setImageResource(iconRes);
        }
    }


}
