/*
 * Shows one or more images full screen in a swipeable pager, taking the image list and the
 * starting page from the launching Intent. initViews reads the extras, fills the URL list, hands
 * it to a PictPagerAdapter and then moves the pager to the requested page.
 */
package com.pridario.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.activity.photo.PictPagerAdapter;
import com.pridario.sports.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {

    private List<String> mImageUrls = new ArrayList<>();
    private ViewPager mViewPager;
    private PictPagerAdapter mAdapter;
    private int item = 0;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initViews() {
        StatusBarUtil.transparencyBar(activity);
        setContentView(R.layout.activity_photo);
        Intent intent = getIntent();
        // The "isimage" extra must be present, because a null result makes equals throw. For "1",
        // "imglist" is one URL string and the first page is shown. For any other value, "imglist"
        // is a string list and "item" picks the page, defaulting to 0.
        if (intent.getStringExtra("isimage").equals("1")){
            mImageUrls.add(intent.getStringExtra("imglist"));
            item = 0;
        }else {
            // This replaces the list created at the field, so the adapter gets the Intent's own
            // list.
            mImageUrls = intent.getStringArrayListExtra("imglist");
            item = intent.getIntExtra("item", 0);
        }

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mAdapter = new PictPagerAdapter(this, mImageUrls);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(item);
    }
}
