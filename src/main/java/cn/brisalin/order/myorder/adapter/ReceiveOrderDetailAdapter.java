/*
 * Turns a list of OrderDetailsDto goods lines into numbered rows of item_receive_order_detail for
 * ReceiveOrderDetailActivity. BaseListAdapter asks for the layout id. createViewHolder builds a
 * ReceiveOrderDetailViewHolder through newViewHolder. bindViewHolder casts the holder back to that
 * type and fills it in bindItemView. The binding matches MyOrderDetailAdapter line for line, so a
 * change to row formatting has to be made in both.
 */
package cn.brisalin.order.myorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseListAdapter;
import cn.brisalin.order.core.BaseViewHolder;
import cn.brisalin.order.home.adapter.OrderAdapter;
import cn.brisalin.orderhttplibrary.dto.OrderDetailsDto;

import java.util.List;

public class ReceiveOrderDetailAdapter extends BaseListAdapter{

    /**
     * The tag takes OrderAdapter's simple name, so bind logs appear under that tag.
     */
    private static final String TAG = OrderAdapter.class.getSimpleName();
    public ReceiveOrderDetailAdapter(List data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_receive_order_detail;
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, View convertView, int position) {
        return newViewHolder(parent,convertView,position);
    }

    @Override
    protected void bindViewHolder(BaseViewHolder holder, Context context, int position) {
        bindItemView((ReceiveOrderDetailViewHolder) holder,context,position);
    }

    protected void bindItemView(ReceiveOrderDetailViewHolder holder, Context context, int position) {
        Log.d(TAG, "onBindView: " + position);
        // One-based numbering; position 4 shows "5.".
        holder.indexText.setText((position+1)+".");
        holder.nameText.setText(TextUtils.isEmpty(((OrderDetailsDto) getItem(position)).getGoodsName()) ? "" : ((OrderDetailsDto) getItem(position)).getGoodsName());
        holder.specText.setText(TextUtils.isEmpty((((OrderDetailsDto) getItem(position)).getSpe())) ? "" : "" + ((OrderDetailsDto) getItem(position)).getSpe());
        // Count and unit are joined as text: count 2 with unit "件" shows "2件". A null count shows
        // "0" alone.
        holder.countText.setText(String.valueOf(((OrderDetailsDto) getItem(position)).getCount() == null ? 0 : ((OrderDetailsDto) getItem(position)).getCount() + ((OrderDetailsDto) getItem(position)).getUnit()));
        // A null price shows "0".
        holder.priceText.setText(((OrderDetailsDto) getItem(position)).getPrice() == null ? "0" : String.valueOf(((OrderDetailsDto) getItem(position)).getPrice()));

    }

    protected ReceiveOrderDetailViewHolder newViewHolder(ViewGroup parent, View convertView, int position) {
        return new ReceiveOrderDetailViewHolder(this,convertView);
    }

}
