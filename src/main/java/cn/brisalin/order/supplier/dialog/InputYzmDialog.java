/*
 * Collects a code in a small dialog and hands it to a YzmCallback. Ensure passes on the trimmed
 * text when it is non-empty; otherwise it shows a toast and the dialog stays open. Cancel only
 * calls onCancel. No path in this class dismisses the dialog, so closing it is left to whoever
 * implements the callback.
 */
package cn.brisalin.order.supplier.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.brisalin.order.R;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InputYzmDialog extends AppCompatDialog {

    @ViewInject(R.id.remarks)
    private EditText yzmEdit;

    /**
     * Stays null until setListener receives a non-null callback; both buttons use it.
     */
    YzmCallback listener;

    public InputYzmDialog(Context context) {
        super(context);
        getWindow().setWindowAnimations(R.style.AnimFade);
    }

    public void setListener(YzmCallback listener) {
        if (null != listener) {
            this.listener = listener;
        }
    }

    @Event({R.id.ensure, R.id.cancel})
    private void onClick(View view) {
        switch (
                view.getId()
                ) {
            case R.id.ensure:
                String yzm = yzmEdit.getText().toString().trim();
                // Trimming comes first, so input made only of spaces counts as empty and is never
                // passed on.
                if (yzm.length() < 1) {
                    ToastUtil.showText(getContext(), "请输入供应商的验证码");
                } else {
                    listener.onSubmit(yzm);
                }
                break;
            case R.id.cancel:
                listener.onCancel();
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_yzm, null, false);
        setContentView(view);
        x.view().inject(this, view);
        // Because the mask is FLAG_ALT_FOCUSABLE_IM, this only clears that bit, so the code field
        // can bring up the soft keyboard.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Each onCreate starts with an empty field and the cursor at position 0.
        yzmEdit.setText("");
        yzmEdit.setSelection(yzmEdit.getText().toString().length());
    }
}
