/*
 * Inflates view_bank_common_info into this RelativeLayout and offers setters for the bank name and
 * description texts. The constructors chain to the three-argument form with defStyleAttr -1. No
 * XML attributes are read, so the texts come only through the setters.
 */
package com.fennera.fa.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.fa.base.R;

/**
 * @Name: com.fennera.fa.base.widget
 * @Description: 银行公共布局
 */
public class BankItemView extends RelativeLayout {

    private TextView tv_bank_name;
    private TextView tv_bank_desc;

    public BankItemView(Context context) {
        this(context,null);
    }

    public BankItemView(Context context, AttributeSet attrs) {
        this(context,attrs,-1);
    }

    public BankItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_bank_common_info, this);
        tv_bank_name = rootView.findViewById(R.id.tv_bank_name);
        tv_bank_desc = rootView.findViewById(R.id.tv_bank_desc);
    }

    public void setBankName(String name){
        tv_bank_name.setText(name);
    }

    public void setBankDesc(String desc){
        tv_bank_desc.setText(desc);
    }
}
