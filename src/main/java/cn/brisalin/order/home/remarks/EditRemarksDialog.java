/*
 * Dialog for editing a user's remarks text, prefilled from the given UserDto, that hands the
 * result to a RemarksCallback. onCreate must inflate and inject before the edit field is used, and
 * the callback must be set with setListener before a button is pressed, since both buttons call it
 * directly. The dialog does not dismiss itself; closing it is left to the callback.
 */
package cn.brisalin.order.home.remarks;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.brisalin.order.R;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EditRemarksDialog extends AppCompatDialog {
    @ViewInject(R.id.remarks)
    private EditText remarksEdit;
    private UserDto user;
    RemarksCallback listener;

    public EditRemarksDialog(Context context, UserDto user) {
        super(context);
        this.user = user;
        getWindow().setWindowAnimations(R.style.AnimFade);
    }

    @Event({R.id.ensure, R.id.cancel})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ensure:
                // The text is trimmed before the check, so input of only spaces counts as empty
                // and is rejected with a toast.
                String remarks = remarksEdit.getText().toString().trim();
                if (remarks.length() < 1) {
                    ToastUtil.showText(getContext(), "请输入备注");
                } else {
                    listener.onEnsure(remarks);
                }
                break;
            case R.id.cancel:
                listener.onCancel();
                break;
        }
    }

    public void setListener(RemarksCallback callback) {
        // A null argument is ignored, leaving any earlier callback in place.
        if (callback != null) {
            listener = callback;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_remarks, null, false);
        setContentView(view);
        // Binds the @ViewInject field and the @Event handler to the inflated view; remarksEdit
        // stays null until this runs.
        x.view().inject(this, view);
        // clears FLAG_ALT_FOCUSABLE_IM so the input method can be shown for the edit field
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        remarksEdit.setText(TextUtils.isEmpty(user.getRemarks())?"":user.getRemarks());
        remarksEdit.setSelection(remarksEdit.getText().toString().length());
    }
}
