/*
 * Wraps each screen in a shared layout that holds a navigation bar, a status-bar spacer, an
 * optional background image and a frame for the page's own content. onCreate installs that layout.
 * The setContentView overloads then put the subclass's view into the frame instead of replacing
 * the whole window, so subclasses must call them after super.onCreate. Each titleAdapter overload
 * configures the bar in one chained call and installs a click listener. That listener sends back
 * clicks to onBackPressed or to a LeftViewClick, and right clicks to a RightViewClick. Every bar
 * method first looks the bar up again if needed and returns quietly when the layout has no
 * navigation bar.
 */
package com.fennera.fa.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.library_base.widget.ICTNavigate;
import com.fennera.fa.base.R;
import com.fennera.fa.base.interf.LeftViewClick;
import com.fennera.fa.base.interf.RightViewClick;
import com.fennera.fa.base.utils.StatusBarUtils;

public class TitleBaseActivity extends BaseActivity {

    /**
     * The navigation bar from activity_base_title. It is null if the layout lacks base_navigate,
     * which every bar method checks before use.
     */
    protected ICTNavigate mICTNavigate;

    /**
     * Frame inside the base layout that receives the subclass's content view.
     */
    private FrameLayout mTitleContent;

    private ImageView ivImmersiveBg;//沉浸式的背景图
    private View viewBaseStatus;//状态栏占位


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the parent's setContentView(int) directly. The override below would try to inflate
        // the base layout into mTitleContent, which is still null at this point.
        super.setContentView(R.layout.activity_base_title);
        mICTNavigate = findViewById(R.id.base_navigate);
        mTitleContent = findViewById(R.id.base_title_content);
        ivImmersiveBg = findViewById(R.id.iv_immersive_bg);
        viewBaseStatus = findViewById(R.id.view_base_status);
    }

    /**
     * 设置当前页面的内容
     *
     * @param contentView
     */
    public void setContentView(View contentView) {
        // The content fills the frame in both dimensions. Each call adds another child, so calling
        // it twice stacks two views in the frame rather than replacing the first.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        mTitleContent.addView(contentView, lp);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root drops the layout_ attributes of the inflated root view. That
        // is why the view receives its own match-parent params when it is added.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(contentView);
    }

    /**
     * 获取沉浸式view
     *
     * @return
     */
    protected ImageView getImmersiveView() {
        // Returns null when the base layout has no iv_immersive_bg.
        return ivImmersiveBg;
    }

    /**
     * 设置沉浸式样式
     */
    protected void setImmersiveView(int resId, int height) {
        if (ivImmersiveBg != null) {
            ViewGroup.LayoutParams layoutParams = ivImmersiveBg.getLayoutParams();
            // height is the image height in pixels. FIT_XY then stretches the image to fill
            // exactly that height. Nothing happens if the layout has no iv_immersive_bg.
            layoutParams.height = height;
            ivImmersiveBg.setLayoutParams(layoutParams);
            ivImmersiveBg.setScaleType(ImageView.ScaleType.FIT_XY);
            ivImmersiveBg.setImageResource(resId);
            setViewVisibility(ivImmersiveBg, View.VISIBLE);
        }
    }

    /**
     * 状态栏颜色设置
     *
     * @param isVisible true显示 false隐藏
     * @param colorRes  颜色id
     */
    protected void setStatusBarColor(boolean isVisible, int colorRes) {
        // Showing the spacer first sizes it to the status bar, so the colour covers exactly that
        // strip. Hiding uses GONE so the spacer takes no space.
        if (isVisible) {
            setStatusBarHeight();
            viewBaseStatus.setVisibility(View.VISIBLE);
            viewBaseStatus.setBackgroundResource(colorRes);
        } else {
            viewBaseStatus.setVisibility(View.GONE);
        }
    }

    /**
     * 设置状态栏高度
     */
    protected void setStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = viewBaseStatus.getLayoutParams();
        // The height comes from StatusBarUtils. The layout params must be set again for the new
        // height to take effect.
        layoutParams.height = StatusBarUtils.getStateBarNoDefaultHeight(this);
        viewBaseStatus.setLayoutParams(layoutParams);
    }

    /**
     * 标题的适配
     */
    public void titleAdapter(String leftIconAndTitle) {
        // getICTNavigate retries findViewById if onCreate found nothing, and the null check then
        // stops the chained calls. This overload turns off back, the right text and the right
        // icon, leaving only the title.
        getICTNavigate();
        if (isICTNavigateNull()) return;
        this.mICTNavigate
                .enableBack(false)
                .enableRightText(false)
                .enableRightIcon(false)
                .setTitle(leftIconAndTitle);
    }
    /**
     * 标题的适配
     *
     * @param leftIconAndTitle
     * @param leftTitle         是否显示返回
     * @param isUnlockBackClick
     */
    public void titleAdapter(String leftIconAndTitle, boolean leftTitle, boolean isUnlockBackClick) {
        // Passes straight through to the two-argument overload, which alone decides whether back
        // is shown.
        titleAdapter(leftIconAndTitle, leftTitle);
    }

    /**
     * 标题的适配
     *
     * @param leftIconAndTitle
     * @param leftTitle        是否显示返回
     */
    public void titleAdapter(String leftIconAndTitle, boolean leftTitle) {
        getICTNavigate();
        if (isICTNavigateNull()) return;
        // Back is shown only when leftTitle is true, and both right-side elements are hidden. Back
        // clicks go through onBackPressed, so a subclass that overrides onBackPressed also handles
        // the bar's back button.
        this.mICTNavigate
                .enableBack(leftTitle)
                .enableRightText(false)
                .enableRightIcon(false)
                .setTitle(leftIconAndTitle)
                .setClickListener(new ICTNavigate.ICTNavigateClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        onBackPressed();
                    }

                    @Override
                    public void onRightTextClick(View view) {

                    }

                    @Override
                    public void onRightIconClick(View view, int position) {

                    }
                });
    }

    /**
     * 标题的适配
     *
     * @param leftIconAndTitle
     * @param leftTitle
     * @param rightText
     * @param rightViewClick
     */
    public void titleAdapter(String leftIconAndTitle, boolean leftTitle, String rightText, RightViewClick rightViewClick) {
        getICTNavigate();
        if (isICTNavigateNull()) return;
        // The right text is set to rightText while the right icon stays off. A null rightViewClick
        // makes tapping the text do nothing.
        this.mICTNavigate
                .enableBack(leftTitle)
                .setRightText(rightText)
                .enableRightIcon(false)
                .setTitle(leftIconAndTitle)
                .setClickListener(new ICTNavigate.ICTNavigateClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        onBackPressed();
                    }

                    @Override
                    public void onRightTextClick(View view) {
                        if (rightViewClick != null) {
                            rightViewClick.rightViewClick();
                        }
                    }

                    @Override
                    public void onRightIconClick(View view, int position) {

                    }
                });
    }

    /**
     * 标题的适配
     *
     * @param leftIconAndTitle
     * @param leftTitle
     * @param rightText
     * @param rightTextColor
     * @param rightViewClick
     */
    public void titleAdapter(String leftIconAndTitle, boolean leftTitle, String rightText, int rightTextColor, RightViewClick rightViewClick) {
        getICTNavigate();
        if (isICTNavigateNull()) return;
        // Same as the overload above, except that the text colour is passed to the bar together
        // with the text.
        this.mICTNavigate
                .enableBack(leftTitle)
                .setRightTextColor(rightText, rightTextColor)
                .enableRightIcon(false)
                .setTitle(leftIconAndTitle)
                .setClickListener(new ICTNavigate.ICTNavigateClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        onBackPressed();
                    }

                    @Override
                    public void onRightTextClick(View view) {
                        if (rightViewClick != null) {
                            rightViewClick.rightViewClick();
                        }
                    }

                    @Override
                    public void onRightIconClick(View view, int position) {

                    }
                });
    }

    /**
     * 标题的适配
     *
     * @param title
     * @param backIcon
     * @param rightIcon
     * @param leftViewClick
     * @param rightViewClick
     */
    public void titleAdapter(String title, int backIcon, int rightIcon, final LeftViewClick leftViewClick, RightViewClick rightViewClick) {
        getICTNavigate();
        if (isICTNavigateNull()) return;
        // Unlike the boolean overloads, back is configured with a custom icon through setBackIcon.
        // Back clicks go to leftViewClick, falling back to onBackPressed when it is null. The
        // right side shows an icon, not text.
        this.mICTNavigate
                .setBackIcon(backIcon)
                .enableRightText(false)
                .setRightIcon(rightIcon)
                .setTitle(title)
                .setClickListener(new ICTNavigate.ICTNavigateClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        if (leftViewClick == null) { //如果直接用点击关闭 则默认关闭Activity
                            onBackPressed();
                        } else {
                            leftViewClick.leftViewClick();
                        }
                    }

                    @Override
                    public void onRightTextClick(View view) {

                    }

                    @Override
                    public void onRightIconClick(View view, int position) {
                        // Only position 0 triggers rightViewClick. Any other value is ignored.
                        if (position == 0) {
                            if (rightViewClick != null) {
                                rightViewClick.rightViewClick();
                            }
                        }
                    }
                });
    }

    /**
     * 标题的适配
     *
     * @param title
     * @param rightIcon
     * @param rightViewClick
     */
    public void titleAdapter(String title, int rightIcon, RightViewClick rightViewClick) {
        getICTNavigate();
        if (isICTNavigateNull()) return;
        // Back is always enabled here and uses onBackPressed. Right icon clicks follow the same
        // rule as the overload above: only position 0 reaches rightViewClick.
        this.mICTNavigate
                .enableBack(true)
                .enableRightText(false)
                .setRightIcon(rightIcon)
                .setTitle(title)
                .setClickListener(new ICTNavigate.ICTNavigateClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        onBackPressed();
                    }

                    @Override
                    public void onRightTextClick(View view) {

                    }

                    @Override
                    public void onRightIconClick(View view, int position) {
                        if (position == 0) {
                            if (rightViewClick != null) {
                                rightViewClick.rightViewClick();
                            }
                        }
                    }
                });
    }

    /**
     * 标题的适配
     *
     * @param title
     * @param backIcon
     * @param leftViewClick
     */
    public void titleAdapter(String title, int backIcon, final LeftViewClick leftViewClick) {
        getICTNavigate();
        if (isICTNavigateNull()) return;
        // Sets a custom back icon and the title only. Both right-side elements are off, so only
        // the back handler can fire.
        this.mICTNavigate
                .setBackIcon(backIcon)
                .enableRightText(false)
                .enableRightIcon(false)
                .setTitle(title)
                .setClickListener(new ICTNavigate.ICTNavigateClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        if (leftViewClick == null) { //如果直接用点击关闭 则默认关闭Activity
                            onBackPressed();
                        } else {
                            leftViewClick.leftViewClick();
                        }
                    }

                    @Override
                    public void onRightTextClick(View view) {

                    }

                    @Override
                    public void onRightIconClick(View view, int position) {

                    }
                });
    }

    /**
     * 改变颜色
     *
     * @param color
     */
    public void setICTNavigateRightTextColor(int color) {
        // These single-property setters change the bar in place and keep whatever titleAdapter
        // configured earlier.
        getICTNavigate();
        if (isICTNavigateNull()) return;
        this.mICTNavigate.setRightTextColorOnly(color);
    }

    /**
     * 设置是否可以点击
     */
    public void setICTNavigateRightTextClick(boolean isClick) {
        getICTNavigate();
        if (isICTNavigateNull()) return;
        this.mICTNavigate.enableRightClick(isClick);
    }

    /**
     * 设置背景颜色
     *
     * @param color
     */
    public void setICTNavigateBackgroundColor(int color) {
        getICTNavigate();
        if (isICTNavigateNull()) return;
        this.mICTNavigate.setICTBackgroundColor(color);
    }

    /**
     * 控件是为null
     */
    public boolean isICTNavigateNull() {
        return mICTNavigate == null;
    }

    /**
     * 获取控件
     */
    public ICTNavigate getICTNavigate() {
        // The lookup is lazy, so callers work even when mICTNavigate was never set. If the id is
        // absent, the field stays null and is looked up again on the next call.
        if (mICTNavigate == null) {
            mICTNavigate = findViewById(R.id.base_navigate);
        }
        return mICTNavigate;
    }
}
