/*
 * Starts a fresh goods search in GoodsSearchActivity when the keyboard's search action fires.
 */
package cn.brisalin.order.supplier;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GoodsSearchEditorListener implements TextView.OnEditorActionListener {
    final GoodsSearchActivity activity;

    GoodsSearchEditorListener(GoodsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // refresh from beginning
            activity.searchGoods(true);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
