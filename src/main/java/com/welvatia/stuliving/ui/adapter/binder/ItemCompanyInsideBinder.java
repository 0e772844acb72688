/*
 * Binds a HouseRoom into one row of a MultiType list: cover image, rent-out badge, price, name, up
 * to four tag labels, university and travel times. The price needs a Country from the Provider, so
 * each bind first asks the provider and does nothing when it returns null. Views are found through
 * ButterKnife when the holder is created. Every bind then resets visibility explicitly because
 * holders are reused between rooms.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Provider;
import com.welvatia.stuliving.glide_module.GlideApp;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.entity.HouseRoom;
import com.welvatia.stuliving.storage.entity.Tag;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ItemCompanyInsideBinder extends ItemViewBinder<HouseRoom, ItemCompanyInsideBinder.ItemInsideHolder> {

    /**
     * Queried on every bind rather than once, so a country that becomes available after
     * construction is picked up by later binds.
     */
    private Provider<Country> mProvider;

    public ItemCompanyInsideBinder(Provider<Country> provider) {
        mProvider = provider;
    }

    @NonNull
    @Override
    protected ItemInsideHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ItemInsideHolder(inflater.inflate(R.layout.item_company_inside, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemInsideHolder holder, @NonNull HouseRoom room) {
        Country country = mProvider.get();
        // Returns before any view is touched, so no field of this room is shown until a country
        // exists.
        if (country == null) return;

        // The room's cover path is appended to the image host prefix. Glide ties the request to
        // the ImageView, so a reused holder's older load is replaced.
        GlideApp.with(holder.mCover)
                .load("http://images.example/" + room.getImg())
                .into(holder.mCover);
        // The badge shows only when is_empty equals "0". Putting the literal first keeps a null
        // value on the hidden side.
        holder.mRentOut.setVisibility("0".equals(room.getIs_empty()) ? View.VISIBLE : View.GONE);
        // For example, symbol "£", price "120" and unit "周" give "£120起/周".
        holder.mPrice.setText(country.getSymbol() + room.getMin_effect_price() + "起/" + country.getUnit());
        holder.mName.setText(room.getName());

        // set tags
        List<Tag> tags = room.getTag();
        if (tags == null || tags.isEmpty()) { // empty handle.
            holder.mLabel.setVisibility(View.GONE);
        } else {
            // recycled holders may have hidden label views from a previous room
            holder.mLabel.setVisibility(View.VISIBLE);
            holder.mLabelTwo.setVisibility(View.VISIBLE);
            holder.mLabelThree.setVisibility(View.VISIBLE);
            holder.mLabelFour.setVisibility(View.VISIBLE);
            // Lists of five or more are cut to the first four through a subList view; for example,
            // six tags keep tags 0 to 3. A list of exactly four passes unchanged.
            if (tags.size() >= 5) {
                tags = tags.subList(0, 4);
            }
            // mLabelOne is never hidden here, so with one to four tags the first slot is always
            // visible. Each branch fills the slots it uses and hides the rest.
            if (tags.size() == 1) {
                holder.mLabelOne.setText(tags.get(0).getTag_name());
                holder.mLabelTwo.setVisibility(View.GONE);
                holder.mLabelThree.setVisibility(View.GONE);
                holder.mLabelFour.setVisibility(View.GONE);
            } else if (tags.size() == 2) {
                holder.mLabelOne.setText(tags.get(0).getTag_name());
                holder.mLabelTwo.setText(tags.get(1).getTag_name());
                holder.mLabelThree.setVisibility(View.GONE);
                holder.mLabelFour.setVisibility(View.GONE);
            } else if (tags.size() == 3) {
                holder.mLabelOne.setText(tags.get(0).getTag_name());
                holder.mLabelTwo.setText(tags.get(1).getTag_name());
                holder.mLabelThree.setText(tags.get(2).getTag_name());
                holder.mLabelFour.setVisibility(View.GONE);
            } else if (tags.size() == 4) {
                holder.mLabelOne.setText(tags.get(0).getTag_name());
                holder.mLabelTwo.setText(tags.get(1).getTag_name());
                holder.mLabelThree.setText(tags.get(2).getTag_name());
                holder.mLabelFour.setText(tags.get(3).getTag_name());
            }
        }
        holder.mSchool.setText(room.getUniversity_cn());


        // set walk, drive, bike.
        boolean isWalkBikeDriveEmpty = TextUtils.isEmpty(room.getDrive())
                && TextUtils.isEmpty(room.getBike())
                && TextUtils.isEmpty(room.getWalk());
        // The row is hidden only when all three values are empty. If any one is present, all three
        // are formatted, and an empty one prints as "分钟".
        if (isWalkBikeDriveEmpty) { // empty handle.
            holder.mCost.setVisibility(View.GONE);
        } else {
            holder.mCost.setVisibility(View.VISIBLE);
            // The empty check maps null to "", because %s would otherwise print the word null. A
            // drive value of "15" becomes "15分钟".
            holder.mCar.setText(String.format("%s分钟", TextUtils.isEmpty(room.getDrive()) ? "" : room.getDrive()));
            holder.mBike.setText(String.format("%s分钟", TextUtils.isEmpty(room.getBike()) ? "" : room.getBike()));
            holder.mWalk.setText(String.format("%s分钟", TextUtils.isEmpty(room.getWalk()) ? "" : room.getWalk()));
        }
    }

    /**
     * Fields are package-visible so the separate ViewBinding class can assign and clear them.
     */
    static class ItemInsideHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_cover)
        ImageView mCover;  // 封面

        @BindView(R.id.img_cover_rent_out)
        ImageView mRentOut; // 立即出租

        @BindView(R.id.tv_rent_price)
        TextView mPrice;  // 价格

        @BindView(R.id.tv_name)
        TextView mName; // 房间名

        @BindView(R.id.layout_label)
        FlexboxLayout mLabel; // label

        @BindView(R.id.tv_label_one)
        TextView mLabelOne;

        @BindView(R.id.tv_label_two)
        TextView mLabelTwo;

        @BindView(R.id.tv_label_three)
        TextView mLabelThree;

        @BindView(R.id.tv_label_four)
        TextView mLabelFour;

        @BindView(R.id.tv_school)
        TextView mSchool; // 大学

        @BindView(R.id.layout_cost)
        LinearLayout mCost; // 交通费用

        @BindView(R.id.tv_car)
        TextView mCar;  // 驾车时间

        @BindView(R.id.tv_bike)
        TextView mBike; // 单车时间

        @BindView(R.id.tv_walk)
        TextView mWalk; // 走路时间


        ItemInsideHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from the inflated row. A missing id therefore throws
            // here, when the holder is created, rather than during a bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
