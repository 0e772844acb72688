/*
 * Binds Collect entries into list rows showing the cover, price, name, destination school and
 * travel minutes by car, bike and on foot. The item's sale flag decides which controls appear. An
 * on-sale row shows the favourite toggle; any other row shows the not-for-sale label and the
 * recycle icon instead. Both icons report taps through the row holder to a single
 * OnItemClickListener, along with the adapter position and the tapped view. The listener tells the
 * two icons apart by that view.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.glide_module.GlideApp;
import com.welvatia.stuliving.storage.entity.Collect;

import me.drakeet.multitype.ItemViewBinder;

public class ItemMyCollect extends ItemViewBinder<Collect, ItemMyCollect.CollectHolder> {

    /**
     * Passed into every holder; it may be null, and then icon taps are ignored.
     */
    private RecyclerItemSupport.OnItemClickListener mListener;

    public ItemMyCollect(RecyclerItemSupport.OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected CollectHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CollectHolder(inflater.inflate(R.layout.item_my_collect, parent, false), mListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull CollectHolder holder, @NonNull Collect item) {
        // cover
        GlideApp.with(holder.mCover)
                .load("http://images.example/" + item.getBg_img())
                .into(holder.mCover);

        // Only the exact string "1" counts as on sale; null, "0" or any other value gives the
        // not-for-sale layout.
        boolean isSale = "1".equals(item.getIs_sale());

        holder.mNoSale.setVisibility(isSale ? View.GONE : View.VISIBLE);
        holder.mRecycle.setVisibility(isSale ? View.GONE : View.VISIBLE);
        holder.mCollect.setVisibility(isSale ? View.VISIBLE : View.GONE);
        // The icon and the selected state both follow isSelected(). For example, a selected item
        // shows svg_favorite_26dp and reads as selected.
        holder.mCollect.setImageResource(item.isSelected() ? R.drawable.svg_favorite_26dp : R.drawable.svg_favorite_outline_26dp);
        holder.mCollect.setSelected(item.isSelected());

        // Listeners are set even on views that are GONE, so they already work when a later bind
        // shows them.
        holder.mCollect.setOnClickListener(holder);
        holder.mRecycle.setOnClickListener(holder);

        holder.mPrice.setText(item.getSymbol().concat(item.getMin_effect_price()).concat(" 起/").concat(item.getUnit()));
        holder.mName.setText(item.getName());


        // Assumes getSchool() is non-null; a null school throws NullPointerException here and on
        // the next lines.
        holder.mSchool.setText(String.format("去往%s", item.getSchool().getUniversity_cn()));

        String car = item.getSchool().getDrive();
        // Only the text "null" is blanked, so drive "null" gives "分钟" and drive "12" gives "12分钟".
        // An actual null value is formatted by String.format as "null分钟".
        holder.mCar.setText(String.format("%s分钟", "null".equals(car) ? "" : car));

        String bike = item.getSchool().getBike();
        holder.mBike.setText(String.format("%s分钟", "null".equals(bike) ? "" : bike));

        String walk = item.getSchool().getWalk();
        holder.mWalk.setText(String.format("%s分钟", "null".equals(walk) ? "" : walk));
    }

    /**
     * Acts as click listener for both the favourite and recycle icons; which one was tapped is
     * told by the view passed on.
     */
    static class CollectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_cover) ImageView mCover;
        @BindView(R.id.img_collect) ImageView mCollect;
        @BindView(R.id.tv_rent_price) TextView mPrice;
        @BindView(R.id.tv_no_sale) TextView mNoSale;
        @BindView(R.id.img_recycle) ImageView mRecycle;
        @BindView(R.id.tv_name) TextView mName;
        @BindView(R.id.tv_school) TextView mSchool;
        @BindView(R.id.tv_car) TextView mCar;
        @BindView(R.id.tv_bike) TextView mBike;
        @BindView(R.id.tv_walk) TextView mWalk;
        @BindView(R.id.layout_cost) LinearLayout mCost;
        private RecyclerItemSupport.OnItemClickListener mListener;

        CollectHolder(View itemView, RecyclerItemSupport.OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The first argument is always null; the adapter position and the tapped view
                // identify the row and the icon.
                mListener.onItemClicked(null, getAdapterPosition(), v);
            }
        }
    }
}
