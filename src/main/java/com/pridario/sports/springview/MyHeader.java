/*
 * Shows the pull-to-refresh header as a single text label. The label's prompt changes when the
 * drag crosses the trigger distance, when refreshing starts and when it finishes.
 */
package com.pridario.sports.springview;

import android.content.Context;
import android.widget.TextView;

public class MyHeader extends DragHandler {

    private final TextView label;

    public MyHeader(Context context) {
        super(newLabel(context, "下拉刷新"));
        label = (TextView) getView();
    }

    @Override
    public void onLimitChanged(boolean ready) {
        label.setText(ready ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void onStart() {
        label.setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        label.setText("下拉刷新");
    }
}
