/*
 * Row holder for MyOrderDetailAdapter. The five ViewInject text cells are the number, name, spec,
 * count and price of one goods row, which bindItemView fills. It also keeps the adapter that
 * created it.
 */
package cn.brisalin.order.myorder.adapter;

import android.view.View;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseViewHolder;

import org.xutils.view.annotation.ViewInject;

class MyOrderDetailViewHolder extends BaseViewHolder {
    final MyOrderDetailAdapter adapter;
    public  MyOrderDetailViewHolder(MyOrderDetailAdapter adapter, View view){
        super(adapter, view);
        this.adapter=adapter;
    }

    @ViewInject(R.id.number)
    TextView indexText;
    @ViewInject(R.id.title)
    TextView nameText;
    @ViewInject(R.id.size)
    TextView specText;
    @ViewInject(R.id.count)
    TextView countText;
    @ViewInject(R.id.price)
    TextView priceText;

}
