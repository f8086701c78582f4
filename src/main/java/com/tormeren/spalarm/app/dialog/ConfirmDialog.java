/*
 * Keeps the title and duration in fields, so setters called before show() take effect when
 * onCreate builds the view, and setTv_title also updates a view already built. The OK button
 * closes the dialog first and then hands the stored duration to the FloatWindowManager given at
 * construction.
 */
package com.tormeren.spalarm.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.autonomy.FloatWindowManager;

/**
 * Asks whether to lock the phone for a duration. The title and duration may be set before or after
 * show(); confirming starts the lock for the duration last set, cancelling only closes.
 */
public class ConfirmDialog extends Dialog {
    TextView tv_title;
    String title;
    Long duration;
    FloatWindowManager fwm;

    public ConfirmDialog(Context context, FloatWindowManager fwm) {
        super(context);
        this.fwm = fwm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            // duration is a Long unboxed here, so setDuration must have been called with a value
            // before OK is tapped.
            fwm.applyOrShowFloatWindow(getContext(), duration);
        });
    }

    public void setTv_title(String title) {
        this.title = title;
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /** The duration to lock for, in milliseconds. */
    public void setDuration(Long duration) {
        this.duration = duration;
    }
}
