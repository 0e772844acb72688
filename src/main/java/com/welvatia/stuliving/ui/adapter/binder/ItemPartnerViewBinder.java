/*
 * Shows a Company as a RecyclerView row through a MultiType binder. Each row inflates a cover
 * image, and the binder loads the company's logo into it with Glide. A tap on the cover passes the
 * view and the adapter position to the ItemClickCallback given to the constructor. Every holder
 * created here shares that one callback.
 */
package com.welvatia.stuliving.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.ItemClickCallback;
import com.welvatia.stuliving.glide_module.GlideApp;
import com.welvatia.stuliving.storage.entity.Company;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 合作商家
 */
public class ItemPartnerViewBinder extends ItemViewBinder<Company, ItemPartnerViewBinder.PartnerViewHolder> {

    private ItemClickCallback mCallback;

    public ItemPartnerViewBinder(ItemClickCallback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    protected PartnerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new PartnerViewHolder(inflater.inflate(R.layout.item_partner2, parent, false), mCallback);
    }

    @Override
    protected void onBindViewHolder(@NonNull PartnerViewHolder holder, @NonNull Company item) {
        // Glide is scoped to the image view, so the request follows the lifecycle of that view's
        // host. The logo path is appended to a fixed host prefix.
        GlideApp.with(holder.mCover)
                .load("http://img-cdn.example/" + item.getLogo())
                .into(holder.mCover);
    }

    static class PartnerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mCover;
        ItemClickCallback mCallback;

        PartnerViewHolder(@NonNull View itemView, ItemClickCallback callback) {
            super(itemView);
            mCallback = callback;

            mCover = itemView.findViewById(R.id.img_partner_cover);
            mCover.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) if the row is being removed or the data
            // changed since the last layout, and the callback receives that value unchanged.
            if (mCallback != null) mCallback.onClick(v, getAdapterPosition());
        }
    }
}
