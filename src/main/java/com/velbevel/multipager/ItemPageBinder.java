/*
 * Abstract binder for one item type: a subclass creates a PageHolder of type VH for a view type,
 * then fills that holder from an item of type T.
 */
package com.velbevel.multipager;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * <b>NOTE</b> : Item绑定抽象方法<br/>
 * <br/>
 * <b>DESCRIBE</b> : 用于自定义Item的View及数据<br/>
 * "线"可复用<br/>
 */
public abstract class ItemPageBinder<T, VH extends MultiPagerAdapter.PageHolder> {

  protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

  protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);
}
