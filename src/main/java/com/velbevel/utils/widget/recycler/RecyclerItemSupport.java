/*
 * Sends taps on a RecyclerView's item views to one listener. The constructor stores the instance
 * as a tag on the RecyclerView and registers an attach listener. Each child attached from then on
 * gets the one shared click listener, which finds the child's ViewHolder at tap time, so the
 * reported position is the current one. addTo looks for the tag first, so repeated calls on one
 * RecyclerView return the same instance and register the attach listener only once.
 */
package com.velbevel.utils.widget.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velbevel.utils.R;

/**
 * Item clicks of a RecyclerView: each attached item's root view reports
 * (the RecyclerView, its adapter position, the root view) to the listener.
 */
public class RecyclerItemSupport {

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mListener;

    private final View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Before setItemClickListener is called, or after it is given null, a tap does
            // nothing.
            if (mListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                // getAdapterPosition may be RecyclerView.NO_POSITION (-1) while adapter changes
                // are pending, and it reaches the listener unchanged.
                mListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    view.setOnClickListener(mOnClick);
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                }
            };

    private RecyclerItemSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setTag(R.id.util_item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    /**
     * the support of this RecyclerView, made on the first call
     */
    public static RecyclerItemSupport addTo(RecyclerView view) {
        RecyclerItemSupport support = (RecyclerItemSupport) view.getTag(R.id.util_item_click_support);
        return support != null ? support : new RecyclerItemSupport(view);
    }

    public RecyclerItemSupport setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView rv, int position, View v);
    }
}
