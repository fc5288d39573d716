/*
 * Holds the views of one supplier row, filled by id through xUtils ViewInject, including the text
 * view used as the row's action button.
 */
package cn.brisalin.order.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseViewHolder;

import org.xutils.view.annotation.ViewInject;

class SupplierViewHolder extends BaseViewHolder {
	@ViewInject(R.id.head)
	ImageView headView;
	@ViewInject(R.id.title)
	TextView titleView;
	@ViewInject(R.id.phone)
	TextView phoneView;
	@ViewInject(R.id.note)
	TextView noteView;
	@ViewInject(R.id.go_place_order)
	TextView goButton;
	/**
	 * Typed reference to the SupplierAdapter that created this holder.
	 */
	final SupplierAdapter adapter;

	public SupplierViewHolder(SupplierAdapter adapter, View view) {
		super(adapter, view);
		this.adapter = adapter;
	}
}
