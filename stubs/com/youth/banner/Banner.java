// Stand-in for Banner (com.youth.banner), not served by any registry: a ViewPager of images, each
// drawn by the given ImageLoader, with the page's title along the bottom. Style and indicator
// settings are accepted; this stand-in has one look.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final TextView title;
    private ImageLoader imageLoader;
    private List<Object> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private OnBannerListener listener;
    /**
     * Autoplay stays off in this stub until isAutoPlay(true) is called, whereas Banner turns its
     * pages on its own by default.
     */
    private boolean autoPlay;
    private int delayTime = 3000;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x66000000);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding / 2, padding, padding / 2);
        title.setVisibility(GONE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    /**
     * The style is ignored here. Banner uses it to choose dot, number or title indicators, and
     * shows titles only for a style that includes them. This stub shows any titles it is given.
     */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    /**
     * Ignored in this stub, which draws no indicator, whereas Banner moves its indicator to the
     * given gravity.
     */
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = new ArrayList<Object>(images);
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = new ArrayList<>(titles);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the pages set so far, from the first, and starts turning them if autoplay is on. */
    public Banner start() {
        removeCallbacks(nextPage);
        pager.setAdapter(new Pages());
        showTitle(0);
        if (autoPlay) {
            postDelayed(nextPage, delayTime);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void showTitle(int position) {
        if (position < titles.size()) {
            title.setText(titles.get(position));
            title.setVisibility(VISIBLE);
        } else {
            title.setVisibility(GONE);
        }
    }

    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
