/*
 * A reusable title bar that inflates its own layout, then uses XML attributes to show or hide a
 * back button, a title and two text menus and to pick one of four color themes. init reads the
 * attributes, adds the inflated root and can grow it by the status bar height. Only after that
 * does it bind the views, so every setter relies on init having run. By default the back button
 * hides the soft keyboard and finishes the hosting Activity. Setters can later replace the labels,
 * listeners, theme and an optional icon menu.
 */
package com.syririx.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.SystemConfig;
import com.syririx.R;

/**
 * 通用actionbar view
 */
public class Actionbar extends LinearLayout {
    private static final String TAG = "com.syririx.view.Actionbar";
    @BindView(R.id.view_actionbar_back)
    ImageView mViewActionbarBack;
    /**
     * actionbar title
     */
    @BindView(R.id.view_actionbar_title)
    TextView mViewActionbarTitle;
    /**
     * 左侧菜单[可选]
     */
    @BindView(R.id.view_actionbar_menu_2)
    TextView mViewActionbarMenu2;
    /**
     * 右侧菜单[可选]
     */
    @BindView(R.id.view_actionbar_menu_1)
    TextView mViewActionbarMenu1;
    @BindView(R.id.fl_actionbar_content)
    FrameLayout mFlActionbarContent;
    @BindView(R.id.fl_actionbar_group)
    FrameLayout mFlActionbarGroup;
    @BindView(R.id.vg_menus)
    ViewGroup mVg_menus;

    /**
     * Values of the integer theme attribute read in init; any other value skips setTheme, so only
     * the background resource from the attributes applies.
     */
    public static final int STYLE_WHITE = 1;
    public static final int STYLE_BLUE = 2;
    public static final int STYLE_GRADIENT_BLUE = 3;
    public static final int STYLE_TRANSPARENT = 4;


    public Actionbar(Context context) {
        super(context);
        init(null, 0);
    }

