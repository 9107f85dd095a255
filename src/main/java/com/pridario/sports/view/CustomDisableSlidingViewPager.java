package com.pridario.sports.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomDisableSlidingViewPager extends ViewPager {

    /**
     * Defaults to false. In that state the pager neither intercepts nor handles swipes, so touches
     * reach child views and pages change only through setCurrentItem.
     */
    private boolean scrollable = false;//用来标记是否可以滑动

    public CustomDisableSlidingViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomDisableSlidingViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //让事件不拦截
        return scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //不消费事件
        return scrollable;
    }
}
