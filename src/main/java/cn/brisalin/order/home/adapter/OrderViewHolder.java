/*
 * Holds the views of one order row, which xUtils fills by id through the ViewInject annotations,
 * and keeps the OrderAdapter that built it.
 */
package cn.brisalin.order.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseViewHolder;

import org.xutils.view.annotation.ViewInject;

class OrderViewHolder extends BaseViewHolder {
	@ViewInject(R.id.state)
	TextView stateView;
	@ViewInject(R.id.head)
	ImageView headView;
	@ViewInject(R.id.title)
	TextView titleView;
	@ViewInject(R.id.price_old)
	TextView priceView;
	@ViewInject(R.id.order_number)
	TextView orderNumberView;
	@ViewInject(R.id.date_and_size)
	TextView dateView;

	/**
	 * Typed reference to the creating adapter, kept alongside the one passed to the base.
	 */
	final OrderAdapter adapter;

	public OrderViewHolder(OrderAdapter adapter, View view) {
		super(adapter, view);
		this.adapter = adapter;
	}
}
