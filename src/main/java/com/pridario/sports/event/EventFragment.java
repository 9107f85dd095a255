/*
 * Hosts a two-page ViewPager of fresh ZQ_Bisai_Fragment and ZQ_Bifen_Fragment instances, with two
 * tab labels that jump to a page and whose backgrounds follow the visible page. A title label
 * shows the sport from the value stored under StringUtils.BISAI_BIFEN_KEY; tapping it opens a top
 * popup whose two choices store "f" or "b", rebuild both pages and reset the tabs. While the popup
 * is shown the activity window is dimmed, and its dismiss listener restores it. The head image,
 * reloaded on each resume, toggles the hosting MainActivity's drawer.
 */
package com.pridario.sports.event;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.MainActivity;
import com.pridario.sports.R;
import com.pridario.sports.data.adapter.FragmentTeamPagerAdapter;
import com.pridario.sports.event.fragment.ZQ_Bifen_Fragment;
import com.pridario.sports.event.fragment.ZQ_Bisai_Fragment;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.view.ImageViewPlus;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事Fragment
 */

public class EventFragment extends BaseFragment implements View.OnClickListener {


    private TextView tvBsBisai;
    private TextView tvBsBifen;
    private ImageViewPlus imgHomeHead;
    private ViewPager vpBisai;
    private ZQ_Bisai_Fragment bisai_fragment;
    private ZQ_Bifen_Fragment bifen_fragment;
    private TextView tvIsFB;
    /**
     * Owned here and handed to the adapter; addFragment empties and refills it, so it holds the
     * two current page fragments.
     */
    private List<Fragment> listfragment = new ArrayList<>();
    /**
     * Replaced by each showAnimation call; the choice handlers and the dismiss listener read this
     * field, so they act on the most recently built popup.
     */
    PopupWindow popupWindow;
    private TextView tv_fball;
    private TextView tv_bball;

    @Override
    protected int setLayout() {
        return R.layout.fragment_event;
    }

    @Override
    protected void initView() {
        tvBsBisai = (TextView) fvbi(R.id.tv_bs_bisai);
        tvBsBifen = (TextView) fvbi(R.id.tv_bs_bifen);
        imgHomeHead = (ImageViewPlus) fvbi(R.id.img_home_head);
        vpBisai = (ViewPager) fvbi(R.id.vp_bisai);
        tvIsFB = (TextView) fvbi(R.id.tv_isFB);

        tvBsBisai.setOnClickListener(this);
        tvBsBifen.setOnClickListener(this);
        imgHomeHead.setOnClickListener(this);

        // Only the stored value "f" shows 足球; any other value, including "b", shows 篮球.
        if (UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY).equals("f")) {
            tvIsFB.setText("足球");
        } else {
            tvIsFB.setText("篮球");
        }
        //主要内容
        addFragment();

        // Swipes also update the tab backgrounds: page 0 gives tvBsBisai lift_radius and tvBsBifen
        // right_radius_bian, any other page swaps them to lift_radius_bian and right_radius.
        vpBisai.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tvBsBisai.setBackgroundResource(R.drawable.lift_radius);
                    tvBsBifen.setBackgroundResource(R.drawable.right_radius_bian);
                } else {
                    tvBsBisai.setBackgroundResource(R.drawable.lift_radius_bian);
                    tvBsBifen.setBackgroundResource(R.drawable.right_radius);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //标题 足球篮球切换
        tvIsFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnimation();
            }
        });
    }

    /**
     * Reloaded on every resume so the head image follows the user stored now; with no stored user
     * an empty path is passed to loadImageHead.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 设置头像
        if (UserManager.getUserInfo(activity) != null){
            String headimg = UserManager.getUserInfo(activity).getHeadimg();

            GlideUtil.loadImageHead(activity,headimg,imgHomeHead);
        }else {
            GlideUtil.loadImageHead(activity,"",imgHomeHead);
        }

    }

    @Override
    protected void initData() {

    }

    /**
     * Clears listfragment and adds two new fragments on every call, so the adapter always receives
     * two pages. It also jumps back to page 0.
     */
    private void addFragment() {
        listfragment.clear();
        bisai_fragment = new ZQ_Bisai_Fragment();
        bifen_fragment = new ZQ_Bifen_Fragment();
        listfragment.add(bisai_fragment);
        listfragment.add(bifen_fragment);

        // Uses the hosting activity's fragment manager, so getActivity() must be non-null when
        // this runs.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTeamPagerAdapter adapter = new FragmentTeamPagerAdapter(fragmentManager, listfragment);
        // A new adapter with new fragment instances replaces the previous one, so after a sport
        // switch both pages are new objects.
        vpBisai.setAdapter(adapter);
        vpBisai.setCurrentItem(0);
    }

    /**
     * 弹窗
     */
    private void showAnimation() {
        // Builds a new popup on every call from top_popup, wires its two choices, dims the window
        // and shows it at the top.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.top_popup, null, false);

        //第一个参数，你是用这个view展示你的popupwindow
        //第二个参数，你的popupwindow 的宽度
        //第三个参数，你的popupwindow的高度
        //第四个参数，当点击popupwindow之外的位置时，popupwindow是否消失（设置背景之后，才能有效果）
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        tv_fball = (TextView) view.findViewById(R.id.tv_top_football);
        tv_bball = (TextView) view.findViewById(R.id.tv_top_backedball);

        tv_fball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is stored before the pages are rebuilt; initView reads the same key
                // the next time this fragment builds its view.
                UserManager.setDataTab(activity, StringUtils.BISAI_BIFEN_KEY,"f");
                tvIsFB.setText("足球");
                listfragment.clear();

                addFragment();
                popupWindow.dismiss();
                // Set here because the pager returning to page 0 is not guaranteed to call
                // onPageSelected, which would otherwise update these backgrounds.
                tvBsBisai.setBackgroundResource(R.drawable.lift_radius);
                tvBsBifen.setBackgroundResource(R.drawable.right_radius_bian);
            }
        });
        tv_bball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.setDataTab(activity, StringUtils.BISAI_BIFEN_KEY,"b");
                tvIsFB.setText("篮球");
                listfragment.clear();

                addFragment();
                popupWindow.dismiss();
                tvBsBisai.setBackgroundResource(R.drawable.lift_radius);
                tvBsBifen.setBackgroundResource(R.drawable.right_radius_bian);
            }
        });

        // Must run after popupWindow is assigned, since it attaches the dismiss listener to that
        // object.
        addBackground();
        //这是需要定位的view。你的这个popupwindow，是依附在这个view的下边，还是哪儿的相对位置。
        popupWindow.showAtLocation(tvIsFB, Gravity.TOP, 0, 0);
    }

    private void addBackground() {
        //背景色
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Alpha 0.7 dims the whole activity window behind the popup; the dismiss listener below
        // puts it back to 1.0.
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        //设置颜色  消失之后  颜色变回来
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The head image casts the host to MainActivity, so this fragment must live in that
        // activity; the tab labels map tv_bs_bisai to page 0 and tv_bs_bifen to page 1, and the
        // page listener updates their backgrounds.
        switch (v.getId()){
            case R.id.img_home_head:
                ((MainActivity)getActivity()).open_closeDrawer();
                break;
            case R.id.tv_bs_bifen:
                vpBisai.setCurrentItem(1);
                break;
            case R.id.tv_bs_bisai:
                vpBisai.setCurrentItem(0);
                break;
        }
    }
}
