/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry serves.
 * Written from the app's calls. init() lays the activity's content under a coloured status bar
 * with the platform Window API: the status bar's icons (dark or light), its colour and the
 * navigation bar's colour, each blended towards its "transform" colour by barAlpha, and the
 * background of the views that follow that transform. setTitleBar pads a title bar by the status
 * bar's height so that it sits below the bar's icons.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class ImmersionBar {

    private Activity mActivity;
    private boolean mStatusBarTransformEnable = true;
    private boolean mDarkFont;
    private int mStatusBarColor = Color.TRANSPARENT;
    private int mStatusBarTransform = Color.BLACK;
    private int mNavigationBarColor = Color.BLACK;
    private int mNavigationBarTransform = Color.BLACK;
    private float mAlpha;
    private final List<View> mTransformViews = new ArrayList<>();

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** A fragment's bar is its activity's bar. */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** Moves the title bar below the status bar: its padding and a fixed height grow by that bar's height. */
    public static void setTitleBar(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** false keeps the status bar's own colour whatever barAlpha is; the following views still transform. */
    public ImmersionBar statusBarColorTransformEnable(boolean enable) {
        mStatusBarTransformEnable = enable;
        return this;
    }

    /**
     * The icon colour that Meizu's Flyme OS takes from the app. Stock Android has only dark or
     * light icons (statusBarDarkFont), so there is nothing to apply it to.
     */
    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        mDarkFont = dark;
        return this;
    }

    public ImmersionBar statusBarColorTransform(int colorRes) {
        mStatusBarTransform = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar navigationBarColorTransform(int colorRes) {
        mNavigationBarTransform = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    /** The view's background follows the status bar's transform colour, faded in by barAlpha. */
    public ImmersionBar addViewSupportTransformColor(View view) {
        if (!mTransformViews.contains(view)) mTransformViews.add(view);
        return this;
    }

    /** 0 shows the bars' own colours, 1 their transform colours. */
    public ImmersionBar barAlpha(float alpha) {
        mAlpha = alpha;
        return this;
    }

    public void init() {
        if (mActivity == null) return;
        Window window = mActivity.getWindow();
        // Android 4.4 can only lay the content under a translucent status bar, with no colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            applyColors(window);
        }
        int viewColor = fade(Color.TRANSPARENT, mStatusBarTransform, mAlpha);
        for (View view : mTransformViews) {
            view.setBackgroundColor(viewColor);
        }
    }

    private void applyColors(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark icons exist from Android 6 (M).
        if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(mStatusBarTransformEnable
                ? fade(mStatusBarColor, mStatusBarTransform, mAlpha) : mStatusBarColor);
        window.setNavigationBarColor(fade(mNavigationBarColor, mNavigationBarTransform, mAlpha));
    }

    /** From a transparent colour only the alpha changes, so the colour fades in rather than darkens. */
    private static int fade(int from, int to, float alpha) {
        if (Color.alpha(from) == 0) {
            return ColorUtils.setAlphaComponent(to, Math.round(Color.alpha(to) * alpha));
        }
        return ColorUtils.blendARGB(from, to, alpha);
    }

    /** Lets go of the activity and the views. */
    public void destroy() {
        mTransformViews.clear();
        mActivity = null;
    }
}
