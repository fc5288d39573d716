/*
 * Holds a row view and its adapter, and injects the annotated fields of a subclass from that row
 * view when constructed.
 */
package cn.brisalin.order.core;

import android.view.View;

import org.xutils.x;

public class BaseViewHolder {

    //条目布局视图
    View itemView;
    //adapter
    final BaseListAdapter adapter;

    public BaseViewHolder(BaseListAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
        x.view().inject(this, itemView);
    }

}
