/*
 * Shows a supplier's goods with image, name, spec, unit, price and add/remove buttons. Each bind
 * attaches fresh click listeners for the row's position. The add listener opens AddGoodsDialog
 * through showSelectDialog, and on confirm its GoodsSelectCallback shows the remove button and
 * marks the item selected. The remove listener deletes matching items from the shared cart and
 * broadcasts the two intents held here. The remove button's visibility follows each item's select
 * flag.
 */
package cn.brisalin.order.supplier.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseListAdapter;
import cn.brisalin.order.core.BaseViewHolder;
import cn.brisalin.order.image.ImageOptionsFactory;
import cn.brisalin.order.supplier.dialog.AddGoodsDialog;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;

import java.util.List;

import org.xutils.x;

public class GoodsAdapter extends BaseListAdapter {
    /**
     * Log tag that GoodsSelectCallback reads.
     */
    String tag = GoodsAdapter.class.getSimpleName();
    /**
     * GoodsRemoveClickListener broadcasts these same Intent objects instead of creating new ones
     * per click.
     */
    Intent cartIntent = new Intent("cn.brisalin.order.ACTION_SHOPPING_CART_ID");
    Intent updateIntent = new Intent("cn.brisalin.order.ACTION_UPDATE_GOODS_LIST_ID");

    public GoodsAdapter(List items) {
        super(items);
    }

    /**
     * show select goods dialog
     *
     * @param mode 0 add to cart and 1 modify cart
     */
    final void showSelectDialog(int mode, int position, Context context, GoodsDto goodsDto, Button button) {
        // GoodsAddClickListener decides the arguments: the list item with mode 0 when the goods
        // are not in the cart, and the cart's own entry with mode 1 when they are.
        AddGoodsDialog dialog = new AddGoodsDialog(context, goodsDto, mode);
        dialog.show();
        // 商品规格选择对话框回调监听。
        dialog.setListener(new GoodsSelectCallback(this, button, position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_category_detail;
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return createHolder(parent, convertView, viewType);
    }

    @Override
    protected void bindViewHolder(BaseViewHolder holder, Context context, int position) {
        bindGoods((GoodsHolder) holder, context, position);
    }

    protected void bindGoods(GoodsHolder holder, Context context, int position) {
        x.image().bind(holder.imageView, ((GoodsDto) getItem(position)).getImg(), ImageOptionsFactory.productImageOptions());
        // A missing name, spec or unit becomes empty text and a missing price shows "0", so a
        // recycled row never keeps the previous item's text.
        holder.nameText.setText(TextUtils.isEmpty(((GoodsDto) getItem(position)).getName())
                ? "" : ((GoodsDto) getItem(position)).getName());
        holder.sizeText.setText(TextUtils.isEmpty(((GoodsDto) getItem(position)).getSpe())
                ? "" : ((GoodsDto) getItem(position)).getSpe());
        holder.unitText.setText(TextUtils.isEmpty(((GoodsDto) getItem(position)).getUnit())
                ? "" : ((GoodsDto) getItem(position)).getUnit());
        holder.priceText.setText(TextUtils.isEmpty(((GoodsDto) getItem(position)).getPrice())
                ? "0" : ((GoodsDto) getItem(position)).getPrice());
        if (((GoodsDto) getItem(position)).isSelect()) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // Listeners are rebuilt on every bind so they capture the current position and holder of a
        // recycled row view.
        holder.addButton.setOnClickListener(new GoodsAddClickListener(this, position, context, holder));
        holder.deleteButton.setOnClickListener(new GoodsRemoveClickListener(this, position, holder, context));
    }

    protected GoodsHolder createHolder(ViewGroup parent, View convertView, int viewType) {
        return new GoodsHolder(this, convertView);
    }
}
