/*
 * Binds UserDto suppliers to rows of item_suppliers and chooses each row's note line and action
 * button. SupplierMode decides whether the note shows the address or the remarks. Each supplier's
 * collect flag decides the button: it either opens the order screen through GoOrderClickListener
 * or reports the row to the OnItemActionListener through AddSupplierClickListener.
 */
package cn.brisalin.order.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseListAdapter;
import cn.brisalin.order.core.BaseViewHolder;
import cn.brisalin.order.image.ImageOptionsFactory;
import cn.brisalin.orderhttplibrary.dto.UserDto;

import java.util.List;

import org.xutils.x;

public class SupplierAdapter extends BaseListAdapter {
	private final static String TAG = SupplierAdapter.class.getSimpleName();

	/**
	 * Fixed at construction; selects which field fills the note line.
	 */
	private SupplierMode mode;
	/**
	 * Package-visible so AddSupplierClickListener can call it; it stays null until setListener
	 * receives a non-null value.
	 */
	OnItemActionListener listener;

	public SupplierAdapter(final List<UserDto> list, SupplierMode mode) {
		super(list);

		this.mode = mode;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_suppliers;
	}

	@Override
	protected BaseViewHolder createViewHolder(ViewGroup parent, View view,
			int position) {
		return newViewHolder(parent, view, position);
	}

	@Override
	protected void bindViewHolder(BaseViewHolder holder, Context context,
			int position) {
		bindItem((SupplierViewHolder) holder, context, position);
	}

	protected void bindItem(SupplierViewHolder holder, Context context,
			int position) {
		Log.d(TAG, "onBindView: " + position);

		// ADD_ORDER shows the address and GO_ORDER the remarks; each keeps its fixed prefix even
		// when the field is empty.
		if (mode.equals(SupplierMode.ADD_ORDER)) {
			holder.noteView
					.setText(TextUtils.isEmpty(((UserDto) getItem(position))
							.getAddress()) ? "\u5730\u5740\uff1a"
							: "\u5730\u5740\uff1a"
									+ ((UserDto) getItem(position))
											.getAddress());
		} else if (mode.equals(SupplierMode.GO_ORDER)) {
			holder.noteView
					.setText("\u5907\u6ce8\uff1a"
							+ (TextUtils.isEmpty(((UserDto) getItem(position))
									.getRemarks()) ? ""
									: ((UserDto) getItem(position)).getRemarks()));
		}

		// A null or "0" flag binds the order button and "1" binds the add-supplier button. Any
		// other value sets neither, so the button keeps its earlier text and listener.
		if(((UserDto) getItem(position)).getIsCollect()==null || ((UserDto) getItem(position)).getIsCollect().equals("0")){
			bindGoOrderButton(holder, context, position);
		} else if(((UserDto) getItem(position)).getIsCollect().equals("1")){
			bindAddSupplierButton(holder, context, position);
		}
		x.image().bind(holder.headView,
				((UserDto) getItem(position)).getHeadImg(),
				ImageOptionsFactory.shopImageOptions());
		holder.titleView.setText(TextUtils.isEmpty(((UserDto) getItem(position))
				.getName()) ? "" : ((UserDto) getItem(position)).getName());
		holder.phoneView
				.setText(TextUtils.isEmpty(((UserDto) getItem(position))
						.getPhone()) ? "\u7535\u8bdd\uff1a"
						: "\u7535\u8bdd\uff1a"
								+ ((UserDto) getItem(position)).getPhone());
	}

	/**
	 * A null argument is ignored, so a listener that is already set cannot be cleared here.
	 */
	public void setListener(OnItemActionListener listener){
		if(listener != null)
			this.listener = listener;
	}

	protected SupplierViewHolder newViewHolder(ViewGroup parent, View view,
			int position) {
		return new SupplierViewHolder(this, view);
	}

	/**
	 * A new listener is attached on every bind, so the position it holds always matches the row
	 * now shown.
	 */
	private void bindAddSupplierButton(SupplierViewHolder holder, Context context, int position) {
		holder.goButton.setText("\u6dfb\u52a0\u4f9b\u5e94\u5546");
		holder.goButton.setOnClickListener(new AddSupplierClickListener(this, position));
	}

	private void bindGoOrderButton(SupplierViewHolder holder, Context context, int position) {
		holder.goButton.setText("\u53bb\u8ba2\u8d27");
		holder.goButton.setOnClickListener(new GoOrderClickListener(this, position, context));
	}
}
