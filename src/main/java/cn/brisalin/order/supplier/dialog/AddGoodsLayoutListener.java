/*
 * Keeps the dialog's count field focused and asks the input method to show the keyboard for it
 * each time its view tree completes a layout pass.
 */
package cn.brisalin.order.supplier.dialog;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

class AddGoodsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AddGoodsDialog dialog;

    AddGoodsLayoutListener(AddGoodsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        dialog.countEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                dialog.countEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 request a plain show, with neither SHOW_IMPLICIT nor SHOW_FORCED.
        imm.showSoftInput(dialog.countEdit, 0);
    }
}
