/*
 * Text-only footer whose label follows the load: a pull prompt, a release hint past the limit,
 * loading text, then the prompt again.
 */
package com.pridario.sports.springview;

import android.content.Context;
import android.widget.TextView;

public class DefaultFooter extends DragHandler {

    private final TextView label;

    public DefaultFooter(Context context) {
        super(newLabel(context, "上拉加载更多"));
        label = (TextView) getView();
    }

    @Override
    public void onLimitChanged(boolean ready) {
        // ready switches whenever the limit is crossed in either direction.
        label.setText(ready ? "释放加载更多" : "上拉加载更多");
    }

    @Override
    public void onStart() {
        label.setText("正在加载...");
    }

    @Override
    public void onFinish() {
        label.setText("上拉加载更多");
    }
}
