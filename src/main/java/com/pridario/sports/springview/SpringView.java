/*
 * Wraps one scrolling child and lets it be dragged past its top or bottom edge to trigger refresh
 * or load-more. The touch methods decide whether a vertical move starts a drag, then turn finger
 * travel into a damped offset. Every offset change goes through moveTo, which places the content,
 * header and footer together. Releasing past limit enters REFRESHING or LOADING and parks the
 * content until onFinishFreshAndLoad animates it back; no drag can begin while busy or animating.
 */
package com.pridario.sports.springview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载的容器，只放一个子view（列表）。
 * 子view到顶后下拉超过header高度松手调用onRefresh，到底后上拉超过footer高度松手调用onLoadmore，
 * onFinishFreshAndLoad()收回。
 */
public class SpringView extends FrameLayout {

    public enum Type {
        FOLLOW,//header/footer跟着内容移动
        OVERLAP//header/footer固定在内容后面
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /**
     * Finger travel is halved, so reaching limit takes a drag of twice limit.
     */
    private static final float DAMPING = 0.5f;
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final int touchSlop;
    private final int limit = DensityUtil.dp2px(60);//header/footer的高度，也是触发需要的距离
    private Type type = Type.OVERLAP;
    private OnFreshListener listener;
    private DragHandler header;
    private DragHandler footer;
    private View contentView;
    private float offset;//内容的位移，>0下拉，<0上拉
    private int state = IDLE;
    private boolean dragging;
    private boolean pullDown;
    private boolean ready;
    private float downX, downY, lastY;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only inflation calls this, so a SpringView built in code keeps contentView null and
        // never drags. Header and footer are later inserted at index 0, after which getChildAt(0)
        // no longer returns the content; the reference taken here stays valid.
        contentView = getChildAt(0);
    }

    public void setType(Type type) {
        this.type = type;
        moveTo(offset);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHandler header) {
        this.header = replace(this.header, header, Gravity.TOP);
        moveTo(offset);
    }

    public void setFooter(DragHandler footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
        moveTo(offset);
    }

    /**
     * 结束刷新或加载，内容回到原位
     */
    public void onFinishFreshAndLoad() {
        if (state == IDLE) {
            return;
        }
        (state == REFRESHING ? header : footer).onFinish();
        state = IDLE;
        animateTo(0);
    }

    /**
     * The new handler's view gets height limit and sticks to the given edge. Any old view is
     * removed first, so only one of each stays attached, and handler must not be null.
     */
    private DragHandler replace(DragHandler old, DragHandler handler, int gravity) {
        if (old != null) {
            removeView(old.getView());
        }
        //放在最底层，OVERLAP时被内容盖住
        addView(handler.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, limit, gravity));
        return handler;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = startDrag(ev);
                break;
        }
        // Once startDrag succeeds, returning true takes the rest of the gesture from the child, so
        // later moves arrive in onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startDrag(ev);
                    break;
                }
                // Example: offset 0 and the finger moves 40 px down since the last event, so next
                // is 20.
                float next = offset + (ev.getY() - lastY) * DAMPING;
                lastY = ev.getY();
                //只在开始拉的方向上移动
                moveTo(pullDown ? Math.max(next, 0) : Math.min(next, 0));
                // The handler hears only when |offset| crosses limit in either direction, not on
                // every move.
                if (ready != (Math.abs(offset) >= limit)) {
                    ready = !ready;
                    (pullDown ? header : footer).onLimitChanged(ready);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                break;
        }
        // Returning true also claims ACTION_DOWN when no child takes it, so the rest of the
        // gesture keeps arriving here.
        return true;
    }

    //竖向拉动超过touchSlop，且子view在这个方向上已滚到头时开始拖动
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (state != IDLE || contentView == null || (animator != null && animator.isRunning())
                || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        pullDown = dy > 0;
        boolean start = pullDown ? header != null && !contentView.canScrollVertically(-1)
                : footer != null && !contentView.canScrollVertically(1);
        if (start) {
            // Resetting lastY makes the offset grow from this point, so the touch-slop distance
            // already travelled is not counted.
            lastY = ev.getY();
            ready = false;
        }
        return start;
    }

    private void release() {
        // Only a release at or past limit starts work. The content then parks at ±limit so the
        // header or footer stays in view until onFinishFreshAndLoad.
        if (ready && pullDown) {
            state = REFRESHING;
            header.onStart();
            animateTo(limit);
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (ready) {
            state = LOADING;
            footer.onStart();
            animateTo(-limit);
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            animateTo(0);
        }
        ready = false;
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the live offset lets a release or finish continue smoothly from wherever
        // the content is, over 200 ms.
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void moveTo(float value) {
        offset = value;
        if (contentView != null) {
            contentView.setTranslationY(value);
        }
        if (header != null) {
            // In FOLLOW the header sits limit above the content's top. With limit 180 px and
            // offset 30, it moves to -150, its bottom edge touching the content. In OVERLAP it
            // stays put and is uncovered as the content slides away.
            place(header.getView(), value > 0, type == Type.FOLLOW ? value - limit : 0);
        }
        if (footer != null) {
            place(footer.getView(), value < 0, type == Type.FOLLOW ? value + limit : 0);
        }
    }

    private static void place(View view, boolean shown, float translationY) {
        view.setVisibility(shown ? VISIBLE : INVISIBLE);
        view.setTranslationY(translationY);
    }
}
