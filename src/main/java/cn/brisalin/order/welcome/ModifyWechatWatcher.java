/*
 * Forwards each change to the wechat text to ModefyActivity.updateSubmitButton, keeping the
 * activity it was built with for its whole lifetime.
 */
package cn.brisalin.order.welcome;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class ModifyWechatWatcher extends BaseTextWatcher {
    final ModefyActivity activity;

    ModifyWechatWatcher(ModefyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitButton();
    }
}
