/*
 * A ViewPager whose swipe paging can be turned off and whose single-argument setCurrentItem can
 * skip the slide animation.
 */
package com.pridario.sports.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;//为true时不能左右滑动
    private boolean scrollAnim = true;//为false时setCurrentItem不带滑动动画

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setScrollAnim(boolean scrollAnim) {
        this.scrollAnim = scrollAnim;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload follows scrollAnim; setCurrentItem(item, smooth) still uses its own
        // argument.
        super.setCurrentItem(item, scrollAnim);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With noScroll set, neither method handles touches, so swipes pass to the children or up
        // to the parent. setCurrentItem still changes pages.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
