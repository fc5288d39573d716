/*
 * Positive-button handler of the confirm dialog. It sends the chosen type ("1" accept, "2" reject,
 * "3" confirm shipping) to manageOrder, together with the current order's id and the session
 * user's token. OrderStatusCallback handles the reply. With no logged-in user it only shows a
 * toast and sends no request.
 */
package cn.brisalin.order.receiveorder;

import android.content.DialogInterface;
import android.util.Log;

import cn.brisalin.orderhttplibrary.api.OrderApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class DialogConfirmListener implements DialogInterface.OnClickListener {

    final ReceiveOrderDetailActivity activity;
    final String type;

    DialogConfirmListener(ReceiveOrderDetailActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The id is read when the button is clicked, so it comes from whatever order the activity
        // holds after earlier updates.
        int orderId = activity.order.getId();
        Log.d(ReceiveOrderDetailActivity.TAG, "onResultSuccess: type==" + type);
        UserSession userSession = UserSession.getInstance(activity);

        if (!userSession.isLoggedIn()) {
            ToastUtil.showText(activity, "未找到登录的用户");
        } else {
            String userToken = userSession.getUser().getToken();
            RequestHelper.getOrderApi().manageOrder(orderId, type, userToken, new OrderStatusCallback(activity));
        }

    }

}
