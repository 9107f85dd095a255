/*
 * Footer that shows one drawable, scaled down to fit inside an 8 dp padding on every side.
 */
package com.pridario.sports.springview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * 只显示一张图片的footer，列表到底时用
 */
public class DdmcFooter extends DragHandler {

    public DdmcFooter(Context context, @DrawableRes int drawableRes) {
        super(new ImageView(context));
        ImageView image = (ImageView) getView();
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // dp2px uses the system density; 8 dp at density 3 gives 24 px.
        int padding = DensityUtil.dp2px(8);
        image.setPadding(padding, padding, padding, padding);
        image.setImageResource(drawableRes);
    }
}
