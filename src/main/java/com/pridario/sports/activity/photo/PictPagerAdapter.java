/*
 * Feeds a ViewPager with one zoomable image page per URL, loading each image through Glide when
 * its page is created. A tap on an image runs the hosting Activity's back handling. Destroying a
 * page clears Glide's memory cache at once and its disk cache on a new thread. Because
 * getItemPosition reports every page as gone, a data change rebuilds all pages, and each page
 * removed empties both caches.
 */
package com.pridario.sports.activity.photo;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pridario.sports.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PictPagerAdapter extends PagerAdapter {

    private static final int MAX_SCALE = 8;
    private static final int MAX_SIZE = 4096;

    private LayoutInflater mInflater;
    private RequestManager mRequestManager;
    private List<String> mImageUrls;
    private Context context;

    public PictPagerAdapter(Context context, List<String> imageUrls) {
        mInflater = LayoutInflater.from(context);
        mRequestManager = Glide.with(context);
        mImageUrls = imageUrls;
        this.context = context;
    }
    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

        // This runs for each destroyed page, so images that were already cached are loaded from
        // their source again when their page is rebuilt.
        clearCache(context);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Context cxt = container.getContext();
        // A null parent means the root's layout_ attributes are ignored. The view is attached only
        // by container.addView below.
        View itemView = mInflater.inflate(R.layout.pict_pager_item_view, null);
        PhotoView photoView = (PhotoView) itemView.findViewById(R.id.photoView);
        photoView.setVisibility(View.VISIBLE);
        // If canLoadImage returns false, no request is made and the page stays visible with no
        // image.
        if (AndroidLifecycleUtils.canLoadImage(cxt)) {
            mRequestManager.load(mImageUrls.get(position)).into(photoView);
        }
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish(cxt);
            }

            public void onOutsidePhotoTap() {
            }
        });
        container.addView(itemView);
        return itemView;
    }

    /**
     * Uses onBackPressed rather than finish, so the Activity's own back handling runs. A Context
     * that is not an Activity, or an Activity that is already finishing, is ignored.
     */
    private void finish(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.onBackPressed();
            }
        }
    }




    public void clearCache(final Context context) {
        clearMemoryCache(context);
        // disk cache must be cleared off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearDiskCache(context);
            }
        }).start();
    }

    public void clearMemoryCache(final Context context) {
        Glide.get(context).clearMemory();
    }


    public void clearDiskCache(final Context context) {
        Glide.get(context).clearDiskCache();
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged. All
        // pages are therefore destroyed and recreated, and each destroyItem clears the Glide
        // caches.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }
}
