/*
 * Binds OrderDto items to rows of the item_my_order layout from the merchant side, so the title
 * and image come from the merchant fields. The base adapter inflates getLayoutId and gets an
 * OrderViewHolder from createViewHolder. It then calls bindViewHolder for each position, which
 * casts the item and fills every view with fallbacks for null values. bindStateIcon maps the
 * status string to a label and a small left icon.
 */
package cn.brisalin.order.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseListAdapter;
import cn.brisalin.order.core.BaseViewHolder;
import cn.brisalin.order.image.ImageOptionsFactory;
import cn.brisalin.order.image.OrderState;
import cn.brisalin.order.image.TimeFormatter;
import cn.brisalin.orderhttplibrary.dto.OrderDto;

import java.util.List;

import org.xutils.x;

public class OrderAdapter extends BaseListAdapter {
	private final static String TAG = OrderAdapter.class.getSimpleName();

	/**
	 * The list is untyped, so every element must be an OrderDto, since each bind casts getItem to
	 * it.
	 */
	public OrderAdapter(final List list) {
		super(list);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_my_order;
	}

	@Override
	protected BaseViewHolder createViewHolder(ViewGroup parent, View view,
			int position) {
		return newViewHolder(parent, view, position);
	}

	@Override
	protected void bindViewHolder(BaseViewHolder holder, Context context,
			int position) {
		bindItem((OrderViewHolder) holder, context, position);
	}

	/**
	 * getItem(position) is read again for each field, and null or empty values fall back to fixed
	 * text or zero.
	 */
	protected void bindItem(OrderViewHolder holder, Context context,
			int position) {
		Log.d(TAG, "onBindView: " + position);

		bindStateIcon(holder.stateView, context, ((OrderDto) getItem(position)).getStatus());
		holder.titleView
				.setText(TextUtils.isEmpty(((OrderDto) getItem(position))
						.getMerchantName()) ? "" : ((OrderDto) getItem(position))
						.getMerchantName());
		x.image().bind(holder.headView,
				((OrderDto) getItem(position)).getMerchantImg(),
				ImageOptionsFactory.shopImageOptions());
		// String.valueOf on a double means a price of 12 shows as 12.0, and a null price shows as
		// 0.0.
		holder.priceView.setText(String.valueOf(((OrderDto) getItem(position))
				.getPrice() == null ? 0.0 : ((OrderDto) getItem(position))
				.getPrice().doubleValue()));
		holder.orderNumberView
				.setText(TextUtils.isEmpty(((OrderDto) getItem(position))
						.getOrderNo()) ? "\u5355\u53f7\uff1a" :
						"\u5355\u53f7\uff1a" + ((OrderDto) getItem(position)).getOrderNo());

		// A null add time shows fixed fallback text; otherwise it is formatted with the yyyy-MM-dd
		// pattern and joined with the count. For example, a count of 3 gives the date, then " / 3"
		// and the fixed suffix, and a null count gives 0.
		final String date = ((OrderDto) getItem(position)).getAddTime() == null ? "\u65e0\u6548\u65e5\u671f"
				: TimeFormatter.formatTime(((OrderDto) getItem(position))
						.getAddTime().longValue(), "yyyy-MM-dd");
		final String size = " / " + (((OrderDto) getItem(position)).getCount()==null ? "0\u4ef6\u5546\u54c1" :
				((OrderDto)getItem(position)).getCount()+"\u4ef6\u5546\u54c1");
		holder.dateView.setText(date + size);
	}

	protected OrderViewHolder newViewHolder(ViewGroup parent, View view,
			int position) {
		return new OrderViewHolder(this, view);
	}


	/**
	 * A status that matches none of the four OrderState values leaves the label text as it was and
	 * clears the icon.
	 */
	private void bindStateIcon(TextView stateView, Context context, String state){
		Drawable drawable = null;
		if(OrderState.STATE_PENDING.getValue().equals(state)){
			drawable = context.getResources().getDrawable(R.mipmap.smallwait);
			stateView.setText("\u5f85\u5904\u7406");
		} else if(OrderState.STATE_ACCEPT.getValue().equals(state)){
			drawable = context.getResources().getDrawable(R.mipmap.smallyes);
			stateView.setText("\u5df2\u63a5\u53d7");
		} else if(OrderState.STATE_HANDLE.getValue().equals(state)){
			drawable = context.getResources().getDrawable(R.mipmap.smallfinish);
			stateView.setText("\u5df2\u5b8c\u6210");
		} else if(OrderState.STATE_REJECT.getValue().equals(state)){
			drawable = context.getResources().getDrawable(R.mipmap.smallno);
			stateView.setText("\u5df2\u62d2\u7edd");
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without this the icon has no size.
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}
		stateView.setCompoundDrawables(drawable, null, null, null);
	}
}
