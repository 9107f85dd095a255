/*
 * Shows the home screen as a two-page ViewPager holding a football and a basketball child
 * fragment, with a TabLayout kept in step with the pager and a head image that opens the host
 * activity's drawer. initView finds the views and wires two listeners: a tab selection moves the
 * pager, and a page swipe selects the matching tab. initData then builds the pager adapter, so it
 * depends on vp_home already being set by initView. Each onResume reloads the head image from the
 * stored user info.
 */
package com.pridario.sports.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.MainActivity;
import com.pridario.sports.R;
import com.pridario.sports.adapter.MyFragmentPagerAdapter;
import com.pridario.sports.home.fragment.BasketballFragment;
import com.pridario.sports.home.fragment.FootballFragment;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.AnnotateUtils;
import com.pridario.sports.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Page order is fixed by the add order in addFragment: football at index 0, basketball at
     * index 1, matched to tabs purely by position.
     */
    private List<Fragment> listfragment=new ArrayList<>();
    private ViewPager vp_home;
    private TabLayout tabLayout;
    private FootballFragment footballFragment;
    private BasketballFragment basketballFragment;
    private View view;
    private ImageView img_head;

    @Override
    protected void initView() {
        // 依赖注入
        AnnotateUtils.injectViews(getActivity());

        img_head= (ImageView) fvbi(R.id.img_home_head);
        img_head.setOnClickListener(this);

        vp_home=(ViewPager)fvbi(R.id.vp_home);
        tabLayout=(TabLayout)fvbi(R.id.tab_home);

        vp_home.setOffscreenPageLimit(0);//设置预加载的页面数量
        //设置tablayout监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            //选中Tab
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab to pager half of the two-way sync; selecting the current tab again fires
                // onTabReselected instead, and setting the pager to its current item fires no page
                // event, so the two listeners do not loop.
                vp_home.setCurrentItem(tab.getPosition());
            }
            //未选中Tab
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            //再次选择Tab
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    //viewpager页面切换监听

        vp_home.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager to tab half of the sync; it assumes the layout's TabLayout has at least as
                // many tabs as the adapter has pages.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    protected void initData() {
        addFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout made elsewhere shows up when the user comes
        // back to this screen.
        if (UserManager.getUserInfo(activity)!=null){
            String img=UserManager.getUserInfo(activity).getHeadimg();
            GlideUtil.loadImageHead(activity,img,img_head);
        }else {
            // The image view is reloaded in both branches, here with no URL because no user info
            // is stored.
            GlideUtil.loadImageHead(activity,"",img_head);
        }

    }

    private void addFragment(){
        footballFragment=new FootballFragment();
        basketballFragment=new BasketballFragment();

        listfragment.add(footballFragment);
        listfragment.add(basketballFragment);
        // The child fragment manager is used because the pages are nested inside this fragment,
        // not directly inside the activity.
        FragmentManager childFragmentManager=getChildFragmentManager();
        MyFragmentPagerAdapter myFragmentPagerAdapter=new MyFragmentPagerAdapter(childFragmentManager,listfragment);
        vp_home.setAdapter(myFragmentPagerAdapter);
        // Opens on the football page.
        vp_home.setCurrentItem(0);
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_home_head:
                ((MainActivity) getActivity()).open_closeDrawer();
                break;
        }
    }
}
