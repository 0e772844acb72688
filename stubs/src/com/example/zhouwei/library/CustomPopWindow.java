/*
 * Stand-in for CustomPopWindow 2.x (com.example.zhouwei.library), which no registry serves.
 * Written from the app's calls: a builder over android.widget.PopupWindow that can dim the
 * activity's window while the popup shows, plus showAtLocation and dissmiss (its spelling).
 */
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {

    private final PopupWindow mPopupWindow;
    private final Window mWindow;
    private final boolean mBackgroundDark;
    private final float mDarkAlpha;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // The popup is always created focusable here, whereas the library's builder lets the
        // caller turn that off with setFocusable.
        mPopupWindow = new PopupWindow(builder.mView, builder.mWidth, builder.mHeight, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(builder.mOutsideTouchable);
        if (builder.mAnimationStyle != 0) mPopupWindow.setAnimationStyle(builder.mAnimationStyle);
        Activity activity = activityOf(builder.mContext);
        mWindow = activity == null ? null : activity.getWindow();
        mBackgroundDark = builder.mBackgroundDark;
        mDarkAlpha = builder.mDarkAlpha;
        // Dismissed by a touch outside, back or dissmiss(): the window gets its light back.
        mPopupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mBackgroundDark) setWindowAlpha(mDarkAlpha);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        if (mWindow == null) return;
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.alpha = alpha;
        mWindow.setAttributes(params);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private View mView;
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private boolean mBackgroundDark;
        private float mDarkAlpha = 0.7f;
        private int mAnimationStyle;
        private boolean mOutsideTouchable = true;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(View view) {
            mView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mBackgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int style) {
            mAnimationStyle = style;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
