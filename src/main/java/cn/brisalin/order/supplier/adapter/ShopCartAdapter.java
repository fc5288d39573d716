/*
 * Lists cart goods with a 1-based row number, name, spec, count with unit, and a price. The
 * constructor indexes the shared cart by goods id into goodsById. Each bind uses the new price
 * when one is present and the plain price otherwise, and shows "0" when the price it falls back to
 * is empty.
 */
package cn.brisalin.order.supplier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseListAdapter;
import cn.brisalin.order.core.BaseViewHolder;
import cn.brisalin.order.core.OrderApp;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;

import java.util.List;

public class ShopCartAdapter extends BaseListAdapter {
    // 按商品id索引购物车商品
    private SparseArray<GoodsDto> goodsById = new SparseArray<>();

    public ShopCartAdapter(List items) {
        super(items);
        for (GoodsDto cartGood : OrderApp.cartGoods) {
            goodsById.put(cartGood.getId(), cartGood);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_shop_cart;
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return createHolder(parent, convertView, viewType);
    }

    @Override
    protected void bindViewHolder(BaseViewHolder holder, Context context, int position) {
        bindCart((ShopCartHolder) holder, context, position);
    }

    protected void bindCart(ShopCartHolder holder, Context context, int position) {
        holder.titleText.setText(TextUtils.isEmpty(((GoodsDto) getItem(position)).getName())
                ? "" : ((GoodsDto) getItem(position)).getName());
        holder.sizeText.setText(TextUtils.isEmpty(((GoodsDto) getItem(position)).getSpe())
                ? "" : ((GoodsDto) getItem(position)).getSpe());
        // A null count shows "0"; otherwise the count and unit are joined, so a count of 5 with
        // unit "kg" gives "5kg".
        holder.countText.setText(String.valueOf(((GoodsDto) getItem(position)).getCount() == null ?
                0 : ((GoodsDto) getItem(position)).getCount() + ((GoodsDto) getItem(position)).getUnit()));
        // position + 1 is evaluated before the string join, so row 0 shows "1." rather than "01.".
        holder.numberText.setText(position + 1 + ".");
        // For example, priceNew "" with price "12" shows "12", and priceNew "10" shows "10"
        // whatever price holds.
        if (((GoodsDto) getItem(position)).getPriceNew().isEmpty()) {
            holder.priceText.setText(TextUtils.isEmpty(((GoodsDto) getItem(position)).getPrice())
                    ? "0" : ((GoodsDto) getItem(position)).getPrice());
        } else {
            holder.priceText.setText(TextUtils.isEmpty(((GoodsDto) getItem(position)).getPriceNew())
                    ? "0" : ((GoodsDto) getItem(position)).getPriceNew());
        }
    }

    protected ShopCartHolder createHolder(ViewGroup parent, View convertView, int viewType) {
        return new ShopCartHolder(this, convertView);
    }
}
