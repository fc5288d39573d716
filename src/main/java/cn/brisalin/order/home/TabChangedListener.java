/*
 * Keeps the header in step with the selected tab: it clears the old highlight, then finds the
 * indicator child whose tag equals the new tab id and uses it for the title, the add button,
 * closing the side menu and the new highlight.
 */
package cn.brisalin.order.home;

import android.view.View;
import android.widget.TabHost;

import cn.brisalin.order.R;

class TabChangedListener implements TabHost.OnTabChangeListener {
    final HomeActivity activity;

    TabChangedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (activity.selectedTabView != null) {
            activity.selectedTabView.setSelected(false);
        }

        for (int i = 0; i < activity.indicatorLayout.getChildCount(); i++) {
            // When no child tag matches, the old highlight is still cleared and nothing else
            // changes.
            if (tabId.equals(activity.indicatorLayout.getChildAt(i).getTag())) {
                activity.titleView.setText(tabId);

                if (tabId.equals(activity.getResources().getString(R.string.home_nav_tag_supplier))) {
                    activity.addButton.setVisibility(View.VISIBLE);
                } else {
                    activity.addButton.setVisibility(View.GONE);
                }

                activity.slidingMenu.hideMenu();
                activity.selectedTabView = activity.indicatorLayout.getChildAt(i);
                activity.selectedTabView.setSelected(true);
                break;
            }
        }
    }
}
