/*
 * Builds the social tab from two grids: a fixed four-tile grid made locally and a two-column grid
 * of channels fetched from a server. Each tile opens another screen with intent extras describing
 * what to show. initData uses the RecyclerViews found in initView, so initView has to run first.
 * onResume reloads the avatar every time the fragment comes back into view, and tapping the avatar
 * toggles the host activity's drawer.
 */
package com.pridario.sports.social;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.MainActivity;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.MainClassificationEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.social.activity.SocialSonActivity;
import com.pridario.sports.social.adapter.SocialBottomAdapter;
import com.pridario.sports.social.adapter.SocialTopAdapter;
import com.pridario.sports.user.PostActivity;
import com.pridario.sports.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SocialFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Starts empty and is replaced by the server's list after a successful fetch; the channel
     * click handler indexes into it by position.
     */
    private List<MainClassificationEntity.DataBean> list = new ArrayList<MainClassificationEntity.DataBean>();
    /**
     * Adapter of the bottom channel grid; the top grid uses a local SocialBottomAdapter instead.
     */
    private SocialTopAdapter adapter;
    private ImageView img_head;
    private RecyclerView rvSocialTop;
    private RecyclerView rvSocialBottom;

    @Override
    protected void initView() {
        img_head = (ImageView) fvbi(R.id.img_home_head);
        img_head.setOnClickListener(this);
        rvSocialTop = (RecyclerView) fvbi(R.id.rv_social_top);
        rvSocialBottom = (RecyclerView) fvbi(R.id.rv_social_bottom);


    }

    @Override
    protected void initData() {
        setDatatop();
        setDataBottom();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_social;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If getUserInfo returns null, an empty path is passed, so the view is still reloaded when
        // no user info is available.
        if (UserManager.getUserInfo(activity) != null) {
            String headimg = UserManager.getUserInfo(activity).getHeadimg();
            GlideUtil.loadImageHead(activity, headimg, img_head);
        } else {
            GlideUtil.loadImageHead(activity, "", img_head);
        }
    }

    private void setDatatop() {
        // The two lists are parallel: the label at index i goes with the image at index i. The
        // click switch below depends on the same order, 0 to 3.
        List<String> strings = new ArrayList<>();
        List<Integer> images = new ArrayList<>();
        strings.add("我的关注");
        strings.add("热门");
        strings.add("推荐");
        strings.add("我发表的");
        images.add(R.drawable.guanzhu);
        images.add(R.drawable.hot);
        images.add(R.drawable.tuijian);
        images.add(R.drawable.fabiao);

        // Nested scrolling is turned off so this grid does not take scroll gestures from any
        // scrolling parent it sits in.
        rvSocialTop.setHasFixedSize(true);
        rvSocialTop.setNestedScrollingEnabled(false);
        // Four columns, so the four tiles fill exactly one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        rvSocialTop.setLayoutManager(gridLayoutManager);
        SocialBottomAdapter adapter = new SocialBottomAdapter(getActivity(), strings, images);
        rvSocialTop.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), SocialSonActivity.class);
                // Positions 0 to 2 open SocialSonActivity with isUser true, a title and the
                // endpoint to list from. Position 3 opens PostActivity instead and leaves the
                // prepared intent unused. Any other position does nothing.
                switch (position) {
                    case 0:
                        intent.putExtra("isUser", true);
                        intent.putExtra("user", "我关注的");
                        intent.putExtra("api", "http://203.0.113.10/sportapi/user/follow/special/list");
                        startActivity(intent);
                        break;
                    case 1:
                        intent.putExtra("isUser", true);
                        intent.putExtra("user", "热门");
                        intent.putExtra("api", "http://203.0.113.10/sportapi/community/special/hot/list");
                        startActivity(intent);
                        break;
                    case 2:
                        intent.putExtra("isUser", true);
                        intent.putExtra("user", "推荐");
                        intent.putExtra("api", "http://203.0.113.10/sportapi/community/special/recommend/list");
                        startActivity(intent);
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), PostActivity.class));
                        break;
                }
            }
        });
    }

    private void setDataBottom() {
        // The request is asynchronous, so the bottom grid stays empty until onSuccess runs.
        // Nothing is shown when the request fails or when the response code is not 0.
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/community/channel/list", null, null, MainClassificationEntity.class,
                new Callback<MainClassificationEntity>() {
                    @Override
                    public void onSuccess(MainClassificationEntity mainClassificationEntity, int id) {
                        // Only code 0 counts as success. Only then are the layout manager and the
                        // adapter set up, so a failed response leaves the grid with no adapter.
                        if (mainClassificationEntity.getCode() == 0) {
                            list = mainClassificationEntity.getData();
                            rvSocialBottom.setHasFixedSize(true);
                            rvSocialBottom.setNestedScrollingEnabled(false);
                            // Two columns; for example, six channels make three rows.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                            rvSocialBottom.setLayoutManager(gridLayoutManager);
                            adapter = new SocialTopAdapter(getActivity(), list);
                            rvSocialBottom.setAdapter(adapter);
                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    Intent intent = new Intent(getActivity(), SocialSonActivity.class);
                                    intent.putExtra("isUser", false);
                                    // Appending "" turns the numeric id into a String extra.
                                    // Channel tiles send isUser false with uid and name, while the
                                    // top tiles send isUser true with an api.
                                    intent.putExtra("uid", list.get(position).getId() + "");
                                    intent.putExtra("name", list.get(position).getCname());
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e, int id) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_home_head:
                ((MainActivity) getActivity()).open_closeDrawer();
                break;
        }
    }
}
