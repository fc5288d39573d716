/*
 * Shows one goods item in a modal dialog where the user enters an order count and a deal price,
 * either adding the item to the shared cart list or editing one already there. onCreate inflates
 * the layout, injects the views through xUtils and only then calls bindData, so the views can be
 * used only after the dialog is created. The ensure button runs submit, which checks the count,
 * writes count and price back into the same GoodsDto, appends it to OrderApp.cartGoods in add
 * mode, sends two local broadcasts and calls the callback before closing. PriceTextWatcher and
 * AddGoodsLayoutListener reach into the package-private fields directly.
 */
package cn.brisalin.order.supplier.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.OrderApp;
import cn.brisalin.order.image.ImageOptionsFactory;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddGoodsDialog extends AppCompatDialog {

    private static final String TAG = AddGoodsDialog.class.getCanonicalName();

    @ViewInject(R.id.name)
    private TextView nameView;
    @ViewInject(R.id.size)
    private TextView sizeView;
    @ViewInject(R.id.goods_unit)
    private TextView unitView;
    /**
     * Package-private so AddGoodsLayoutListener can focus it; priceEdit, oldPriceView, symbolView,
     * goods and context are likewise read by PriceTextWatcher.
     */
    @ViewInject(R.id.count)
    EditText countEdit;
    @ViewInject(R.id.price)
    EditText priceEdit;
    @ViewInject(R.id.price_old)
    TextView oldPriceView;
    @ViewInject(R.id.img)
    private ImageView imageView;
    @ViewInject(R.id.symbol)
    TextView symbolView;
    /**
     * Stays null until setListener receives a non-null callback; both buttons call into it.
     */
    private DialogCallback listener;
    /**
     * Edited in place by submit, so in edit mode the new count and price reach whatever list
     * already holds this object.
     */
    GoodsDto goods;
    /**
     * 添加时数量为空，直接输入；
     * 价格默认初始化为商品的价格
     */
    private int mode;  //0为添加  1为修改
    Context context;

    public AddGoodsDialog(Context context, GoodsDto goods, int mode) {
        super(context);
        this.context = context;
        this.goods = goods;
        this.mode = mode;
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // ensure or cancel buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Log.d(TAG, "AddGoodsDialog: ");
        getWindow().setWindowAnimations(R.style.AnimFade);
    }


    private void bindData() {
        // Runs on every global layout pass of the count field's tree, and each pass refocuses the
        // count field and asks for the keyboard again.
        countEdit.getViewTreeObserver().addOnGlobalLayoutListener(new AddGoodsLayoutListener(this));
        nameView.setText(TextUtils.isEmpty(goods.getName()) ? "" : goods.getName());
        sizeView.setText(TextUtils.isEmpty(goods.getSpe()) ? "" : goods.getSpe());
        unitView.setText(TextUtils.isEmpty(goods.getUnit()) ? "" : goods.getUnit());
        // Both the original price label and the editable price start from goods.getPrice, falling
        // back to "0" when it is empty.
        oldPriceView.setText(TextUtils.isEmpty(goods.getPrice()) ? "0" : goods.getPrice());
        priceEdit.setText(TextUtils.isEmpty(goods.getPrice()) ? "0" : goods.getPrice());
        // In edit mode the count is prefilled and the cursor is put after it, for example count 12
        // gives selection 2. The price field is overwritten with getPriceNew, or left empty when
        // that is empty.
        if (1 == mode) {
            //修改时显示已有的订购量和成交价
            countEdit.setText(String.valueOf(goods.getCount()));
            countEdit.setSelection(String.valueOf(goods.getCount()).length());
            priceEdit.setText(TextUtils.isEmpty(goods.getPriceNew()) ? "" : goods.getPriceNew());
        }

        x.image().bind(imageView, goods.getImg(), ImageOptionsFactory.productImageOptions());

        // Attached after the prefill calls, so the watcher reacts only to later edits and not to
        // the initial setText calls.
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));
    }


    /**
     * xUtils binds this private method to both buttons by view id.
     */
    @Event({R.id.ensure, R.id.cancel})
    private void onClick(View view) {
        switch (
                view.getId()
                ) {
            case R.id.ensure:
                submit();
                break;
            case R.id.cancel:
                cancel();
                listener.onCancel();
                break;
        }

    }

    //确认之后  发送广播更新购物车和商品列表
    private void submit() {
        // An empty field, a zero count ("0", "000") and a count past nine digits are rejected
        // here, so Integer.parseInt gets a positive int.
        if (countEdit.getText().toString().isEmpty()) {
            ToastUtil.showText(context, "请输入商品下单的数量");
        } else if (!countEdit.getText().toString().matches("0*[1-9]\\d{0,8}")) {
            ToastUtil.showText(context, "请输入正确的商品数量");
        } else {
            goods.setCount(Integer.parseInt(countEdit.getText().toString()));
            // 更改商品价格的操作就集成到这里了
            goods.setPriceNew(priceEdit.getText().toString());
            // Only add mode appends; edit mode changes only the fields of the existing object.
            if (0 == mode) {
                OrderApp.cartGoods.add(goods);
            }

            // The cart is updated before the broadcasts go out, so receivers of the goods-list
            // action see the new entry when they re-mark their lists.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("cn.brisalin.order.ACTION_SHOPPING_CART_ID"));

            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("cn.brisalin.order.ACTION_UPDATE_GOODS_LIST_ID"));
            // The callback runs before cancel(), so it is called while the dialog is still
            // showing.
            listener.onConfirm();

            cancel();
        }

    }

    public void setListener(DialogCallback listener) {
        if (null != listener) {
            this.listener = listener;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_goods, null, false);
        setContentView(view);
        x.view().inject(this, view);
        // setFlags changes only the bits inside the mask, so this clears FLAG_ALT_FOCUSABLE_IM and
        // leaves FLAG_NOT_FOCUSABLE unset, which lets the soft keyboard serve the dialog's edit
        // fields.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Must follow inject, because bindData uses the injected views.
        bindData();
    }
}
