/*
 * Removes a goods row's item from the shared cart by dropping every cart entry with the same id.
 * It then clears the item's select flag, hides its remove button and sends the cart and goods-list
 * broadcasts so other screens recount.
 */
package cn.brisalin.order.supplier.adapter;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.brisalin.order.core.OrderApp;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;

class GoodsRemoveClickListener implements View.OnClickListener {
    final GoodsAdapter adapter;
    final int position;
    final GoodsHolder holder;
    final Context context;

    GoodsRemoveClickListener(GoodsAdapter adapter, int position, GoodsHolder holder, Context context) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < OrderApp.cartGoods.size(); i++) {
            // 点击取消时从购物车删除此商品
            if (((GoodsDto) adapter.getItem(position)).getId().equals(OrderApp.cartGoods.get(i).getId())) {
                // For example, with cart [A, B, C] where A and C share the row's id: A is removed
                // and the index steps back so B is checked next, then C is removed, leaving [B].
                OrderApp.cartGoods.remove(OrderApp.cartGoods.get(i));
                // The next entry has moved into this index
                i--;
            }
        }
        // 取消选中状态
        ((GoodsDto) adapter.getItem(position)).setSelect(false);
        holder.deleteButton.setVisibility(View.GONE);
        // 通知购物车及商品列表更新
        LocalBroadcastManager.getInstance(context).sendBroadcast(adapter.cartIntent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(adapter.updateIntent);
    }
}
