/*
 * Narrows the inherited line-up view to the home side. It supplies the home players and the layout
 * inflated for each player's marker.
 */
package com.pridario.sports.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pridario.sports.R;
import com.pridario.sports.entity.ZengrongEntity;

import java.util.List;

/**
 * The home side of the line-up: ImageLayoutAway's markers for lineup.getHome().
 */
public class ImageLayout extends ImageLayoutAway {

    public ImageLayout(Context context) {
        super(context);
    }

    public ImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    List<? extends ZengrongEntity.DataBean.HomeBean> players() {
        // Reads the inherited lineup field at call time.
        return lineup.getHome();
    }

    @Override
    int pointLayout() {
        return R.layout.layout_img_point;
    }
}
