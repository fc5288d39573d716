/*
 * Base callback for every request: xUtils drives it through onStarted and then onSuccess, onError
 * or onCancelled. It turns those calls into a loading dialog, a parsed response and at most one
 * call of onResultSuccess or onResultFailure. The response text is parsed into T through
 * JsonParser and routed by its reCode. Every path except a cancelled success ends with
 * onHttpFinish. Set msg, the cancel listener and showProgress before the request starts, because
 * onStarted reads them when it opens the dialog.
 */
package cn.brisalin.orderhttplibrary.base;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import cn.brisalin.orderhttplibrary.util.JsonParser;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * 回调
 */
public abstract class HttpCallback<T extends BaseResponse> implements ResultListener<T>, Callback.ProgressCallback<String> {

    static final String TAG = HttpCallback.class.getCanonicalName();
    /**
     * Compared with equals on this constant, so a null reCode is not success and, not being "999"
     * either, goes to onResultFailure.
     */
    private final String successCode = "0";
    private Context context;
    private JsonParser<T> parser = null;
    private boolean showProgress = true;
    private LoadingDialog loadingDialog = null;
    private String msg = null;
    private DialogInterface.OnCancelListener cancelListener = null;
    /**
     * Set by canceled(); once true, onSuccess drops the response without calling any result method
     * or onHttpFinish.
     */
    private boolean canceled = false;

    public HttpCallback(Context mContext, Class<T> clazz) {
        context = mContext;
        parser = new JsonParser<T>(clazz);
    }

    private boolean isCanceled() {
        return canceled;
    }

    private boolean isShowProgress() {
        return showProgress;
    }

    /**
     * One LoadingDialog is reused per callback; its show method closes any dialog already open
     * before opening a new one.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show(msg, cancelListener);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Does not touch the request itself; a response that still arrives is dropped by onSuccess.
     */
    public void canceled() {
        canceled = true;
        dismissLoading();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        // 取消异常通常没有 cause，此时使用异常自身的信息
        Throwable cause = cex.getCause();
        ToastUtil.show(context, cause != null ? cause.getMessage() : cex.getMessage());
        dismissLoading();
        onHttpFinish();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        dismissLoading();
        if (ex instanceof HttpException) {
            HttpException httpEx = (HttpException) ex;
            int code = httpEx.getCode();
            String msg = httpEx.getMessage();
            String result = httpEx.getResult();
            // HTTP status errors show the status code, message and response body in a toast; other
            // exceptions are only logged.
            ToastUtil.show(context, "ErrorCode:" + code + "  ErroMsg:" + msg + "  ErroResult" + result);
        } else {
            Log.d("============>", "其他错误" + ex.getMessage());
            ex.printStackTrace();
        }
        onHttpFinish();
    }

    @Override
    public void onFinished() {
    }

    /**
     * Hook for subclasses that runs once when a request completes, after the result method; it is
     * not called for a cancelled success.
     */
    public void onHttpFinish() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onStarted() {
        if (isShowProgress())
            showLoading();
    }

    @Override
    public void onSuccess(String result) {
        dismissLoading();
        Log.d("json", "json===========>" + result);
        if (!isCanceled()) {
            if (result == null) {
                onError(new Throwable("get nothing from http!"), true);
                return;
            } else {
                T resp = parser.parseJson(result);
                if (resp == null) {
                    // onError already ends with onHttpFinish
                    onError(new Throwable("get nothing from http!"), true);
                    return;
                } else {
                    // Code "0" goes to onResultSuccess with the raw text and the parsed object.
                    // Code "999" calls no result method and instead shows a modal dialog whose
                    // button finishes all activities.
                    if ((resp != null) && (successCode.equals(resp.getReCode()))) {
                        onResultSuccess(result, resp);
                    } else if ("999".equals(resp.getReCode())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage((resp.getReMsg() == null || resp.getReMsg().isEmpty()) ? "帐号异常，请重新登陆！" : resp.getReMsg()).setOnKeyListener(new BackKeyListener(this)).setNegativeButton("确定", new NegativeClickListener(this));
                        builder.create().show();
                    } else {
                        onResultFailure(result, resp);
                    }
                }
            }
            onHttpFinish();
        }
    }

    @Override
    public void onWaiting() {
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
