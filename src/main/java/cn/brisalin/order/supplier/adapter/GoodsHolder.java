/*
 * Holds a goods row's views: image, name, spec, unit, price, and the add and remove buttons. The
 * ViewInject annotation ties each field to its layout id for xUtils injection. GoodsAdapter writes
 * their content and visibility and passes deleteButton to its click listeners.
 */
package cn.brisalin.order.supplier.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseViewHolder;

import org.xutils.view.annotation.ViewInject;

class GoodsHolder extends BaseViewHolder {
    final GoodsAdapter adapter;
    @ViewInject(R.id.img)
    ImageView imageView;
    @ViewInject(R.id.goods_name)
    TextView nameText;
    @ViewInject(R.id.size)
    TextView sizeText;
    @ViewInject(R.id.goods_unit)
    TextView unitText;
    @ViewInject(R.id.price)
    TextView priceText;
    @ViewInject(R.id.add)
    Button addButton;
    @ViewInject(R.id.delete)
    Button deleteButton;

    GoodsHolder(GoodsAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
    }
}
