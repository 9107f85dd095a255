/*
 * Wraps the one view shown during a drag, plus hooks for crossing the trigger limit and for the
 * start and end of loading. The hooks do nothing by default, so subclasses override only those
 * they need.
 */
package com.pridario.sports.springview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * SpringView拉动时在内容上方(header)或下方(footer)露出的view
 */
public abstract class DragHandler {

    private final View view;

    protected DragHandler(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * 拉过(ready为true)或退回到触发刷新/加载的距离时调用
     */
    public void onLimitChanged(boolean ready) {
    }

    /**
     * 开始刷新/加载
     */
    public void onStart() {
    }

    /**
     * 刷新/加载结束
     */
    public void onFinish() {
    }

    /**
     * Shared centered 14 sp grey label that text footers such as DefaultFooter pass to the
     * constructor.
     */
    protected static TextView newLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(14);
        label.setTextColor(Color.parseColor("#777777"));
        label.setText(text);
        return label;
    }
}
