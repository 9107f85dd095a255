/*
 * Draws the away lineup as markers over a pitch image. It inflates an image and an overlay
 * container into itself, and setImgBg sizes both to the given pixels, then places one marker per
 * point at its fractional position with the player's name, shirt number and rating. setPoints must
 * come first, since setImgBg reads the points right away. Tapping a marker icon finds the player
 * by the index in its tag and opens the details through IntentUtils. players() and pointLayout()
 * pick the lineup list and the marker layout.
 */
package com.pridario.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.entity.PointSimple;
import com.pridario.sports.entity.ZengrongEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.springview.DensityUtil;
import com.pridario.sports.utils.IntentUtils;
import com.pridario.sports.utils.StringUtils;

import java.util.List;

public class ImageLayoutAway extends FrameLayout implements View.OnClickListener {
    ImageView imgBg;
    FrameLayout layouPoints;
    Context mContext;
    /**
     * Null until setPoints is called; addPoints reads it without a check.
     */
    List<PointSimple> points;
    /**
     * Kept so clicks look players up in the lineup last given to setImgBg.
     */
    ZengrongEntity.DataBean lineup;


    public ImageLayoutAway(Context context) {
        this(context, null);
    }

    public ImageLayoutAway(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ImageLayoutAway(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        // inflate attaches the layout to this view, so the lookups below find views inside it.
        View view = inflate(mContext, R.layout.layout_imgview_point, this);
        imgBg = view.findViewById(R.id.imgBg);
        layouPoints = view.findViewById(R.id.layouPoints);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }


    /**
     * The image and the marker layer get the same size, so the scale fractions land on the image.
     * lineup.getAway() needs at least as many players as there are points, matched by index.
     */
    public void setImgBg(int width, int height, ZengrongEntity.DataBean lineup) {
        // Stored before addPoints runs, because players() reads this field.
        this.lineup = lineup;
        // 修改背景图布局大小
        ViewGroup.LayoutParams layoutParams = imgBg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imgBg.setLayoutParams(layoutParams);
        // 修改冒泡点布局大小
        ViewGroup.LayoutParams FLparams = layouPoints.getLayoutParams();
        FLparams.width = width;
        FLparams.height = height;
        layouPoints.setLayoutParams(FLparams);
        // Markers use the same width and height as the image, so their positions line up with the
        // resized background.
        addPoints(width, height);

    }

    /**
     * 传递 点 解耦
     *
     * @param points
     */
    public void setPoints(List<PointSimple> points) {
        this.points = points;
    }

    private void addPoints(int width, int height) {
        // Removes markers from an earlier call, so a new size or new data does not add duplicates.
        layouPoints.removeAllViews();
        for (int i = 0; i < points.size(); i++) {
            double width_scale = points.get(i).width_scale;
            double height_scale = points.get(i).height_scale;
            // Inflating with this as parent, not attached, gives the root
            // FrameLayout.LayoutParams, which the cast below relies on.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(pointLayout(), this, false);
            ImageView imgPoint = layout.findViewById(R.id.imgPoint);
            TextView tv_num = layout.findViewById(R.id.tv_num);
            TextView names = (TextView) layout.findViewById(R.id.tv_name);
            TextView scores = (TextView) layout.findViewById(R.id.tv_miao);
            names.setText(players().get(i).getName());
            // Appending "" makes this the String overload of setText, so a numeric shirt number is
            // shown as text and not looked up as a resource id.
            tv_num.setText(players().get(i).getShirt_number() + "");
            scores.setText(players().get(i).getRating());
            // The index in the tag lets onClick find the player for this marker.
            imgPoint.setTag(i);
            LayoutParams params = (LayoutParams) layout.getLayoutParams();
            // Example: width 1000 px and width_scale 0.3 give 300 px minus 22 dp in pixels, so the
            // point sits 22 dp in from the marker's top-left corner; the top margin works the same
            // way.
            params.leftMargin = (int) (width * width_scale) - DensityUtil.dp2px(22);
            params.topMargin = (int) (height * height_scale) - DensityUtil.dp2px(22);
            // 监听
            imgPoint.setOnClickListener(this);
            // 添加到容器
            layouPoints.addView(layout, params);
        }
    }

    /** The players of the points, by index, and their marker; ImageLayout shows the home side. */
    List<? extends ZengrongEntity.DataBean.HomeBean> players() {
        return lineup.getAway();
    }

    int pointLayout() {
        return R.layout.layout_img_point_away;
    }

    @Override
    public void onClick(View v) {
        // Only imgPoint views get this listener and each carries an Integer tag from addPoints.
        // The player's id and the value stored under BISAI_BIFEN_KEY are passed on to IntentUtils.
        int index = (int) v.getTag();
        IntentUtils.intentQiuYuanXiangqing(mContext, UserManager.getDataTab(mContext, StringUtils.BISAI_BIFEN_KEY), players().get(index).getId());
    }

}
