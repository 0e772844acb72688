/*
 * Feeds a ViewPager from a list of mixed items and uses, for each item, the ItemPageBinder
 * registered for its exact class. instantiateItem creates and binds a PageHolder, adds the
 * holder's view to the container and returns the holder as the page key. destroyItem and
 * isViewFromObject then recognise each page through that holder's view.
 */
package com.velbevel.multipager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>NOTE</b> : 多类型PagerAdapter<br/>
 * <br/>
 * <b>DESCRIBE</b> : 每页由其数据类型注册的 {@link ItemPageBinder} 创建并绑定<br/>
 * 列表按引用持有, 修改列表后调用 notifyDataSetChanged, 页面重新创建<br/>
 */
public class MultiPagerAdapter extends PagerAdapter {

  private final List<?> mItems;
  private final List<CharSequence> mTitles;
  /**
   * Keyed by exact class; a second register call for the same class replaces the first binder.
   */
  private final Map<Class<?>, ItemPageBinder<?, ?>> mBinders = new HashMap<>();

  public MultiPagerAdapter(@NonNull List<?> items) {
    this(items, null);
  }

  public MultiPagerAdapter(@NonNull List<?> items, List<CharSequence> titles) {
    mItems = items;
    mTitles = titles;
  }

  public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemPageBinder<T, ?> binder) {
    mBinders.put(clazz, binder);
  }

  public List<?> getItems() {
    return mItems;
  }

  @Override
  public int getCount() {
    return mItems.size();
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    Object item = mItems.get(position);
    // The lookup uses the item's runtime class, so a subclass instance finds no binder unless its
    // own class was registered.
    ItemPageBinder<Object, PageHolder> binder = (ItemPageBinder<Object, PageHolder>) mBinders.get(item.getClass());
    if (binder == null) {
      throw new IllegalStateException("No ItemPageBinder registered for " + item.getClass().getName());
    }
    PageHolder holder = binder.onCreateViewHolder(LayoutInflater.from(container.getContext()), container, position);
    // Set before binding, so the binder can read getAdapterPosition inside onBindViewHolder.
    holder.mPosition = position;
    binder.onBindViewHolder(holder, item);
    container.addView(holder.getPageView());
    // The holder, not the view, is the page key that destroyItem and isViewFromObject receive
    // later.
    return holder;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView(((PageHolder) object).getPageView());
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return ((PageHolder) object).getPageView() == view;
  }

  /**
   * 列表可能被原地修改, 页面总是重新创建
   */
  @Override
  public int getItemPosition(@NonNull Object object) {
    return POSITION_NONE;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // When titles are given, the list needs an entry for every position, or get throws
    // IndexOutOfBoundsException.
    return mTitles == null ? null : mTitles.get(position);
  }

  /**
   * 单页的ViewHolder, 位置由Adapter设置
   */
  public static class PageHolder {

    private final View mPageView;
    /**
     * Stays -1 until instantiateItem sets it.
     */
    private int mPosition = -1;

    public PageHolder(@NonNull View pageView) {
      mPageView = pageView;
    }

    public View getPageView() {
      return mPageView;
    }

    public int getAdapterPosition() {
      return mPosition;
    }
  }
}
