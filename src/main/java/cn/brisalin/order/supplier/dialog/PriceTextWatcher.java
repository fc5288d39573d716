/*
 * Reacts to each edit of the dialog's price field. A lone "." becomes "0.". The original price is
 * shown plain in red when the new text equals it, and struck through in dark grey otherwise. A
 * third digit after the decimal point is cut off. It reads and writes AddGoodsDialog's
 * package-private views and goods directly.
 */
package cn.brisalin.order.supplier.dialog;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseTextWatcher;

class PriceTextWatcher extends BaseTextWatcher {
    final AddGoodsDialog dialog;

    PriceTextWatcher(AddGoodsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        //在这里控制  保留两位小数点

        //如果只输入了小数点  在成交价前面补0
        String newPrice = s.toString();
        if (newPrice.equals(".")) {
            //校验以后为 0.  支持
            dialog.priceEdit.setText("0.");
            //光标移动最后
            dialog.priceEdit.setSelection(dialog.priceEdit.getText().toString().length());
        }
        //如果更改成交价与订购时的价格一样 则去除删除线  显示默认红色
        String old_price = TextUtils.isEmpty(dialog.goods.getPrice()) ? "" : dialog.goods.getPrice();
        // The comparison is by string, so "12" matches a stored "12" but "12.0" does not, and that
        // case draws the strike-through.
        if (newPrice.equals(old_price)) {
            dialog.symbolView.setTextColor(dialog.context.getResources().getColor(R.color.red_dark));
            dialog.oldPriceView.setTextColor(dialog.context.getResources().getColor(R.color.red_dark));
            dialog.oldPriceView.getPaint().setFlags(0);
        } else {
            dialog.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            dialog.oldPriceView.setTextColor(dialog.context.getResources().getColor(R.color.text_color_dark));
            dialog.symbolView.setTextColor(dialog.context.getResources().getColor(R.color.text_color_dark));
        }

        // The length minus the index of the last dot counts the dot and the digits after it. For
        // "3.456" this is 5 − 1 = 4 > 3, so the text drops its last character to "3.45" and the
        // cursor goes to 4. For "3.45" it is 3, so the text is kept.
        if ((newPrice.lastIndexOf('.') != -1) && (newPrice.length() - newPrice.lastIndexOf('.') > 3)) {
            //说明后面数字超出二位
            dialog.priceEdit.setText(s.toString().substring(0, s.toString().length() - 1));
            dialog.priceEdit.setSelection(s.toString().length() - 1);
        }
    }
}
