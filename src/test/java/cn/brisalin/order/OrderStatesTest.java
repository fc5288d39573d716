/*
 * For each order status from 0 to 3, builds an OrderDto from JSON and checks the label and
 * drawable that the two list adapters and the two detail screens show. It also checks which action
 * buttons the received-order detail offers for each status. Drawables are compared by constant
 * state, since every screen inflates its own Drawable instance.
 */
package cn.brisalin.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.brisalin.order.core.BaseListAdapter;
import cn.brisalin.order.home.adapter.OrderAdapter;
import cn.brisalin.order.home.adapter.UserAdapter;
import cn.brisalin.order.myorder.MyOrderDetailActivity;
import cn.brisalin.order.receiveorder.ReceiveOrderDetailActivity;
import cn.brisalin.orderhttplibrary.dto.OrderDto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Status 0 pending, 1 accepted, 2 rejected, 3 done: the label and art each order screen shows. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatesTest {

    static OrderDto order(int status) {
        // The status goes in as a quoted string, and goodsDetail is empty, so the detail lists
        // hold only their header row.
        return new Gson().fromJson("{id:1,orderNo:'A1',status:'" + status + "',count:2,price:9.5,goodsDetail:[]}", OrderDto.class);
    }

    static void assertArt(Activity a, int id, Drawable d) {
        // Equal constant states mean both drawables come from the same resource, even though the
        // instances differ.
        assertTrue(d != null && d.getConstantState() == a.getDrawable(id).getConstantState());
    }

    @Test
    public void listRowsLabelEachStateWithItsIcon() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String[] labels = {"待处理", "已接受", "已拒绝", "已完成"};
        int[] icons = {R.mipmap.smallwait, R.mipmap.smallyes, R.mipmap.smallno, R.mipmap.smallfinish};
        List<OrderDto> orders = new ArrayList<>();
        for (int i = 0; i < 4; i++) orders.add(order(i));
        ViewGroup parent = new FrameLayout(a);
        // Both adapters must give the same label and left drawable (index 0) for each status.
        for (BaseListAdapter adapter : new BaseListAdapter[]{new OrderAdapter(orders), new UserAdapter(orders)}) {
            for (int i = 0; i < 4; i++) {
                // A null convertView makes the adapter inflate a new row for each position.
                TextView state = adapter.getView(i, null, parent).findViewById(R.id.state);
                assertEquals(labels[i], state.getText().toString());
                assertArt(a, icons[i], state.getCompoundDrawables()[0]);
            }
        }
    }

    @Test
    public void detailScreensLabelEachStateAndOfferItsNextStep() {
        // For a rejected order, the shop's own detail says 被拒绝 while the received-order detail
        // says 已拒绝. Both put the status art above the text, at index 1.
        String[] mine = {"待处理", "已接受", "被拒绝", "已完成"};
        String[] received = {"待处理", "已接受", "已拒绝", "已完成"};
        int[] art = {R.mipmap.daichuli, R.mipmap.yijieshou, R.mipmap.beijujue, R.mipmap.yiwancheng};
        String[] next = {"接受订单", "确认发货"};
        for (int i = 0; i < 4; i++) {
            Intent intent = new Intent().putExtra("cn.brisalin.order.EXTRA_ORDER_INFO_ID", order(i));
            Activity my = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
            TextView state = header(my).findViewById(R.id.state);
            assertEquals(mine[i], state.getText().toString());
            assertArt(my, art[i], state.getCompoundDrawables()[1]);

            Activity rec = Robolectric.buildActivity(ReceiveOrderDetailActivity.class, intent).setup().get();
            state = header(rec).findViewById(R.id.state);
            assertEquals(received[i], state.getText().toString());
            assertArt(rec, art[i], state.getCompoundDrawables()[1]);
            // The action bar is found as the parent of the total count view.
            ViewGroup bar = (ViewGroup) rec.findViewById(R.id.total_count).getParent();
            TextView yes = bar.findViewById(R.id.order_yes);
            // For pending, both reject and 接受订单 show. For accepted, only 确认发货 shows. For rejected
            // and done, neither button shows.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, bar.findViewById(R.id.order_no).getVisibility());
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, yes.getVisibility());
            if (i < 2) assertEquals(next[i], yes.getText().toString());
        }
    }

    static View header(Activity a) {
        ListView list = a.findViewById(R.id.detail_listview);
        // Position 0 of the detail list's adapter is the header row that holds the status.
        return list.getAdapter().getView(0, null, list);
    }
}
