/*
 * Shows a list of strings as rows, each with a rating bar and a text, by reading every string as a
 * two-element JSON array when its row is bound. Taps on a row are passed to an optional listener
 * as the row's adapter position. The list is kept as passed in, so its size sets the row count.
 */
package com.pridario.sports.quiz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

public class YouLiAdapter extends RecyclerView.Adapter<YouLiAdapter.VH> {
    private List<String> mDatas;

    /**
     * Package-private and may stay null, in which case taps are ignored. It is read at tap time,
     * so it can be set before or after the adapter is attached.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    private Context context;

    public YouLiAdapter(Context context, List<String> datas) {
        mDatas = datas;
        this.context = context;
    }

    @Override
    public YouLiAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; passing parent
        // still lets the layout's params be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youli_item
                , parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(YouLiAdapter.VH holder, int position) {

        // Item format: "[rating,"description"]"
        String itemText = mDatas.get(position);
        // Reads the item as the JSON array it is. For example, [3.5,"Run, then pass"] gives 3.5
        // and Run, then pass, so commas, brackets and escapes inside the description are kept.
        try {
            JSONArray item = new JSONArray(itemText);
            // A rating that is not a number throws JSONException, which is caught below.
            holder.ratingBarZhongyao.setRating((float) item.getDouble(0));
            holder.tvQingbaoMiaoshu.setText(item.getString(1));
        } catch (JSONException e) {
            // A parse failure is only logged, and the row is still shown.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Non-static inner class, so its click handler can reach the adapter's listener field.
     */
    class VH extends RecyclerView.ViewHolder {

        private RatingBar ratingBarZhongyao;
        private TextView tvQingbaoMiaoshu;

        public VH(View itemView) {
            super(itemView);
            ratingBarZhongyao = (RatingBar) itemView.findViewById(R.id.ratingBar_zhongyao);
            tvQingbaoMiaoshu = (TextView) itemView.findViewById(R.id.tv_qingbao_miaoshu);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The position is looked up when the tap happens rather than captured at
                        // bind time, so it follows later inserts and removals; it can be
                        // RecyclerView.NO_POSITION (-1) while a row is being removed.
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }


    }

}
