/*
 * Resolves every position by the same arithmetic over the header list, the inner item count and
 * the footer list, with mTip forcing the inner count to zero. Header and footer rows use their
 * layout id as view type, are inflated directly and are never bound; every other type goes to the
 * inner adapter for creation and binding.
 */
package com.velbevel.utils.widget.recycler;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with header and footer rows inflated from layouts.
 * Positions count the headers first, then the inner items, then the footers.
 * A tip (tipByHeader / tipByFooter) is the only row shown until the headers and footers are removed.
 * Changes are shown after a notify on this adapter.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInner;
    private final List<Integer> mHeaders = new ArrayList<>();
    private final List<Integer> mFooters = new ArrayList<>();
    /**
     * True while a tip row is showing; any removeAll call clears it, so inner items count again.
     */
    private boolean mTip;

    @SuppressWarnings("unchecked")
    public HeaderFooterAdapter(RecyclerView.Adapter inner) {
        mInner = inner;
    }

    public void addHeaderView(@LayoutRes int layoutId) {
        mHeaders.add(layoutId);
    }

    public void addFooterView(@LayoutRes int layoutId) {
        mFooters.add(layoutId);
    }

    public void removeAllHeader() {
        mHeaders.clear();
        mTip = false;
    }

    public void removeAllFooter() {
        mFooters.clear();
        mTip = false;
    }

    public void removeHeaderFooter() {
        removeAllHeader();
        removeAllFooter();
    }

    /**
     * show only this header, hiding the items
     */
    public void tipByHeader(@LayoutRes int layoutId) {
        // Clearing first leaves exactly one row, since mTip also sets the inner count to zero.
        removeHeaderFooter();
        addHeaderView(layoutId);
        mTip = true;
        notifyDataSetChanged();
    }

    /**
     * show only this footer, hiding the items
     */
    public void tipByFooter(@LayoutRes int layoutId) {
        removeHeaderFooter();
        addFooterView(layoutId);
        mTip = true;
        notifyDataSetChanged();
    }

    private int innerCount() {
        return mTip ? 0 : mInner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + innerCount() + mFooters.size();
    }

    /**
     * a header or footer row's type is its layout id
     */
    @Override
    public int getItemViewType(int position) {
        // Example: 2 headers, 5 inner items and 1 footer put headers at positions 0-1, inner items
        // 0-4 at positions 2-6, and at position 7 the footer at index 7 - 2 - 5 = 0.
        if (position < mHeaders.size()) return mHeaders.get(position);
        int inner = position - mHeaders.size();
        if (inner < innerCount()) return mInner.getItemViewType(inner);
        return mFooters.get(inner - innerCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A viewType found among the layout ids is inflated as that layout, so inner view types
        // are expected to differ from every header and footer id.
        if (mHeaders.contains(viewType) || mFooters.contains(viewType)) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            // An empty anonymous subclass, since ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {};
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty payload list asks for a full bind.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int inner = position - mHeaders.size();
        // Header and footer rows fall outside this range and stay exactly as inflated.
        if (inner >= 0 && inner < innerCount()) mInner.onBindViewHolder(holder, inner, payloads);
    }
}