    public Actionbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * Both constructors pass defStyle 0, and the code-only constructor passes null attrs, so every
     * attribute takes the default given in its getter below.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.Actionbar, defStyle, 0);
        // Attributes are read by position in the Actionbar styleable array, not by generated
        // constant, so these indices must follow that array's order.
        final CharSequence menuRight = a.getText(4);
        final CharSequence menuLeft = a.getText(3);
        final CharSequence title = a.getText(6);
        // The default 2 equals STYLE_BLUE, so an Actionbar without this attribute gets the "blue"
        // theme.
        final int menuLeftColor = a.getInt(5, 2);

        final boolean showActionbarBack = a.getBoolean(0, true);
        final boolean shouldFixExtraHeight = a.getBoolean(2, true);
        final int bg = a.getResourceId(1, R.drawable.black_background);

        a.recycle();

        // For theme values 1 to 4, setTheme below overwrites this background.
        setBackgroundResource(bg);

        /*从布局文件中加载actionbar*/
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_actionbar, this, false);
        // The root is inflated without attaching and then added here as child 0, which is the
        // child that fixActionbarExtraHeight later resizes.
        addView(root);

        /*调整actionbar内容使其与状态栏对齐*/
        if (shouldFixExtraHeight) {
            // Adds the status bar height to the root's own height; for example a root of 48 px
            // with 24 px of system UI becomes 72 px, so the bar content sits below the status bar.
            int systemUIHeight = SystemConfig.getSystemUIHeight(getContext());
            int heightOld = root.getLayoutParams().height;
            int heightNew = heightOld + systemUIHeight;
            root.getLayoutParams().height = heightNew;
            root.requestLayout();
        }
        // Binding must follow addView because the bound ids live in the inflated root, and
        // Actionbar_ViewBinding throws if any of them is missing.
        ButterKnife.bind(this);

        // When the attribute is false, the default finishing listener is never installed.
        setShowBack(showActionbarBack);

        /* 设置标题与菜单 */
        if (title != null) {
            mViewActionbarTitle.setVisibility(VISIBLE);
            mViewActionbarTitle.setText(title);
        } else {
            mViewActionbarTitle.setVisibility(GONE);
        }

        // Unlike setMenuRightLabel, this checks only for null, so an empty label attribute still
        // shows the menu.
        if (menuRight != null) {
            mViewActionbarMenu1.setVisibility(VISIBLE);
            mViewActionbarMenu1.setText(menuRight);
        } else {
            mViewActionbarMenu1.setVisibility(GONE);
        }

        if (menuLeft != null) {
            mViewActionbarMenu2.setVisibility(VISIBLE);
            mViewActionbarMenu2.setText(menuLeft);
        } else {
            mViewActionbarMenu2.setVisibility(GONE);
        }
        // This value picks the whole theme, not only the left menu's color.
        switch (menuLeftColor) {
            case STYLE_WHITE:
                setTheme("white");
                break;
            case STYLE_BLUE:
                setTheme("blue");
                break;
            case STYLE_GRADIENT_BLUE:
                setTheme("gradient_blue");
                break;
            case STYLE_TRANSPARENT:
                setTheme("trans");
                break;
        }

    }

    /**
     * Hiding leaves any earlier listener in place. Showing always installs the default listener,
     * replacing one set through setOnActionbarBackClick.
     */
    public void setShowBack(boolean show) {
        mViewActionbarBack.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            mViewActionbarBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    // If the context is not an Activity, such as an application context, the click
                    // does nothing.
                    if (context instanceof Activity) {
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden with this view's window token before the Activity
                        // finishes.
                        if (inputMethodManager != null && inputMethodManager.isActive()) {
                            inputMethodManager.hideSoftInputFromWindow(Actionbar.this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }

    /**
     * Clears mVg_menus first, so at most one icon menu exists at a time. The padding is 6 dp
     * converted to pixels. The button is returned so callers can change it later.
     */
    public View setIconMenu(int drawable, OnClickListener listener) {
        mVg_menus.removeAllViews();
        int padding = DimenUtil.dip2px(getContext(), 6.0F);
        ImageButton menu = new ImageButton(getContext());
        menu.setPadding(padding, padding, padding, padding);
        menu.setBackground(null);
        menu.setImageResource(drawable);
        menu.setOnClickListener(listener);
        mVg_menus.addView(menu);
        return menu;
    }

    /**
     * Returns the first visible child of mVg_menus in child order, or null when the group is empty
     * or has no visible child.
     */
    public View getVisibleMenuView() {
        int childCount = mVg_menus.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mVg_menus.getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                return child;
            }
        }

        return null;
    }

    /*去掉为状态栏额外增加的高度*/
    public void fixActionbarExtraHeight() {
        // Subtracts the status bar height from child 0 on every call. It exactly undoes init's
        // addition only when init made one, and only for the first call.
        int systemUIHeight = SystemConfig.getSystemUIHeight(getContext());
        View actionbarRoot = getChildAt(0);
        ViewGroup.LayoutParams layoutParams = actionbarRoot.getLayoutParams();
        int height = layoutParams.height;
        layoutParams.height = height - systemUIHeight;
        actionbarRoot.requestLayout();
    }


    /**
     * Replaces the default finishing listener; a later setShowBack(true) puts the default back.
     */
    public void setOnActionbarBackClick(OnClickListener listener) {
        mViewActionbarBack.setOnClickListener(listener);
    }

    /**
     * Changes visibility only, so whatever listener is set stays in place.
     */
    public void setShowActionbarBack(boolean shouldShow) {
        mViewActionbarBack.setVisibility(shouldShow ? VISIBLE : GONE);
    }

    public void setOnMenuRightClick(OnClickListener listener) {
        mViewActionbarMenu1.setOnClickListener(listener);
    }

    public TextView getMenuRightView() {
        return mViewActionbarMenu1;
    }

    /**
     * A null or empty text hides the right menu instead of showing a blank one.
     */
    public void setMenuRightLabel(String text) {
        if (!TextUtils.isEmpty(text)) {
            mViewActionbarMenu1.setVisibility(VISIBLE);
            mViewActionbarMenu1.setText(text);
        } else {
            mViewActionbarMenu1.setVisibility(GONE);
        }
    }

    public void setOnMenuLeftClick(OnClickListener listener) {
        mViewActionbarMenu2.setOnClickListener(listener);
    }

    public void setMenuLeftLabel(String text) {
        if (!TextUtils.isEmpty(text)) {
            mViewActionbarMenu2.setVisibility(VISIBLE);
            mViewActionbarMenu2.setText(text);
        } else {
            mViewActionbarMenu2.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mViewActionbarTitle.setVisibility(VISIBLE);
            mViewActionbarTitle.setText(title);
        } else {
            mViewActionbarTitle.setVisibility(GONE);
        }
    }

    /**
     * Also fades the back icon. The null check is needed because the field is null before
     * ButterKnife.bind runs in init and after unbind clears it.
     */
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        if (mViewActionbarBack != null) {
            mViewActionbarBack.setAlpha(alpha);
        }
    }

    /**
     * Any string not listed, including "gradient_blue", takes the default gradient case. Only
     * "white" paints the content frame and uses the dark arrow; the other themes make the frame
     * transparent so the outer background shows. "trans" also forces the back button visible
     * without installing a listener.
     */
    public void setTheme(String color) {
        switch (color) {

            case "white":
                setBackgroundColor(0xffffffff);
                mFlActionbarContent.setBackgroundColor(0xffffffff);
                mViewActionbarBack.setImageResource(R.drawable.icon_left_black_middle_arrow);
                mViewActionbarTitle.setTextColor(0xff424952);
                mViewActionbarMenu1.setTextColor(0xff1c73ff);
                mViewActionbarMenu2.setTextColor(0xff1c73ff);
                break;
            case "trans":
                setBackgroundResource(R.color.translucence);
                mFlActionbarContent.setBackgroundColor(0x00000000);
                mViewActionbarBack.setImageResource(R.drawable.arrow_left);
                mViewActionbarTitle.setTextColor(0xffffffff);
                mViewActionbarMenu1.setTextColor(0xffffffff);
                mViewActionbarMenu2.setTextColor(0xffffffff);
                setShowActionbarBack(true);
                break;
            case "blue":
                setBackgroundColor(getResources().getColor(R.color.c_0e7ae6));
                mFlActionbarContent.setBackgroundColor(0x00000000);
                mViewActionbarBack.setImageResource(R.drawable.arrow_left);
                mViewActionbarTitle.setTextColor(0xffffffff);
                mViewActionbarMenu1.setTextColor(0xffffffff);
                mViewActionbarMenu2.setTextColor(0xffffffff);
                break;
            default:
                setBackgroundResource(R.drawable.hybrid_actionbar_gradient_blue);
                mFlActionbarContent.setBackgroundColor(0x00000000);
                mViewActionbarBack.setImageResource(R.drawable.arrow_left);
                mViewActionbarTitle.setTextColor(0xffffffff);
                mViewActionbarMenu1.setTextColor(0xffffffff);
                mViewActionbarMenu2.setTextColor(0xffffffff);
                break;
        }
    }

    public ImageView getmViewActionbarBack() {
        return mViewActionbarBack;
    }

    public TextView getmViewActionbarTitle() {
        return mViewActionbarTitle;
    }

    public TextView getmViewActionbarMenu2() {
        return mViewActionbarMenu2;
    }

    public TextView getmViewActionbarMenu1() {
        return mViewActionbarMenu1;
    }
}
