/*
 * Builds a dialog pinned to the bottom of the screen. The dialog has a top bar with cancel, title
 * and confirm, then a divider line, then a center view that the subclass supplies. The setters
 * only store values, and those values take effect at the next show(). Each call to show() builds a
 * new dialog and new views. Cancel only dismisses the dialog. Confirm dismisses it and then calls
 * onSubmit, so the subclass can read the state of its center view.
 */
package com.pridario.sports.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从屏幕底部弹出的选择框：顶部一栏是取消、标题、确定，下面是选择的内容
 */
public abstract class ConfirmPicker {

    protected final Activity activity;
    private int topBackgroundColor = Color.WHITE;
    /**
     * Top bar height in dp, converted through dp() in show(); 40 becomes 80 px at density 2.
     */
    private int topHeight = 40;//dp
    private int topLineColor = 0xFFDDDDDD;
    /**
     * The divider thickness is passed to the layout as raw pixels, not converted from dp.
     */
    private int topLineHeight = 1;//px
    private String titleText = "";
    private int titleTextColor = 0xFF333333;
    private int titleTextSize = 14;//sp
    private int cancelTextColor = 0xFF1E88E5;
    /**
     * The cancel and confirm sizes go to TextView.setTextSize, so they are sp like the title size.
     */
    private int cancelTextSize = 15;
    private int submitTextColor = 0xFF1E88E5;
    private int submitTextSize = 15;
    private int backgroundColor = Color.WHITE;

    protected ConfirmPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTopBackgroundColor(int topBackgroundColor) {
        this.topBackgroundColor = topBackgroundColor;
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setTopLineHeight(int topLineHeight) {
        this.topLineHeight = topLineHeight;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * 选择框中间的内容
     */
    protected abstract View makeCenterView();

    /**
     * 点了确定
     */
    protected abstract void onSubmit();

    /**
     * Each call creates a new Dialog and asks makeCenterView for a new view, so settings changed
     * between two shows apply to the second one.
     */
    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(topBackgroundColor);
        TextView cancel = makeText("取消", cancelTextColor, cancelTextSize);
        TextView title = makeText(titleText, titleTextColor, titleTextSize);
        TextView submit = makeText("确定", submitTextColor, submitTextSize);
        top.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The title has zero width and weight 1, so it fills all the space between the two buttons
        // and its text centers there.
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeight)));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topLineHeight));
        // The center view is requested on every show, so a subclass must return a fresh view each
        // time. Returning one still attached to an earlier dialog's parent would fail on addView.
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes first, so onSubmit runs after the dialog is gone. It reads
                // values the center views still hold.
                dialog.dismiss();
                onSubmit();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background removes the default dialog frame, so the root's own
        // background reaches the edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width and content height, together with BOTTOM gravity, make the dialog sit as a
        // sheet along the lower edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    protected int dp(float value) {
        // Rounds to the nearest pixel. For example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView makeText(String text, int color, int size) {
        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        // The 16 dp side padding widens the tap area of cancel and confirm inside their
        // full-height slots.
        textView.setPadding(dp(16), 0, dp(16), 0);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(size);
        return textView;
    }
}
