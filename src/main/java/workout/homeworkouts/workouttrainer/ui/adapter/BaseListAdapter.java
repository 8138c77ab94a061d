/*
 * Generic list adapter: subclasses supply bindView, and getView obtains a ViewHolder for the fixed
 * layout, reusing the one tagged on a recycled row or inflating a new row, then binds the item at
 * that position. The list is held by reference, so count and items follow its current contents.
 */
package workout.homeworkouts.workouttrainer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 范型实现的可适用各种数据List的ViewHolder模式的BaseAdapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater  inflater;
    protected List<T> items;
    protected final int layoutResId;

    public BaseListAdapter(Context mcontext, List<T> items,int layoutResId) {
        this.context = mcontext;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not stay tied to an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // bindView runs on every call, so the subclass must set all views of a recycled row.
        ViewHolder holder = getViewHolder(position, convertView, parent);
        bindView(holder, getItem(position),position);
        return holder.getRootView();
    }

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(context, convertView, parent, layoutResId, position);
    }

    public abstract void bindView(ViewHolder holder, T obj,int position);

}
