/*
 * Shows the items as a tappable list in the center of a ConfirmPicker. Tapping a row only moves
 * selectedIndex and recolors the rows. The listener is told only when confirm is pressed, and it
 * gets the index and item selected at that moment. Each row's text is String.valueOf of its item,
 * so the item's toString decides what is shown.
 */
package com.pridario.sports.pickers.picker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridario.sports.pickers.common.LineConfig;
import com.pridario.sports.pickers.listeners.OnItemPickListener;

/**
 * 单项选择：点一项选中，点确定回调选中的项
 */
public class SinglePicker<T> extends ConfirmPicker {

    private final T[] items;
    private int selectedIndex = 0;
    private int selectedTextColor = 0xFF1E88E5;
    private int unSelectedTextColor = 0xFF999999;
    private LineConfig lineConfig = new LineConfig();
    private int itemWidth = 0;//dp，0为铺满
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, T[] items) {
        super(activity);
        this.items = items;
    }

    /**
     * 普通列表本来就不循环
     */
    public void setCanLoop(boolean canLoop) {
    }

    /**
     * 普通列表没有滚轮的弧形效果
     */
    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        this.unSelectedTextColor = unSelectedTextColor;
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * 超出范围的下标不起作用
     */
    public void setSelectedIndex(int selectedIndex) {
        // Keeps the index usable by items[selectedIndex] in onSubmit. With 5 items, only 0 to 4
        // pass.
        if (selectedIndex >= 0 && selectedIndex < items.length) {
            this.selectedIndex = selectedIndex;
        }
    }

    public void setOnItemPickListener(OnItemPickListener<T> onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    @Override
    protected View makeCenterView() {
        // Resource id 0 is never inflated, because getView is overridden and builds its own
        // TextView.
        final ArrayAdapter<T> adapter = new ArrayAdapter<T>(activity, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are TextViews created below, so the cast holds. Only new rows get
                // the fixed size and padding.
                TextView textView = (TextView) convertView;
                if (textView == null) {
                    textView = new TextView(activity);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(16);
                    textView.setPadding(0, dp(12), 0, dp(12));
                }
                textView.setText(String.valueOf(getItem(position)));
                // The color is reset on every bind, so a recycled row never keeps the highlight of
                // its previous position.
                textView.setTextColor(position == selectedIndex ? selectedTextColor : unSelectedTextColor);
                return textView;
            }
        };
        ListView listView = new ListView(activity);
        listView.setDivider(new ColorDrawable(lineConfig.getLineColor()));
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        // Scrolls so that the initially selected row is visible when the list opens.
        listView.setSelection(selectedIndex);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the index that onSubmit reads, then redraws the rows so the old
                // highlight clears.
                selectedIndex = position;
                adapter.notifyDataSetChanged();
            }
        });

        FrameLayout center = new FrameLayout(activity);
        // A positive itemWidth is in dp and the list is centered; 120 at density 2 gives 240 px.
        // Zero or less makes the list span the full width.
        int width = itemWidth > 0 ? dp(itemWidth) : ViewGroup.LayoutParams.MATCH_PARENT;
        center.addView(listView, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        return center;
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null) {
            // If no listener is set, the confirmed pick is dropped.
            onItemPickListener.onItemPicked(selectedIndex, items[selectedIndex]);
        }
    }
}
