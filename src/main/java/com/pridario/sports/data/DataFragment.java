/*
 * Shows a sports data screen whose tabs are fetched from one of two navigation endpoints, football
 * or basketball. The choice is a stored key read in initView. initData then sets the title and
 * calls getHometab, which rebuilds the tab lists and attaches a new pager adapter. Tapping the
 * title opens a drop-down pop-up whose two items store a new key and reload the tabs. The avatar
 * opens the host activity's drawer.
 */
package com.pridario.sports.data;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.MainActivity;
import com.pridario.sports.R;
import com.pridario.sports.data.adapter.SectionsPagerAdapter;
import com.pridario.sports.entity.FootballHomeEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists are filled in step, so the name at index i belongs to the id at index i, and both are
 * passed to the adapter together.
 */
public class DataFragment extends BaseFragment implements View.OnClickListener{

    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView img_head;
    private TextView tv_title,tv_fball,tv_bball;
    PopupWindow popupWindow;
    private String tabid;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Display names of the tabs, parallel to tabList_id.
     */
    List<String> tabList = new ArrayList<>();
    List<String> tabList_id = new ArrayList<>();
    @Override
    protected int setLayout() {
        return R.layout.fragment_data;
    }

    @Override
    protected void initView() {
        // The key stored here by the pop-up items selects which endpoint initData loads.
        tabid = UserManager.getDataTab(activity,StringUtils.DATA_KEY);
        img_head = (ImageView) fvbi(R.id.img_home_head);
        img_head.setOnClickListener(this);
        viewPager = (NoScrollViewPager) fvbi(R.id.view_pager);
        tabLayout = (TabLayout) fvbi(R.id.tabs);
        tv_title = (TextView) fvbi(R.id.tv_data_title);
        tv_title.setOnClickListener(this);
        viewPager.setNoScroll(false);//有弹性滑动
        viewPager.setScrollAnim(false);
    }

    @Override
    protected void initData() {
        //获取数据
        if(tabid.equals("f")){
            tv_title.setText("足球");
            getHometab("http://203.0.113.10/sportapi/home/football/special/nav");
        }else{
            tv_title.setText("篮球");
            getHometab("http://203.0.113.10/sportapi/home/basketball/special/nav");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so an avatar changed elsewhere shows on return. With no user,
        // an empty path is passed so the image is reset instead of keeping an old head.
        if (UserManager.getUserInfo(activity) != null) {
            String head = UserManager.getUserInfo(activity).getHeadimg();
            GlideUtil.loadImageHead(activity,head,img_head);
        }else{
            GlideUtil.loadImageHead(activity,"",img_head);
        }
    }

    /**
     * 设置tab数据
     * @param url
     */
    private void getHometab(String url){
        OkGoUtils.getInstance().getByOkGo(url,null,null,FootballHomeEntity.class,new Callback<FootballHomeEntity>(){
            @Override
            public void onSuccess(FootballHomeEntity footballHomeEntity, int id) {
                // Only a response with code 0 and non-null data replaces the tabs, while the
                // fragment is still attached. Any other response leaves the current tabs showing.
                if (footballHomeEntity.getCode() == 0 && footballHomeEntity.getData() != null && isAdded()) {
                    tabList.clear();//清空集合
                    tabList_id.clear();
                    // The lists are cleared first, so a reload after switching sport replaces the
                    // tabs instead of appending to them.
                    for (int i =0;i<footballHomeEntity.getData().size();i++){
                        tabList.add(footballHomeEntity.getData().get(i).getCname());
                        tabList_id.add(footballHomeEntity.getData().get(i).getMatchevent_id());
                    }

                    // A fresh adapter is built on each successful load rather than updating the
                    // old one.
                    SectionsPagerAdapter adapter = new SectionsPagerAdapter(getActivity(), getChildFragmentManager(), tabList,tabList_id);
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);//tab的点击和滑动与viewpager滑动联动
                    // Up to five tabs keep the layout's existing mode. With six or more, for
                    // example, tabs switch to scrollable so they are not squeezed.
                    if(tabLayout.getTabCount() >5){
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            // A failed request does nothing, so the previously loaded tabs, if any, stay on
            // screen.
            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }


    //展开弹窗
    private void showAnimation() {
        // Each tap on the title builds a new pop-up and replaces the field, so the dismiss calls
        // in the item listeners act on the window just shown.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.top_popup, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tv_fball = (TextView) popupView.findViewById(R.id.tv_top_football);
        tv_bball = (TextView) popupView.findViewById(R.id.tv_top_backedball);
        // manager is assigned only here, so showFragment relies on this method having run before
        // it.
        manager = getChildFragmentManager();
        tv_fball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is persisted so that the next initView picks up this sport.
                UserManager.setDataTab(activity,StringUtils.DATA_KEY,"f");
                tv_title.setText("足球");
                popupWindow.dismiss();
                getHometab("http://203.0.113.10/sportapi/home/football/special/nav");
            }
        });
        tv_bball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserManager.setDataTab(activity,StringUtils.DATA_KEY,"b");
                tv_title.setText("篮球");
                popupWindow.dismiss();
                getHometab("http://203.0.113.10/sportapi/home/basketball/special/nav");
            }
        });
        // The dim must be applied after popupWindow is assigned, because addBackground registers
        // its dismiss listener on that field.
        addBackground();
        popupWindow.showAsDropDown(tv_title);
    }

    private void addBackground() {
        //设置弹出窗体的背景
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // The host window is dimmed to 70 percent while the pop-up is open, and it is restored to
        // full opacity in onDismiss below.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        //设置弹出窗体消失时恢复界面
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popWindow消失时的事件处理
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    //打开fragment
    private void showFragment(Fragment fragment){
        transaction = manager.beginTransaction();
        // Removing before adding lets a fragment already in the manager be re-added under the same
        // tag. No container id is given, so it is added without a view.
        transaction.remove(fragment);
        transaction.add(fragment,"fargment");
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_home_head:
                ((MainActivity)getActivity()).open_closeDrawer();
                break;
            case R.id.tv_data_title:
                showAnimation();
                break;
            case R.id.tv_top_football:
                popupWindow.dismiss();
                break;
            case R.id.tv_top_backedball:
                popupWindow.dismiss();
                break;
        }
    }
}
