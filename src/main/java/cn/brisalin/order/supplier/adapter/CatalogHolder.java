/*
 * Holds a catalog row's name view; the ViewInject annotation marks nameText for xUtils injection
 * of the R.id.name view.
 */
package cn.brisalin.order.supplier.adapter;

import android.view.View;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseViewHolder;

import org.xutils.view.annotation.ViewInject;

class CatalogHolder extends BaseViewHolder {
    final CatalogAdapter adapter;
    @ViewInject(R.id.name)
    TextView nameText;

    CatalogHolder(CatalogAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
    }
}
