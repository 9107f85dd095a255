/*
 * Adds swipe-to-reveal menus on rows of a RecyclerView. ACTION_DOWN picks the row under the finger
 * and measures its menu, and a mostly horizontal move then claims the gesture. onTouchEvent
 * scrolls that row by the finger's travel. On release, velocity or position decides whether the
 * row snaps open or shut, animated by the Scroller through computeScroll, and any vertical list
 * scroll closes the menu.
 */
package com.pridario.sports.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左滑显示菜单的列表：每行是横向布局，最后一个子view（如删除按钮）放在行宽之外，
 * 左滑时滚动整行把它露出来；点别的行、上下滑动或调用closeMenu()时收回。
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Release speed in pixels per second past which the swipe direction alone decides open or
     * shut.
     */
    private static final int SNAP_VELOCITY = 600;

    private final int touchSlop;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private ViewGroup flingView;//正在滑动或已打开菜单的行
    private int menuWidth;
    private boolean sliding;
    private float firstX, firstY, lastX;

    public SlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        trackVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // A new touch during the snap animation jumps the row to where the animation
                    // would end, so the next drag starts from a settled position.
                    scroller.abortAnimation();
                    flingView.scrollTo(scroller.getFinalX(), 0);
                }
                firstX = lastX = x;
                firstY = y;
                View child = findChildViewUnder(x, y);
                ViewGroup row = child instanceof ViewGroup ? (ViewGroup) child : null;
                // Touching another row or empty space closes the open menu before flingView
                // switches. Touching the same row keeps it open so it can be dragged shut.
                if (row != flingView) {
                    closeMenu();
                }
                flingView = row;
                // The menu is the row's last child. A row with one child, or no row at all, gives
                // width 0, which blocks sliding.
                menuWidth = row != null && row.getChildCount() > 1 ? row.getChildAt(row.getChildCount() - 1).getWidth() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSlide(e)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocity();
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Any event that is not part of a slide goes to normal list handling after the menu is
        // closed.
        if (!sliding && !(e.getActionMasked() == MotionEvent.ACTION_MOVE && startSlide(e))) {
            //列表自己滚动时收回菜单
            closeMenu();
            if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                releaseVelocity();
            }
            return super.onTouchEvent(e);
        }
        trackVelocity(e);
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left 30 px raises scrollX by 30. The value is clamped to
                // 0..menuWidth, so the row never scrolls past its menu or right of its start.
                int scrollX = (int) Math.max(0, Math.min(menuWidth, flingView.getScrollX() + lastX - x));
                flingView.scrollTo(scrollX, 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second; a negative value is leftward, which opens
                // the menu.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int from = flingView.getScrollX();
                int to;
                if (velocity < -SNAP_VELOCITY) {
                    to = menuWidth;
                } else if (velocity > SNAP_VELOCITY) {
                    to = 0;
                } else {
                    // Slow releases snap to the nearer end: with menuWidth 200, scrollX 120 opens
                    // and 90 closes.
                    to = from > menuWidth / 2 ? menuWidth : 0;
                }
                scroller.startScroll(from, 0, to - from, 0);
                invalidate();
                sliding = false;
                releaseVelocity();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset() && flingView != null) {
            flingView.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * 收回已打开的菜单
     */
    public void closeMenu() {
        scroller.abortAnimation();
        if (flingView != null) {
            flingView.scrollTo(0, 0);
        }
    }

    //横向滑动超过touchSlop且比竖向多时开始滑出菜单
    private boolean startSlide(MotionEvent e) {
        float dx = Math.abs(e.getX() - firstX);
        float dy = Math.abs(e.getY() - firstY);
        sliding = menuWidth > 0 && getScrollState() == SCROLL_STATE_IDLE && dx > touchSlop && dx > dy;
        if (sliding) {
            // Stops a parent such as a ViewPager from taking the horizontal gesture for the rest
            // of this touch.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return sliding;
    }

    private void trackVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
