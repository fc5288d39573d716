/*
 * Builds the main screen: a five-tab FragmentTabHost with a custom indicator bar, a sliding side
 * menu and the user's profile picture. initViews sets up the tabs, may jump to a tab named by a
 * push payload, then, for a logged-in user, adjusts the receive-order entry, loads the head image,
 * registers HeadImgReceiver and sends the client id through ClientInfoCallback. TabClickListener
 * and TabChangedListener use the package-visible views and selectedTabView, so every tab change
 * keeps title, add button and highlight in step. onDestroy drops the receiver.
 */
package cn.brisalin.order.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.order.home.fragments.MyOrderFragment;
import cn.brisalin.order.home.fragments.PersonalInfoFragment;
import cn.brisalin.order.home.fragments.ReceivedOrderFragment;
import cn.brisalin.order.home.fragments.SettingsFragment;
import cn.brisalin.order.home.fragments.SupplierListFragment;
import cn.brisalin.order.image.ImageOptionsFactory;
import cn.brisalin.order.image.StatusBarUtils;
import cn.brisalin.order.myorder.model.OrderPushInfo;
import cn.brisalin.order.supplier.SupplierAddActivity;
import cn.brisalin.order.view.TTSliddingMenu;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_home)
public class HomeActivity extends BaseActivity {

    static final String TAG = HomeActivity.class.getSimpleName();

    @ViewInject(R.id.title)
    TextView titleView;

    @ViewInject(R.id.add)
    ImageView addButton;

    @ViewInject(R.id.slidding_menu)
    TTSliddingMenu slidingMenu;

    @ViewInject(R.id.head_img)
    ImageView headImg;

    @ViewInject(R.id.receive_order)
    private TextView receiveOrderText;

    @ViewInject(android.R.id.tabhost)
    FragmentTabHost tabHost;

    @ViewInject(R.id.indicator)
    LinearLayout indicatorLayout;

    /**
     * Indicator child currently highlighted; null until the first tab change, then replaced by
     * TabChangedListener on each switch.
     */
    View selectedTabView;

    private BroadcastReceiver headImgReceiver;

    /**
     * Parallel to tabTitleIds: entry i is the fragment for the tab titled tabTitleIds[i], and
     * initViews relies on index 1 being the supplier list and index 2 my orders.
     */
    private Class[] tabClasses = new Class[] {
            PersonalInfoFragment.class,
            SupplierListFragment.class,
            MyOrderFragment.class,
            ReceivedOrderFragment.class,
            SettingsFragment.class
    };
    private int[] tabTitleIds = new int[] {
            R.string.home_nav_tag_personal_info,
            R.string.home_nav_tag_supplier,
            R.string.home_nav_tag_my_order,
            R.string.home_nav_tag_receive_order,
            R.string.home_nav_tag_set
    };

    @Event({R.id.add, R.id.show_navigation})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_navigation:
                slidingMenu.showMenu();
                break;
            case R.id.add:
                startActivity(new Intent(this, SupplierAddActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        StatusBarUtils.applyWindowPadding(this, true, false, findViewById(R.id.main));
        StatusBarUtils.applyWindowPadding(this, true, false, findViewById(R.id.left_menu));
        setupTabs();

        Intent intent = getIntent();
        OrderPushInfo info = intent.getParcelableExtra("cn.brisalin.order.EXRTA_GE_TUI_INFO_HOME_ID");

        // A push payload of type "merchant" opens the supplier tab and "user" opens my orders; a
        // missing payload or any other type keeps tab 1 chosen by setupTabs.
        if (info != null && "merchant".equals(info.getType())) {
            tabHost.setCurrentTab(1);
        } else if (info != null && "user".equals(info.getType())) {
            tabHost.setCurrentTab(2);
        }

        slidingMenu.setSwipe(true);

        UserSession userSession = UserSession.getInstance(this);
        if (!userSession.isLoggedIn()) {
            ToastUtil.showText(this, "未找到登录的用户");
        } else {
            // An isMerchant value of "1" hides the receive-order entry; any other value shows it.
            if (userSession.getUser().getIsMerchant().equals("1")) {
                receiveOrderText.setVisibility(View.GONE);
            } else {
                receiveOrderText.setVisibility(View.VISIBLE);
            }

            ImageOptions options = ImageOptionsFactory.profileImageOptions();
            x.image().bind(headImg, userSession.getUser().getHeadImg(), options);
            registerHeadImgReceiver(userSession);
            loadClientInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open side menu and only leaves the screen when the menu is already
        // hidden.
        if (slidingMenu.menuShown) {
            slidingMenu.hideMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // 解注册广播
        unregisterHeadImgReceiver();
        super.onDestroy();
    }

    private void setupTabs() {
        // setup must run before any addTab, and fragments are placed in the realtabcontent
        // container. The change listener is set before tabs are added so each later switch,
        // including setCurrentTab(1) below, updates title and highlight.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.setOnTabChangedListener(new TabChangedListener(this));

        for (int i = 0, len = tabClasses.length; i < len; i++) {
            // The title string is both the tab tag and the indicator text, and TabChangedListener
            // compares it with the indicator children's view tags, so those tags must hold the
            // same strings.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tabTitleIds[i])).setIndicator(getString(tabTitleIds[i]));
            tabHost.addTab(tabSpec, tabClasses[i], null);
        }

        TabClickListener clickListener = new TabClickListener(this);

        // Each child of the custom indicator bar switches tabs by its own tag through
        // TabClickListener.
        for (int j = 0; j < indicatorLayout.getChildCount(); j++) {
            indicatorLayout.getChildAt(j).setOnClickListener(clickListener);
        }

        tabHost.setCurrentTab(1);
    }

    private void loadClientInfo() {
        String clientId = PreferenceManager.getDefaultSharedPreferences(this).getString("cn.brisalin.order.EXTRA_CLIENTID_ID", "");
        UserSession userSession = UserSession.getInstance(this);
        // Sends the user's id with the stored client id; the reply only logs or toasts and changes
        // nothing on screen.
        if (userSession.isLoggedIn()) {
            int id = userSession.getUser().getId();
            RequestHelper.getClientApi().setClientId(id, clientId, new ClientInfoCallback(this, this));
        }
    }

    private void registerHeadImgReceiver(UserSession userSession) {
        headImgReceiver = new HeadImgReceiver(this, userSession);
        LocalBroadcastManager.getInstance(this).registerReceiver(headImgReceiver, new IntentFilter("cn.brisalin.order.ACTION_HEAD_IMG_ID"));
    }

    private void unregisterHeadImgReceiver() {
        // The receiver is null when initViews found no logged-in user, and is reset after
        // unregistering so a second call does nothing.
        if (headImgReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(headImgReceiver);
            headImgReceiver = null;
        }
    }
}
