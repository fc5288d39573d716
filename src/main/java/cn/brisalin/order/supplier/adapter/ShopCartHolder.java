/*
 * Holds a cart row's title, spec, price, count and number views, each tied to its layout id by the
 * ViewInject annotation. ShopCartAdapter.bindCart writes all five on every bind.
 */
package cn.brisalin.order.supplier.adapter;

import android.view.View;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseViewHolder;

import org.xutils.view.annotation.ViewInject;

class ShopCartHolder extends BaseViewHolder {
    final ShopCartAdapter adapter;
    @ViewInject(R.id.title)
    TextView titleText;
    @ViewInject(R.id.size)
    TextView sizeText;
    @ViewInject(R.id.price)
    TextView priceText;
    @ViewInject(R.id.count)
    TextView countText;
    @ViewInject(R.id.number)
    TextView numberText;

    ShopCartHolder(ShopCartAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
    }
}
