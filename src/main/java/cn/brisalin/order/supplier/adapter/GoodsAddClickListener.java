/*
 * Handles the add button of a goods row by opening the select dialog. It scans the shared cart for
 * an entry whose id equals the row item's id. If one is found, it opens the dialog in modify mode
 * on that cart entry; otherwise it opens it in add mode on the list item.
 */
package cn.brisalin.order.supplier.adapter;

import android.content.Context;
import android.view.View;

import cn.brisalin.order.core.OrderApp;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;

class GoodsAddClickListener implements View.OnClickListener {
    final GoodsAdapter adapter;
    final int position;
    final Context context;
    final GoodsHolder holder;

    GoodsAddClickListener(GoodsAdapter adapter, int position, Context context, GoodsHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        GoodsDto dto = (GoodsDto) adapter.getItem(position);
        // show add to cart dialog
        for (int i = 0; i < OrderApp.cartGoods.size(); i++) {
            // 点击添加时，如果已经在购物车，就显示购物车数据。mode == 1.
            if (OrderApp.cartGoods.get(i).getId().equals(dto.getId())) {
                adapter.showSelectDialog(1, position, context, OrderApp.cartGoods.get(i), holder.deleteButton);
                return;
            }
        }
        // 不在购物车中，显示列表中的商品。mode == 0.
        adapter.showSelectDialog(0, position, context, dto, holder.deleteButton);
    }
}
