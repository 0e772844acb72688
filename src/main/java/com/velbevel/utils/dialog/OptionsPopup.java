/*
 * Builds a full-screen popup that holds a vertical list of options, either plain strings or items
 * of a caller-supplied multi-type adapter. Calls must follow a fixed order on one instance: first
 * isMultipleChoice, then buildUI, which inflates the root and wires the clicks, then applyData or
 * applyCustomAdapter, which need the list that buildUI found, and last createPopup, which wraps
 * the root in the window. Item clicks reach the caller's listener only after createPopup has
 * stored the window. In single-choice mode each click also closes the window.
 */
package com.velbevel.utils.dialog;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.velbevel.utils.R;
import com.velbevel.utils.widget.recycler.GapDividerDecoration;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.example.zhouwei.library.CustomPopWindow;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Popup dialog creator, used to show a list information.
 * it has multiple choice mode and single choice mode.
 */
@SuppressWarnings("unused")
public final class OptionsPopup {

    /**
     * Set only by createPopup, and item clicks check it, so any click that comes before that call
     * is ignored.
     */
    private CustomPopWindow mPopWindow;
    private RecyclerView mContainer;
    private LayoutInflater mInflater;
    private View mRoot;
    /**
     * Read once when buildUI sets the button label and again on every item click. Changing it
     * after buildUI changes click behaviour but not the label.
     */
    private boolean mMultipleChoice;

    /**
     * The adapter applied last; the notify methods forward to it and do nothing while it is null.
     */
    private MultiTypeAdapter adapter;

    public OptionsPopup(LayoutInflater inflater) {
        mInflater = inflater;
    }

    public OptionsPopup isMultipleChoice(boolean isMultiple) {
        mMultipleChoice = isMultiple;
        return this;
    }

    /**
     * Build PopupUI on this instance
     *
     * @param listener select callback
     */
    public OptionsPopup buildUI(@NonNull final RecyclerItemSupport.OnItemClickListener listener) {
        mRoot = mInflater.inflate(R.layout.util_options, null, false);
        mContainer = mRoot.findViewById(R.id.layout_options);

        // RecyclerView configuration
        GapDividerDecoration decoration = new GapDividerDecoration(mInflater.getContext(), RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mInflater.getContext(), R.drawable.util_vertical_decoration));
        mContainer.addItemDecoration(decoration);
        mContainer.setItemAnimator(new DefaultItemAnimator());
        mContainer.setLayoutManager(new LinearLayoutManager(mInflater.getContext(), RecyclerView.VERTICAL, false));
        RecyclerItemSupport.addTo(mContainer).setItemClickListener(new RecyclerItemSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView rv, int position, View v) {
                if (mPopWindow != null) {
                    // In single-choice mode the popup closes before the listener runs; in
                    // multiple-choice mode it stays open so that several items can be picked.
                    if (!mMultipleChoice) mPopWindow.dissmiss();
                    listener.onItemClicked(rv, position, v);
                }
            }
        });

        TextView cancel = mRoot.findViewById(R.id.btn_cancel);
        // Shows a done label in multiple-choice mode and a cancel label otherwise; either way the
        // button only closes the popup.
        cancel.setText(mMultipleChoice ? "完成" : "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dissmiss();
            }
        });

        return this;
    }

    /**
     * Apply data list to instance,
     * bind default {@link RecyclerView.ViewHolder}
     *
     * @param options data bean
     */
    public OptionsPopup applyData(@NonNull List<String> options) {
        // Each call builds a new adapter with the default string binder and replaces any earlier
        // one.
        adapter = new MultiTypeAdapter(options);
        adapter.register(String.class, new ItemStringOptionBinder());
        mContainer.setAdapter(adapter);

        return this;
    }

    /**
     * Custom adapter that be used for binding
     *
     * @param adapter instance of {@link RecyclerView.Adapter}
     */
    public OptionsPopup applyCustomAdapter(MultiTypeAdapter adapter) {
        // This class registers no binders on a custom adapter, so the caller must register one for
        // every item type.
        this.adapter = adapter;
        mContainer.setAdapter(adapter);
        return this;
    }

    /**
     * Notify adapter change
     */
    public void notifyDataSetChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        if (adapter != null) adapter.notifyItemChanged(position);
    }

    public void notifyItemChanged(int position, Object payload) {
        if (adapter != null) adapter.notifyItemChanged(position, payload);
    }

    public CustomPopWindow createPopup() {
        // Each call builds a new window and replaces the stored one, so item clicks and the cancel
        // button close only the latest popup. The background is dimmed to alpha 0.7 while it
        // shows.
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(mInflater.getContext())
                .setView(mRoot)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.Util_Option_Dialog_Animation)
                .setOutsideTouchable(true)
                .create();
        return mPopWindow;
    }


    //////////////////////////////////////////////////////////////////////////////
    ////////////////////////////  default binder  ////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////
    private static class ItemStringOptionBinder extends ItemViewBinder<String, ItemStringOptionBinder.OptionHolder> {

        @NonNull
        @Override
        protected OptionHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new OptionHolder(inflater.inflate(R.layout.util_item_option_default, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull OptionHolder holder, @NonNull String item) {
            holder.name.setText(item);
        }

        static class OptionHolder extends RecyclerView.ViewHolder {

            TextView name;

            OptionHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_option_name);
            }
        }
    }
}
