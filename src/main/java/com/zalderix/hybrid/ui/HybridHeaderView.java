/*
 * Renders a web-page header bar from H5Header data. An inflated layout supplies the title, back
 * arrow, menu strip and a mask overlay. updateHeader merges each incoming header into the stored
 * one and then redraws: it rebuilds the menu items, loading each icon from a local drawable or
 * through Glide, and wires taps to pass the item's click string to the IHybridNativeInterface
 * given by setJsCallback. setTheme then colors the group, the content area, the title and the menu
 * labels, and records the chosen theme and background color for callers to read. The static
 * default theme is shared by all instances and is read at construction and whenever a theme is
 * empty.
 */
package com.zalderix.hybrid.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderix.common.utils.SystemConfig;
import com.zalderix.hybrid.R;
import com.zalderix.hybrid.core.IHybridNativeInterface;
import com.zalderix.hybrid.protocol.H5Header;
import com.bumptech.glide.Glide;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class HybridHeaderView extends LinearLayout {
    /**
     * Theme names that setTheme matches; any other string falls to its default branches.
     */
    public static final String BLUE = "blue";
    public static final String WHITE = "white";
    public static final String TRANS = "trans";
    public static final String RED = "red";
    public static final String GRADIENT_BLUE = "gradient_blue";

    /**
     * Source-retained marker for theme parameters; it carries no list of values, so any string
     * compiles where it is used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme {
    }

    /**
     * Shared by all instances; set by setDefaultTheme and used when a view is constructed or when
     * setTheme gets an empty theme. Changing it does not restyle views that already exist.
     */
    protected static String DEFAULT_THEME = BLUE;

    private IHybridNativeInterface mJsCallback;
    private View mHybridMask;

    private FrameLayout mHybridHeaderGroup;
    private ViewGroup mHybridHeaderContent;
    private TextView tvTitle;
    private ImageView imBack;
    private ViewGroup vgMenus;

    /**
     * Holds the theme last applied by setTheme, after empty input has been replaced, or the
     * default from construction.
     */
    private String mCurrentTheme;
    /**
     * Stays 0 until setTheme runs for the first time.
     */
    private int mCurrentBackgroundColor;

    /**
     * Merged header state. The first header passed to updateHeader is stored by reference, and
     * later headers overwrite only the fields they set.
     */
    private H5Header mData;

    public HybridHeaderView(Context context) {
        super(context);
        mCurrentTheme = DEFAULT_THEME;
        init(null, 0);
    }

    public HybridHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCurrentTheme = DEFAULT_THEME;
        init(attrs, 0);
    }

    public HybridHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCurrentTheme = DEFAULT_THEME;
        init(attrs, defStyle);
    }

    /**
     * Inflates with attachToRoot false so the child views can be looked up and wired before the
     * root is added to this view at the end. attrs and defStyle are not read.
     */
    private void init(AttributeSet attrs, int defStyle) {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hybrid_header_view, this, false);

        mHybridMask = view.findViewById(R.id.hybrid_mask);
        mHybridHeaderGroup = view.findViewById(R.id.hybrid_header_group);
        // Extend the header by the system UI height once it has been laid out
        mHybridHeaderGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the height grow only once; otherwise every
                // later layout pass would add the system UI height again.
                mHybridHeaderGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Adds to the height already in the layout params, e.g. a 48px header with a 24px
                // system UI height becomes 72px; requestLayout applies the change.
                mHybridHeaderGroup.getLayoutParams().height += SystemConfig.getSystemUIHeight(getContext());
                mHybridHeaderGroup.requestLayout();
            }
        });
        mHybridHeaderContent = view.findViewById(R.id.hybrid_header_content);
        tvTitle = view.findViewById(R.id.hybrid_headerview_title);
        vgMenus = view.findViewById(R.id.hybrid_headerview_menus);
        imBack = view.findViewById(R.id.hybrid_headerview_back);
        imBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the host only when the inflating context is an Activity; otherwise
                // the tap does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        addView(view);
    }

    public void hideMask() {
        mHybridMask.setVisibility(View.GONE);
    }

    /**
     * Each call reveals the mask with the given color and alpha (0 to 1 as View.setAlpha takes it)
     * and installs an empty click listener so taps stop at the mask. hideMask undoes only the
     * visibility.
     */
    public void showMask(int color, float alpha) {
        mHybridMask.setVisibility(View.VISIBLE);
        mHybridMask.setAlpha(alpha);
        mHybridMask.setBackgroundColor(color);
        mHybridMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume clicks so they don't reach views below the mask
            }
        });
    }


    /**
     * Affects views constructed afterwards and later empty-theme calls to setTheme. Any string is
     * stored, so unknown names reach setTheme's default branches.
     */
    public static void setDefaultTheme(@Theme String theme) {
        DEFAULT_THEME = theme;
    }

    public static String getDefaultTheme() {
        return DEFAULT_THEME;
    }

    public H5Header getData() {
        return mData;
    }

    /**
     * Merges first and then renders. Title and theme overwrite only when non-empty, the Boolean
     * fields only when non-null, and the menu only when it has items, so an empty list never
     * clears existing menus. For example, stored {title A, visible true} merged with {title "",
     * visible false} gives {title A, visible false} and hides the bar. header must not be null,
     * since both branches dereference it.
     */
    public void updateHeader(H5Header header) {
        if (mData == null) {
            mData = header;
        } else {
            String title = header.getTitle();
            if (!TextUtils.isEmpty(title)) {
                mData.setTitle(title);
            }

            Boolean hasback = header.getHasback();
            if (hasback != null) {
                mData.setHasback(hasback);
            }

            Boolean pullenable = header.getPullenable();
            if (pullenable != null) {
                mData.setPullenable(pullenable);
            }

            Boolean visible = header.getVisible();
            if (visible != null) {
                mData.setVisible(visible);
            }

            List<H5Header.MenuBean> menu = header.getMenu();
            if (menu != null && !menu.isEmpty()) {
                mData.setMenu(menu);
            }

            String theme = header.getTheme();
            if (!TextUtils.isEmpty(theme)) {
                mData.setTheme(theme);
            }
        }
        // Rendering reads only the merged state, never the argument directly.
        H5Header data = mData;

        Boolean visible = data.getVisible();
        // A null visibility counts as hidden, so a header that never sets visible leaves the bar
        // gone.
        if (visible != null && visible) {
            setVisibility(VISIBLE);

            // The back arrow shows only for an explicit true; null hides it.
            imBack.setVisibility(Boolean.TRUE.equals(data.getHasback()) ? VISIBLE : GONE);
            tvTitle.setText(data.getTitle());

            // menu
            List<H5Header.MenuBean> menu = data.getMenu();
            // Old items are cleared before the rebuild so repeated updates do not stack menus.
            // With no menu, the theme is still applied before returning.
            vgMenus.removeAllViews();
            if (menu == null || menu.isEmpty()) {
                setTheme(data.getTheme());
                return;
            }

            LayoutInflater inflater = LayoutInflater.from(getContext());
            int size = menu.size();
            for (int i = 0; i < size; ++i) {
                H5Header.MenuBean menuBean = menu.get(i);

                View view = inflater.inflate(R.layout.hybrid_headerview_menu_item, vgMenus, false);
                String key = menuBean.getKey();
                ImageView imLogo = view.findViewById(R.id.hybrid_headerview_menu_item_icon);
                // A key with a bundled drawable sets this flag so the remote icon is skipped. Only
                // "calendar" is bundled; any other or empty key falls through to Glide with the
                // icon URL.
                boolean loadLocalSrc = false;
                if (!TextUtils.isEmpty(key)) {
                    //noinspection SwitchStatementWithTooFewBranches
                    switch (key) {
                        case "calendar":
                            loadLocalSrc = true;
                            imLogo.setImageResource(R.drawable.hybrid_icon_calendar);
                            break;
                        default:
                            break;
                    }
                }

                if (!loadLocalSrc) {
                    Glide.with(getContext())
                            .load(menuBean.getIcon())
                            .into(imLogo);
                }

                TextView tvMenuName = view.findViewById(R.id.hybrid_headerview_menu_item_label);
                String label = menuBean.getLabel();
                if (TextUtils.isEmpty(label)) {
                    tvMenuName.setVisibility(GONE);
                } else {
                    tvMenuName.setVisibility(VISIBLE);
                    tvMenuName.setText(label);
                }

                String clickCb = menuBean.getClick();
                // The click string is stored as the view's tag for menuOnClickListener. Items
                // without one get no listener and ignore taps.
                if (!TextUtils.isEmpty(clickCb)) {
                    view.setTag(clickCb);
                    view.setOnClickListener(menuOnClickListener);
                }

                vgMenus.addView(view);
            }

            // The theme is applied after the items exist so setTheme can recolor their labels.
            setTheme(data.getTheme());
        } else {
            setVisibility(GONE);
        }
    }

    public void setJsCallback(IHybridNativeInterface jsCallback) {
        mJsCallback = jsCallback;
    }

    /**
     * Shared by all menu items. It runs the tapped item's tag through the JS callback and does
     * nothing until setJsCallback has supplied one.
     */
    private OnClickListener menuOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (mJsCallback == null || tag == null) {
                return;
            }

            mJsCallback.processJs((String) tag);
        }
    };

    public String getCurrentTheme() {
        return mCurrentTheme;
    }

    public int getCurrentBackgroundColor() {
        return mCurrentBackgroundColor;
    }

    /**
     * Two switches set different layers. The first picks the text color and
     * mCurrentBackgroundColor, plus the back icon for white and blue; the second paints the group
     * and content views. For example, "red" gets white text and red on both layers through the
     * second switch's default. "gradient_blue" keeps the starting value in mCurrentBackgroundColor
     * but paints the group from a drawable.
     */
    public void setTheme(@Theme String theme) {
        // Null or empty input falls back to the shared default.
        if (TextUtils.isEmpty(theme)) {
            theme = DEFAULT_THEME;
        }

        mCurrentTheme = theme;

        // content
        int mainTextColor = Color.WHITE;
        // This starting value remains for themes the first switch does not name, such as
        // gradient_blue or unknown strings.
        mCurrentBackgroundColor = 0xFF09A9E5;
        switch (theme) {
            case RED:
                mainTextColor = Color.WHITE;
                mCurrentBackgroundColor = Color.RED;
                break;
            case WHITE:
                mainTextColor = 0xFF424952;
                mCurrentBackgroundColor = Color.WHITE;
                imBack.setImageResource(R.drawable.hybrid_icon_back_grey);
                break;
            case BLUE:
                mainTextColor = Color.WHITE;
                mCurrentBackgroundColor = 0xFF09A9E5;
                imBack.setImageResource(R.drawable.arrow_left);
                break;
            case TRANS:
                mainTextColor = Color.WHITE;
                mCurrentBackgroundColor = Color.TRANSPARENT;
                break;
            default:
                mainTextColor = Color.WHITE;
        }

        // group
        switch (theme) {
            case WHITE:
                mHybridHeaderGroup.setBackgroundColor(0xFFCFCFD3);
                mHybridHeaderContent.setBackgroundColor(Color.WHITE);
                break;
            case GRADIENT_BLUE:
                mHybridHeaderGroup.setBackgroundResource(R.drawable.hybrid_actionbar_gradient_blue);
                mHybridHeaderContent.setBackgroundColor(Color.TRANSPARENT);
                break;
            case BLUE:
                // Blue takes the group color from the colorTheme resource, so it can differ from
                // the mCurrentBackgroundColor recorded above.
                mHybridHeaderGroup.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                mHybridHeaderContent.setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                mHybridHeaderGroup.setBackgroundColor(mCurrentBackgroundColor);
                mHybridHeaderContent.setBackgroundColor(mCurrentBackgroundColor);
        }

        // title
        tvTitle.setTextColor(mainTextColor);

        // update menu text color
        if (vgMenus.getVisibility() == VISIBLE) {
            // Runs only while the strip is visible. Every child must contain the label view, which
            // the items inflated in updateHeader do.
            int childCount = vgMenus.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = vgMenus.getChildAt(i);
                TextView childText = child.findViewById(R.id.hybrid_headerview_menu_item_label);
                childText.setTextColor(mainTextColor);
            }
        }
    }

    /**
     * Changes only the shown text; mData keeps its old title, so the next updateHeader redraws
     * that title unless it brings a new one.
     */
    public void updateTitle(String title) {
        tvTitle.setText(title);
    }
}
