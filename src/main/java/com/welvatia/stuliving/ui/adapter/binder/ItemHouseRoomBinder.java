/*
 * Fills one room card in a RecyclerView list. The card shows the cover, a rent-out overlay, a
 * random "hot" tip, the price in the current country's currency, up to four tag labels, the school
 * and drive, bike and walk times. The country comes from a Provider on every bind. When the
 * provider returns null the whole bind is skipped, and the holder keeps what it showed before. The
 * tip strings are loaded from resources the first time a holder is created. Because creation comes
 * before binding, they are ready whenever a hot room is bound.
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
import java.util.Random;

import me.drakeet.multitype.ItemViewBinder;

public class ItemHouseRoomBinder extends ItemViewBinder<HouseRoom, ItemHouseRoomBinder.HouseRoomHolder> {

    private static final String TAG = "ItemHouseRoomBinder";

    /**
     * Gives the country whose symbol and unit format the price; it is asked once per bind.
     */
    private Provider<Country> provider;
    /**
     * Holds the tip_style string array. It is null until the first onCreateViewHolder call.
     */
    private String[] tips;
    /**
     * Fixed seed 47, so the tips appear in the same order each time the binder is created.
     */
    private Random rand = new Random(47);

    public ItemHouseRoomBinder(Provider<Country> provider) {
        this.provider = provider;
    }

    @NonNull @Override protected HouseRoomHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Loaded only once, from the first parent's resources; later holders reuse the same array.
        if (tips == null)
            tips = parent.getResources().getStringArray(R.array.tip_style);
        return new HouseRoomHolder(inflater.inflate(R.layout.item_house_room, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HouseRoomHolder holder, @NonNull HouseRoom item) {
        // A null country skips all of the binding below. A recycled holder then still shows the
        // previous room.
        final Country country = provider.get();
        if (country != null) {
            GlideApp.with(holder.mCover)
                    .load("http://media.example/" + item.getImg())
                    .into(holder.mCover);

            // The overlay shows only when is_empty equals "0". Any other value, including null,
            // hides it.
            holder.mRentOut.setVisibility("0".equals(item.getIs_empty()) ? View.VISIBLE : View.GONE);

            boolean isHot = "1".equals(item.getIs_hot());
            if (isHot)
                holder.mLook.setText(tips[rand.nextInt(32)]);
            holder.mLook.setVisibility(isHot ? View.VISIBLE : View.GONE);

            // Uses the country's symbol and unit, not the item's; for example "£", "450" and "周"
            // give "£450起/周".
            holder.mPrice.setText(country.getSymbol()
                    + item.getMin_effect_price()
                    + "起/"
                    + country.getUnit());

            holder.mName.setText(item.getName());

            List<Tag> labels = item.getTag();
            if (labels != null && !labels.isEmpty()) {
                // recycled holders may have hidden label views from a previous item
                holder.mLabel.setVisibility(View.VISIBLE);
                holder.mLabelTwo.setVisibility(View.VISIBLE);
                holder.mLabelThree.setVisibility(View.VISIBLE);
                holder.mLabelFour.setVisibility(View.VISIBLE);
                // A list of five or more is cut to a view of its first four tags. A list of
                // exactly four already fits.
                if (labels.size() >= 5)
                    labels = labels.subList(0, 4);
                // Each size sets the texts it needs and hides the label views it does not use.
                // mLabelOne is never hidden, so one label always shows while the container is
                // visible. For example, three tags fill labels one to three and hide label four.
                if (labels.size() == 1) {
                    holder.mLabelOne.setText(labels.get(0).getTag_name());
                    holder.mLabelTwo.setVisibility(View.GONE);
                    holder.mLabelThree.setVisibility(View.GONE);
                    holder.mLabelFour.setVisibility(View.GONE);
                } else if (labels.size() == 2) {
                    holder.mLabelOne.setText(labels.get(0).getTag_name());
                    holder.mLabelTwo.setText(labels.get(1).getTag_name());
                    holder.mLabelThree.setVisibility(View.GONE);
                    holder.mLabelFour.setVisibility(View.GONE);
                } else if (labels.size() == 3) {
                    holder.mLabelOne.setText(labels.get(0).getTag_name());
                    holder.mLabelTwo.setText(labels.get(1).getTag_name());
                    holder.mLabelThree.setText(labels.get(2).getTag_name());
                    holder.mLabelFour.setVisibility(View.GONE);
                } else if (labels.size() == 4) {
                    holder.mLabelOne.setText(labels.get(0).getTag_name());
                    holder.mLabelTwo.setText(labels.get(1).getTag_name());
                    holder.mLabelThree.setText(labels.get(2).getTag_name());
                    holder.mLabelFour.setText(labels.get(3).getTag_name());
                }
            } else {
                // A null or empty tag list hides the whole label container, which the non-empty
                // branch makes visible again.
                holder.mLabel.setVisibility(View.GONE);
            }

            holder.mSchool.setText(item.getUniversity_cn());

            final String car = item.getDrive();
            // A null or empty time still shows the bare suffix "分钟"; for example "12" gives
            // "12分钟".
            holder.mCar.setText(String.format("%s分钟", TextUtils.isEmpty(car) ? "" : car));

            final String bike = item.getBike();
            // Applies the same rule to the bike time.
            holder.mBike.setText(String.format("%s分钟", TextUtils.isEmpty(bike) ? "" : bike));

            final String walk = item.getWalk();
            // Applies the same rule to the walk time.
            holder.mWalk.setText(String.format("%s分钟", TextUtils.isEmpty(walk) ? "" : walk));
        }
    }

    static class HouseRoomHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_cover) ImageView mCover;
        @BindView(R.id.img_cover_rent_out) ImageView mRentOut;
        @BindView(R.id.tv_which_look) TextView mLook;
        @BindView(R.id.tv_rent_price) TextView mPrice;
        @BindView(R.id.tv_name) TextView mName;
        @BindView(R.id.tv_label_one) TextView mLabelOne;
        @BindView(R.id.tv_label_two) TextView mLabelTwo;
        @BindView(R.id.tv_label_three) TextView mLabelThree;
        @BindView(R.id.tv_label_four) TextView mLabelFour;
        @BindView(R.id.layout_label) FlexboxLayout mLabel;
        @BindView(R.id.tv_school) TextView mSchool;
        @BindView(R.id.tv_car) TextView mCar;
        @BindView(R.id.tv_bike) TextView mBike;
        @BindView(R.id.tv_walk) TextView mWalk;
        @BindView(R.id.layout_cost) LinearLayout mCost;

        HouseRoomHolder(View itemView) {
            super(itemView);
            // Assigns all fifteen @BindView fields from the row view; onBindViewHolder depends on
            // them.
            ButterKnife.bind(this, itemView);
        }
    }

}
