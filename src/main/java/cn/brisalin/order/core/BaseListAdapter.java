/*
 * Generic ListView adapter over a public list of items. Subclasses supply a layout id, build a
 * view holder for each newly inflated row, and bind data into that holder for each position.
 */
package cn.brisalin.order.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends BaseAdapter {

    public List<T> items;

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    protected abstract int getLayoutId();

    protected abstract VH createViewHolder(ViewGroup parent, View itemView, int position);

    protected abstract void bindViewHolder(VH holder, Context context, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获取view
        View contentView = null;
        BaseViewHolder holder = null;
        if (convertView == null) {
            contentView = LayoutInflater.from(parent.getContext())
                    .inflate(getLayoutId(), parent, false);
            holder = createViewHolder(parent, contentView, position);
            // Keeping the holder in the row's tag lets a recycled convertView skip inflation and
            // createViewHolder; the cast before binding assumes every tag came from
            // createViewHolder.
            contentView.setTag(holder);
        } else {
            contentView = convertView;
            holder = (BaseViewHolder) contentView.getTag();
        }
        bindViewHolder((VH) holder, parent.getContext(), position);
        return contentView;
    }
}
