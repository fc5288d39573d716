/*
 * Lists catalog names and highlights one row. The base adapter inflates item_category rows and
 * CatalogHolder carries their name view. bindCategory sets each row's selected state by comparing
 * its position with selectedPosition. setSelectedPosition stores the new index and redraws every
 * row, so the old highlight is cleared.
 */
package cn.brisalin.order.supplier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseListAdapter;
import cn.brisalin.order.core.BaseViewHolder;
import cn.brisalin.orderhttplibrary.dto.CatalogDto;

import java.util.List;

public class CatalogAdapter extends BaseListAdapter {
    /**
     * This defaults to 0, so the first row is shown selected before setSelectedPosition is ever
     * called.
     */
    private int selectedPosition;

    public CatalogAdapter(List items) {
        super(items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_category;
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return createHolder(parent, convertView, viewType);
    }

    // 设置选中的商品目录并刷新样式
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void bindViewHolder(BaseViewHolder holder, Context context, int position) {
        bindCategory((CatalogHolder) holder, context, position);
    }

    protected void bindCategory(CatalogHolder holder, Context context, int position) {
        holder.nameText.setText(((CatalogDto) getItem(position)).getName());
        // The selected state is set both ways on every bind because a recycled row view keeps the
        // state of the row it showed before.
        if (selectedPosition == position) {
            holder.nameText.setSelected(true);
        } else {
            holder.nameText.setSelected(false);
        }
    }

    protected CatalogHolder createHolder(ViewGroup parent, View convertView, int viewType) {
        return new CatalogHolder(this, convertView);
    }
}
