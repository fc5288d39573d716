/*
 * Switches HomeActivity's tab to the one whose tag equals the clicked indicator view's tag;
 * TabChangedListener then updates the header.
 */
package cn.brisalin.order.home;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final HomeActivity activity;

    TabClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabHost.setCurrentTabByTag(String.valueOf(v.getTag()));
    }
}
