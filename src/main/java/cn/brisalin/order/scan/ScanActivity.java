/*
 * Drives the barcode scan screen. onResume opens the camera through CameraManager once the
 * SurfaceView's surface exists, and every preview frame then reaches onPreviewFrame. One
 * MultiFormatReader decodes all frames, and its hints pass result points to the ViewfinderView.
 * The scanning flag is the shared gate: onPreviewFrame clears it when it sends a new code to
 * searchGoodsList. ScanGoodsCallback, or the dialog's confirm and cancel, set it again. The
 * merchant comes from the launching intent.
 */
package cn.brisalin.order.scan;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.order.core.OrderApp;
import cn.brisalin.order.scan.camera.CameraManager;
import cn.brisalin.order.supplier.dialog.AddGoodsDialog;
import cn.brisalin.order.supplier.dialog.DialogCallback;
import cn.brisalin.order.view.ViewfinderResultHandler;
import cn.brisalin.order.view.ViewfinderView;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Decodes preview frames until a barcode is read, looks the code up among the merchant's goods
 * and opens AddGoodsDialog for the goods found. Scanning then goes on, skipping the code just
 * handled until another one is read.
 */
@ContentView(R.layout.activity_scan)
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, DialogCallback {

    @ViewInject(R.id.surface_view)
    private SurfaceView surfaceView;

    @ViewInject(R.id.viewfinder_view)
    private ViewfinderView viewfinderView;

    private CameraManager cameraManager;

    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * Read from the launching intent; while it is null, onPreviewFrame decodes nothing.
     */
    private UserDto merchant;

    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume opens the
     * camera at once or waits for the surface callback.
     */
    private boolean hasSurface = false;

    /**
     * Off while a code is being looked up or its dialog is open.
     */
    boolean scanning = true;

    /**
     * The last code sent for lookup. A frame with the same text is ignored, so a code held under
     * the camera after its dialog closes does not open the dialog again.
     */
    private String lastCode;

    @Override
    protected void initViews() {
        super.initViews();
        merchant = getIntent().getParcelableExtra("cn.brisalin.order.EXTRA_SHOPPING_CART_MERCHANT_INFO_ID");
        cameraManager = new CameraManager(this);
        viewfinderView.setCameraManager(cameraManager);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // This hint makes the reader report each point it finds to ViewfinderResultHandler, which
        // forwards it to the viewfinder.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultHandler(viewfinderView));
        reader.setHints(hints);
    }

    @Event(R.id.back)
    private void onClick(View view) {
        finishWithAnimation();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            cameraManager.openDriver(holder);
        } catch (IOException | RuntimeException e) {
            ToastUtil.showText(this, "无法打开相机");
            return;
        }
        // The preview starts first; frames are then delivered to onPreviewFrame until stopPreview.
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera opens once the surface exists.
        if (hasSurface) {
            initCamera(surfaceView.getHolder());
        } else {
            // The callback is registered only while the surface is awaited; surfaceCreated then
            // opens the camera.
            surfaceView.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The camera is stopped and released on every pause, so each onResume must open it anew.
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        // The callback is removed only while the surface was still awaited. Once a surface exists,
        // it stays registered so surfaceDestroyed can clear hasSurface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation after a destroy opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera is released in onPause.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive while a lookup or dialog is pending are dropped unread.
        if (!scanning || merchant == null) {
            return;
        }
        Result result;
        try {
            // buildLuminanceSource crops the frame to the framing rect and turns it for portrait
            // before decoding.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(cameraManager.buildLuminanceSource(data))));
        } catch (ReaderException e) {
            return;
        } finally {
            // Runs after every frame, found or not, so each decode starts from a clean reader.
            reader.reset();
        }
        // For example, reading code A twice in a row sends one lookup, while reading A, then B,
        // then A again sends three.
        if (!result.getText().equals(lastCode)) {
            scanning = false;
            lastCode = result.getText();
            // ScanGoodsCallback receives the reply and keeps only the first goods in it.
            RequestHelper.getClientApi().searchGoodsList(merchant.getId(), lastCode, 0, 10, new ScanGoodsCallback(this));
        }
    }

    /**
     * Like the goods list: the cart's copy in mode 1 when the goods is already in the cart, else
     * the goods found in mode 0.
     */
    void showAddDialog(GoodsDto goods) {
        int mode = 0;
        // The first cart entry with the same id wins. The dialog then gets that cart object rather
        // than the search result.
        for (int i = 0; i < OrderApp.cartGoods.size(); i++) {
            if (OrderApp.cartGoods.get(i).getId().equals(goods.getId())) {
                goods = OrderApp.cartGoods.get(i);
                mode = 1;
                break;
            }
        }
        AddGoodsDialog dialog = new AddGoodsDialog(this, goods, mode);
        dialog.show();
        // Both confirm and cancel come back through the DialogCallback methods below, which reopen
        // scanning.
        dialog.setListener(this);
    }

    @Override
    public void onConfirm() {
        scanning = true;
    }

    @Override
    public void onCancel() {
        scanning = true;
    }
}
