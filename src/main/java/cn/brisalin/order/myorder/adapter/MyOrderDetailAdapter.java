/*
 * Turns a list of OrderDetailsDto goods lines into numbered rows of item_receive_order_detail for
 * MyOrderDetailActivity. BaseListAdapter asks for the layout id. createViewHolder builds a
 * MyOrderDetailViewHolder over the row view through newViewHolder. bindViewHolder casts the holder
 * back to that type and fills its text cells in bindItemView. The cast holds because newViewHolder
 * is where createViewHolder gets its holders.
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

public class MyOrderDetailAdapter extends BaseListAdapter{


    /**
     * The tag takes OrderAdapter's simple name, so bind logs from this adapter appear under that
     * tag.
     */
    private static final String TAG = OrderAdapter.class.getSimpleName();
    public MyOrderDetailAdapter(List data) {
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
        bindItemView((MyOrderDetailViewHolder) holder,context,position);
    }

    protected void bindItemView(MyOrderDetailViewHolder holder, Context context, int position) {
        Log.d(TAG, "onBindView: " + position);
        // Rows are numbered from one; position 0 shows "1.".
        holder.indexText.setText((position+1)+".");
        holder.nameText.setText(TextUtils.isEmpty(((OrderDetailsDto) getItem(position)).getGoodsName()) ? "" : ((OrderDetailsDto) getItem(position)).getGoodsName());
        holder.specText.setText(TextUtils.isEmpty((((OrderDetailsDto) getItem(position)).getSpe())) ? "" : "" + ((OrderDetailsDto) getItem(position)).getSpe());
        // Count and unit are joined as text, so count 3 with unit "箱" shows "3箱". A null count
        // shows "0" with no unit.
        holder.countText.setText(String.valueOf(((OrderDetailsDto) getItem(position)).getCount() == null ? 0 : ((OrderDetailsDto) getItem(position)).getCount() + ((OrderDetailsDto) getItem(position)).getUnit()));
        // A null price shows "0"; any other price is shown through String.valueOf.
        holder.priceText.setText(((OrderDetailsDto) getItem(position)).getPrice() == null ? "0" : String.valueOf(((OrderDetailsDto) getItem(position)).getPrice()));

    }

    protected MyOrderDetailViewHolder newViewHolder(ViewGroup parent, View convertView, int position) {
        return new MyOrderDetailViewHolder(this,convertView);
    }

}
