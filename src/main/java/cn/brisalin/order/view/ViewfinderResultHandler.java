/*
 * Passes each possible result point reported by the ZXing decoder to
 * ViewfinderView.addPossibleResultPoint, keeping no state of its own.
 */
package cn.brisalin.order.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultHandler implements ResultPointCallback {
    private final ViewfinderView viewfinderView;

    public ViewfinderResultHandler(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        this.viewfinderView.addPossibleResultPoint(point);
    }
}
