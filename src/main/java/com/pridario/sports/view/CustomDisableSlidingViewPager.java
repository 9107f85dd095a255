/*
 * A ViewPager whose swipe paging can be switched off. While it is off, both touch hooks return
 * false without running the ViewPager code, so touches go to child views and parents. After
 * setScrollable(true) they behave as in ViewPager.
 */
package com.pridario.sports.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomDisableSlidingViewPager extends ViewPager {

    /**
     * Starts false, so swiping is off until setScrollable(true) is called.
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
        //不可滑动时让事件不拦截，可滑动时交给ViewPager判断
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //不可滑动时不消费事件，可滑动时交给ViewPager翻页
        return scrollable && super.onTouchEvent(ev);
    }
}
