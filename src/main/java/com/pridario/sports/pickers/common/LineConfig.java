/*
 * Holds a divider color and a separate alpha, and merges the two into one ARGB color for drawing.
 */
package com.pridario.sports.pickers.common;

import android.graphics.Color;

/**
 * 选项之间分隔线的颜色和透明度
 */
public class LineConfig {

    private int color = 0xFFDDDDDD;
    private int alpha = 255;

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * 带上透明度的线颜色
     */
    public int getLineColor() {
        // The color's own alpha byte is dropped and replaced by alpha.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
