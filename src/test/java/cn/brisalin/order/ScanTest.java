/*
 * Goes from a supplier screen through the scanner into the cart without a real camera. The test
 * grants the camera permission and fires the fake surface's creation so the scanner opens the
 * camera. It then feeds preview frames built from an EAN-13 code. A code outside this supplier's
 * catalogue gives a not-found toast, while one inside it opens the add-goods dialog with its
 * price, and confirming that dialog puts the goods into the shared cart.
 */
package cn.brisalin.order;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import cn.brisalin.order.core.OrderApp;
import cn.brisalin.order.scan.ScanActivity;
import cn.brisalin.order.supplier.SupplierDetailActivity;
import cn.brisalin.order.supplier.dialog.AddGoodsDialog;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.response.MerchantListResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A goods barcode before the camera, at the supplier 鲜果批发行, goes into the cart. */
public class ScanTest extends AppTestBase {

    /**
     * A 640x480 NV21 preview frame showing the EAN-13 code upright on the (portrait) screen, centred, where
     * the framing square is: CameraManager turns the frame a quarter clockwise, so point (u, v) of the
     * turned 480x640 picture is frame point (x = v, y = 479 - u).
     */
    private static byte[] frame(String code) throws WriterException {
        // The bars are 300 wide and 120 tall; the placement below centres them, starting at 240 -
        // 150 = 90 across the turned 480-wide picture and at 320 - 60 = 260 down its 640 height.
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, 300, 120);
        // NV21 is a full-size luma plane followed by half as many chroma bytes: 640 * 480 * 3 / 2
        // = 460800, of which only the first 307200 (luma) get bars.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // Everything starts white, so only the bars come out dark.
        Arrays.fill(nv21, (byte) 0xff);
        for (int u = 0; u < bars.getWidth(); u++)
            for (int v = 0; v < bars.getHeight(); v++)
                if (bars.get(u, v)) nv21[(479 - (240 - 150 + u)) * 640 + 320 - 60 + v] = 0;
        return nv21;
    }

    @Test
    public void scannedBarcodeGoesIntoTheCart() throws Exception {
        // cartGoods is static and outlives each test, so it is emptied first.
        OrderApp.cartGoods.clear();
        logIn("shop@example.com", "shop1234");
        String token = UserSession.getInstance(app()).getUser().getToken();
        Intent goOrder = new Intent(app(), SupplierDetailActivity.class).putExtra("cn.brisalin.order.EXTRA_GO_PLACE_ORDER_ID",
                new Gson().fromJson(post("/client/user/merchantList", "id", 4, "start", 0, "limit", 10, "token", token),
                        MerchantListResponse.class).getUserList().get(0));
        SupplierDetailActivity detail;
        synchronized (server) { // the tabs are laid out before the catalogue's answer, as on a device
            detail = start(SupplierDetailActivity.class, goOrder);
            settle();
        }
        // an interrupted permission request brings no results and opens nothing
        detail.onRequestPermissionsResult(9001, new String[]{Manifest.permission.CAMERA}, new int[0]);
        assertNull(nextStarted());
        // With the permission granted, the scan button starts the scanner straight away.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(detail.findViewById(R.id.scan));
        ScanActivity scan = start(ScanActivity.class, nextStarted());

        // the camera opens once the surface is there
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        // The fake holder never calls its callbacks itself, so surfaceCreated is called on each
        // one, and that is what opens the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        // cameraManager and its camera are private; they are read reflectively to reach the shadow
        // camera that frames are fed through.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scan, "cameraManager"), "camera");
        ShadowCamera shadowCamera = shadowOf(camera);
        assertTrue(shadowCamera.isPreviewing());

        // another supplier's goods (矿泉水) is not found here
        shadowCamera.invokePreviewCallback(frame("6901234560060"));
        waitFor(() -> "未找到该商品".equals(ShadowToast.getTextOfLatestToast()));

        shadowCamera.invokePreviewCallback(frame("6901234560022"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddGoodsDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.count)).setText("2");
        // The dialog offers the goods' own price with two decimals before anything is typed.
        assertEquals("65.50", ((EditText) dialog.findViewById(R.id.price)).getText().toString());
        click(dialog.findViewById(R.id.ensure));
        settle();
        assertEquals(1, OrderApp.cartGoods.size());
        assertEquals("香蕉", OrderApp.cartGoods.get(0).getName());
        assertEquals(Integer.valueOf(2), OrderApp.cartGoods.get(0).getCount());
    }
}
