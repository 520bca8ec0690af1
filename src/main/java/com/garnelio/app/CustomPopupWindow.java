/*
 * Full-screen-themed Dialog that shows one inflated layout at a screen edge or the centre, set up
 * only through Builder. build() copies the builder's settings into the dialog. On the first show()
 * the framework runs onCreate, which inflates the layout, sizes and positions the window from the
 * gravity and any custom width and height, and picks a slide animation. It then hands the root
 * view to the create listener for view binding. After every show() the window background is made
 * transparent.
 */
package com.garnelio.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义弹窗类
 */

public class CustomPopupWindow extends Dialog {


    /**
     * Called once from onCreate with the inflated root view, so callers find and bind child views
     * there rather than before show().
     */
    public static interface OnDialogCreateListener {

        void initView(CustomPopupWindow dialog, View rootView);
    }

    public static int POSITION_LEFT = Gravity.LEFT;
    public static int POSITION_RIGHT = Gravity.RIGHT;
    public static int POSITION_CENTER = Gravity.CENTER;
    public static int POSITION_TOP = Gravity.TOP;
    public static int POSITION_BOTTOM = Gravity.BOTTOM;


    /**
     * Holds one of the POSITION_ values. LEFT, RIGHT, TOP, BOTTOM and CENTER each get their own
     * sizing; any other value is sized like CENTER and gets the bottom animation.
     */
    private int mContentGravity = POSITION_BOTTOM;

    private OnDialogCreateListener mCreateListener;//自定义布局渲染回调
    private DialogInterface.OnCancelListener mCancelListener; //点击外部取消 回调

    private int mContentLayoutId;//自定义布局

    /**
     * Negative values, including MATCH_PARENT (-1) and WRAP_CONTENT (-2), make getWidthParams and
     * getHeightParams fall back to the gravity's default size.
     */
    private int mWidth, mHeight; //自定义控件的宽高

    private View mRootView; //自定义布局的根布局

    private CustomPopupWindow(Builder builder, ContextThemeWrapper context) {
        super(context, builder.themeId);
        this.mContentLayoutId = builder.contentLayoutId;
        this.mCancelListener = builder.cancelListener;
        this.mCreateListener = builder.createListener;
        this.mContentGravity = builder.contentGravity;
        this.mWidth = builder.width;
        this.mHeight = builder.height;
    }


    public static Builder builder(ContextThemeWrapper context) {
        return new Builder(context);
    }

    private void configWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = mContentGravity;
            configWindowLayoutParams(window, layoutParams);
            configWindowAnimations(window);
        }
    }


    private void configWindowLayoutParams(Window window, WindowManager.LayoutParams layoutParams) {
        int gravity = mContentGravity;
        layoutParams.gravity = gravity;
        // Side panels wrap their width and span the full height; top and bottom panels span the
        // full width. Example: CENTER with width MATCH_PARENT (-1) reaches the last branch, and
        // since -1 < 0 the width ends up WRAP_CONTENT.
        if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
            layoutParams.width = getWidthParams(WindowManager.LayoutParams.WRAP_CONTENT);
            layoutParams.height = getHeightParams(WindowManager.LayoutParams.MATCH_PARENT);
        } else if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
            layoutParams.width = getWidthParams(WindowManager.LayoutParams.MATCH_PARENT);
            // Height is taken as is here, not through getHeightParams, so the builder default
            // MATCH_PARENT fills the screen unless a height is set.
            layoutParams.height =  mHeight ;
        } else {
            layoutParams.width = getWidthParams(WindowManager.LayoutParams.WRAP_CONTENT);
            layoutParams.height = getHeightParams(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        window.setAttributes(layoutParams);
    }

    //获取自定义控件的宽
    private int getWidthParams(int width) {
        return mWidth < 0 ? width : mWidth;
    }

    //获取自定义的高
    private int getHeightParams(int height) {
        return mHeight < 0 ? height : mHeight;
    }

    //弹出动画
    private void configWindowAnimations(Window window) {
        int gravity = mContentGravity;
        switch (gravity) {
            case Gravity.LEFT:
                window.setWindowAnimations(R.style.LeftDialogAnimation);
                break;
            case Gravity.TOP:
                window.setWindowAnimations(R.style.TopDialogAnimation);
                break;
            case Gravity.RIGHT:
                window.setWindowAnimations(R.style.RightDialogAnimation);
                break;
            // Centred dialogs keep whatever animation the theme provides.
            case Gravity.CENTER:
                break;
            // BOTTOM and any combined or unknown gravity slide in from the bottom.
            default:
                window.setWindowAnimations(R.style.BottomDialogAnimation);
                break;
        }
    }

    private void configWindowBackground(Window window) {
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Edge-docked content loses the decor view's default padding so it reaches the screen
        // edge; centred content keeps the padding.
        if (mContentGravity != Gravity.CENTER) {
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    private void configContentView() {
        mRootView = View.inflate(getContext(), mContentLayoutId, null);
        setContentView(mRootView);
    }

    @Override
    public void show() {
        // On the first call super.show() creates the dialog and runs onCreate, so the window is
        // set up before its background is changed.
        super.show();
        configWindowBackground(getWindow());
    }

    //dialog 弹出回调时，把根布局和自己传递出去
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation must come before configWindow and the listener call, because mRootView is null
        // until here.
        configContentView();
        configWindow();
        if (mCreateListener != null) {
            mCreateListener.initView(this, mRootView);
        }
        // The cancel listener is attached only once the dialog is created, that is, on the first
        // show().
        setOnCancelListener(mCancelListener);
    }

    public static final class Builder {

        /**
         * Used as the Dialog theme when theme() is never called.
         */
        private int themeId = R.style.fullScreenDialog;// 默认全屏主题, popup 全屏效果
        private ContextThemeWrapper context;  //activity上下文
        private int contentLayoutId;//自定义弹出 布局
        private DialogInterface.OnCancelListener cancelListener; // 外围关闭
        private OnDialogCreateListener createListener; //子自定义布局渲染回调

        private int contentGravity = POSITION_BOTTOM;



        //自定弹出控件宽高
        private int width = WindowManager.LayoutParams.MATCH_PARENT;
        private int height = WindowManager.LayoutParams.MATCH_PARENT;


        public Builder(ContextThemeWrapper context) {
            this.context = context;
        }
        public Builder layout(int layoutId){
            this.contentLayoutId = layoutId;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }


        public Builder createListener(OnDialogCreateListener listener) {
            this.createListener = listener;
            return this;
        }

        public Builder gravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder theme(int theme) {
            this.themeId = theme;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public CustomPopupWindow build() {
            // Both settings are required. contentLayoutId defaults to 0, so a builder whose
            // layout() was never called fails here rather than at inflation in onCreate.
            if (context == null) {
                throw new IllegalStateException("context is required");
            }
            if (contentLayoutId <= 0) { //未设置弹出布局
                throw new IllegalStateException("ContentView is required");
            }
            return new CustomPopupWindow(this, context);

        }




    }
}
