/*
 * Maps a toggle's state to a string code in ModefyActivity.verifyType: checked gives "0" and
 * unchecked gives "1".
 */
package cn.brisalin.order.welcome;

import android.widget.CompoundButton;

class ModifyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ModefyActivity activity;

    ModifyCheckedChangeListener(ModefyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the new state is used; the button that changed is ignored.
        if (isChecked){
            activity.verifyType = "0";
        }else {
            activity.verifyType = "1";
        }
    }
}
