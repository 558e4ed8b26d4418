/*
 * Row view built from view_account_item: a left name text, a right event text, an optional icon
 * and a content text. Appearance comes from the AccountItemView styleable attributes, which
 * initAttrs reads once before inflation; initView then applies only the attributes that were set.
 * Afterwards the setters change only the three texts. "Not set" is marked by -1 for the resource
 * id and dimensions and by 0 for colors.
 */
package com.fennera.fa.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.fa.base.R;

public class AccountItemView extends RelativeLayout {

    private TextView tv_account_name;
    private TextView tv_account_event;
    private ImageView iv_account_index;
    private TextView tv_account_content;
    private String stringDefault = "";

    //view ----Style

    private String leftString; //left text

    private int leftTextColor;

    private int leftTextSize;

    private int leftTextWidth; //固定宽度


    private String rightString; //right text

    private int rightTextColor;

    private int rightTextSize;

    //底部文字
    private String contentString;

    private int contentTextColor;

    private int contentTextSize;

    private int contentTextPaddingLeft;


    private int indexRes; //res

    public AccountItemView(Context context) {
        this(context,null);
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        // The shorter constructors chain to the three-argument one, passing null attrs and -1 as
        // defStyleAttr, so initialization runs exactly once.
        this(context, attrs,-1);
    }

    public AccountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
        initView(context);
    }

    private void initAttrs(Context context, AttributeSet attrs){
        // With null attrs every lookup falls back to its default, so a view created in code gets
        // every "not set" marker.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccountItemView);
        indexRes = typedArray.getResourceId(R.styleable.AccountItemView_account_index_id,-1);

        leftString = typedArray.getString(R.styleable.AccountItemView_account_left_text);
        // Because 0 is the "not set" marker, an attribute color of fully transparent black
        // (0x00000000) is treated as absent, and the layout's own color stays.
        leftTextColor = typedArray.getColor(R.styleable.AccountItemView_account_left_text_color,0);
        // getDimensionPixelOffset truncates to whole pixels; -1 means the attribute is absent.
        leftTextSize = typedArray.getDimensionPixelOffset(R.styleable.AccountItemView_account_left_text_size,-1);
        leftTextWidth = typedArray.getDimensionPixelOffset(R.styleable.AccountItemView_account_left_text_width,-1);

        rightString = typedArray.getString(R.styleable.AccountItemView_account_right_text);
        rightTextColor = typedArray.getColor(R.styleable.AccountItemView_account_right_text_color,0);
        rightTextSize = typedArray.getDimensionPixelOffset(R.styleable.AccountItemView_account_right_text_size,-1);

        contentString = typedArray.getString(R.styleable.AccountItemView_account_content_text);
        contentTextColor = typedArray.getColor(R.styleable.AccountItemView_account_content_text_color,0);
        contentTextSize = typedArray.getDimensionPixelOffset(R.styleable.AccountItemView_account_content_text_size,-1);
        //利用attrs 限定content text的padding Left
        contentTextPaddingLeft = typedArray.getDimensionPixelOffset(R.styleable.AccountItemView_account_content_text_padding_left,-1);
        // The array is recycled only after every value has been copied into the fields.
        typedArray.recycle();
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_account_item, this);
        tv_account_name = rootView.findViewById(R.id.tv_account_name);
        tv_account_event = rootView.findViewById(R.id.tv_account_event);
        iv_account_index = rootView.findViewById(R.id.iv_account_index);
        tv_account_content = rootView.findViewById(R.id.tv_account_content);

        //handle attrs
        tv_account_name.setText(leftString);
        if(leftTextColor != 0) {
            tv_account_name.setTextColor(leftTextColor);
        }
        if(leftTextSize != -1){
            // The sizes are already in pixels, so COMPLEX_UNIT_PX stops them being scaled again.
            // For example, 14sp at density 3 is read as 42 px and set as 42 px, not 126.
            tv_account_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,leftTextSize);
        }
        if(leftTextWidth != -1){
            // setWidth fixes the left text to exactly this many pixels, so the name column keeps
            // the same width on every row that uses the attribute.
            tv_account_name.setWidth(leftTextWidth);
        }

        tv_account_event.setText(rightString);
        if(rightTextColor != 0) {
            tv_account_event.setTextColor(rightTextColor);
        }
        if(rightTextSize != -1) {
            tv_account_event.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightTextSize);
        }

        // The icon is shown only when account_index_id is given; otherwise it is GONE and takes no
        // space.
        if(indexRes != -1){
            iv_account_index.setImageResource(indexRes);
            iv_account_index.setVisibility(VISIBLE);
        }else{
            iv_account_index.setVisibility(GONE);
        }

        tv_account_content.setText(contentString);
        if(contentTextColor != 0){
            tv_account_content.setTextColor(contentTextColor);
        }
        if(contentTextSize != -1) {
            tv_account_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize);
        }
        if(contentTextPaddingLeft != -1) {
            // setPadding replaces all four sides: the left side gets the value and the others
            // become 0, which overrides any padding from the layout.
            tv_account_content.setPadding(contentTextPaddingLeft, 0, 0, 0);
        }
    }

    public void setRightString(String rightString){
        tv_account_event.setText(rightString);
    }

    public void setLeftString(String leftString){
        tv_account_name.setText(leftString);
    }

    public void setContentString(String contentString){
        tv_account_content.setText(contentString);
    }

}
