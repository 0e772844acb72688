/*
 * Binds Order records into order-history rows. Each row has a header with house type and creation
 * time, a status badge, cover, unit and total prices, room type, stay length and check-in date.
 * The status string drives three things: whether the cancel button shows, whether the cancelled
 * stamp shows, and the badge text and colour. Taps on the cancel button reach one
 * OnItemClickListener with the row's adapter position and the tapped view.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbevel.utils.date.DateUtil;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.glide_module.GlideApp;
import com.welvatia.stuliving.storage.entity.Order;

import me.drakeet.multitype.ItemViewBinder;

public class ItemMyOrderBinder extends ItemViewBinder<Order, ItemMyOrderBinder.OrderHolder> {

    private RecyclerItemSupport.OnItemClickListener mListener;

    public ItemMyOrderBinder(RecyclerItemSupport.OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected OrderHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new OrderHolder(inflater.inflate(R.layout.item_my_order, parent, false), mListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull OrderHolder holder, @NonNull Order item) {
        // create_time is read as seconds and multiplied by 1000 to get milliseconds, so
        // "1500000000" becomes 1500000000000 before formatting. A null or non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        String time = DateUtil.dateToStr(Long.parseLong(item.getCreate_time()) * 1000, "yyyy-MM-dd HH:mm:ss");
        // The header reads "<house type>|<time>". A null house type name throws
        // NullPointerException.
        String typeTime = item.getHouse_type_name().concat("|").concat(time);
        holder.mNameTitle.setText(typeTime);
        // These are colour resource ids, not colour values; they reach the badge through
        // setBackgroundResource.
        int finishedColor = R.color.color_7fb42d;
        int canceledColor = R.color.color_BF000000;
        // Only status "0" counts as in progress and shows the cancel button. Every other value,
        // null included, hides it.
        boolean isDealing = "0".equals(item.getStatus());
        holder.mCancel.setVisibility(isDealing ? View.VISIBLE : View.GONE);

        // The constructor has already registered the same listener; this repeats it only for
        // in-progress rows.
        if (isDealing) {
            holder.mCancel.setOnClickListener(holder);
        }

        // The cancelled stamp shows only for status "2".
        holder.mCanceled.setVisibility("2".equals(item.getStatus()) ? View.VISIBLE : View.GONE);

        String status;
        // The default badge colour, kept for every status other than "1" and "2".
        int color = R.color.color_e76514;

        // Status "1" gives "已完成" with color_7fb42d and "2" gives "已取消" with color_BF000000.
        // Anything else, such as "0" or null, gives "处理中" with color_e76514.
        if ("1".equals(item.getStatus())) {
            status = "已完成";
            color = finishedColor;
        } else if ("2".equals(item.getStatus())){
            status = "已取消";
            color = canceledColor;
        } else {
            status = "处理中";
        }
        holder.mStatus.setText(status);
        holder.mStatus.setBackgroundResource(color);

        holder.mPrice.setText(item.getSymbol().concat(item.getEffect_price()).concat(" 起/").concat(item.getUnit()));
        GlideApp.with(holder.mCover)
                .load("http://images.example/" + item.getBg_img())
                .into(holder.mCover);
        holder.mName.setText(item.getHouse_name());
        holder.mType.setText(item.getRoom_type_name());
        // The stay length and the unit are joined with no separator; a null length throws
        // NullPointerException.
        holder.mRegion.setText(item.getResidence_length().concat(item.getUnit()));
        // check-in time is also in seconds, but only the date part is shown.
        holder.mCheckTime.setText(DateUtil.dateToStr(Long.parseLong(item.getCheckin_time()) * 1000, "yyyy-MM-dd"));
        holder.mOrderPrice.setText(item.getSymbol().concat(item.getTotal_price()));
    }

    static class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name_title) TextView mNameTitle;
        @BindView(R.id.cancel) TextView mCancel;
        @BindView(R.id.img_cover) ImageView mCover;
        @BindView(R.id.tv_price) TextView mPrice;
        @BindView(R.id.img_canceled) ImageView mCanceled;
        @BindView(R.id.tv_status) TextView mStatus;
        @BindView(R.id.tv_name) TextView mName;
        @BindView(R.id.tv_type_value) TextView mType;
        @BindView(R.id.tv_region_value) TextView mRegion;
        @BindView(R.id.tv_check_time_value) TextView mCheckTime;
        @BindView(R.id.tv_order_price_value) TextView mOrderPrice;
        private RecyclerItemSupport.OnItemClickListener mListener;

        OrderHolder(View itemView, RecyclerItemSupport.OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mListener = listener;
            // Registered once at creation, so cancel taps reach onClick even before bind; the
            // tapped view then tells the listener it was the cancel button.
            mCancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClicked(null, getAdapterPosition(), v);
            }
        }
    }
}
