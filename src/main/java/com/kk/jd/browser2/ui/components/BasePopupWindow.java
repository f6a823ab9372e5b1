/*
 * Base class for popups built around a content view: the view-and-width constructor makes a
 * focusable window that wraps its content's height, then calls the subclass's setupViews and
 * setupListeners in that order.
 */
package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 基础pop对话框
 *
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected View contentView;

    public BasePopupWindow() {
    }

    public BasePopupWindow(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The hooks run inside this constructor, before any subclass field initializers, so they can
     * use findViewById but not the subclass's own initialized fields.
     */
    public BasePopupWindow(View contentView, int width){
        super(contentView, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
        this.contentView = contentView;
        setBackgroundDrawable(new BitmapDrawable());
        setupViews();
        setupListeners();
    }

    public abstract void setupViews();

    public abstract void setupListeners();

    public final View findViewById(int id) {
        return contentView.findViewById(id);
    }
}
