/*
 * A dialog built from the dialog_privacy layout. It has confirm and cancel buttons, which report
 * to a UserArgunentcannerInterface set by setListener, and two text links that open
 * WebViewActivity. The Context saved by each constructor is the one used to start those pages, so
 * it must be able to start an activity.
 */
package com.tormeren.spalarm.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.activity.WebViewActivity;

public class UserArgunentDialog extends Dialog {
    /**
     * Set by each of the three constructors. Only the two link handlers use it, to build and start
     * their intents.
     */
    Context context;
    TextView tv_ok,tv_cancel,tv_user,tv_privacy;
    UserArgunentcannerInterface listener;
    public UserArgunentDialog(Context context) {
        super(context);
        this.context=context;
    }

    public UserArgunentDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    protected UserArgunentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // This only blocks dismissal by tapping outside the dialog. Other ways of cancelling are
        // governed by the cancelable state the dialog was constructed with.
        setCanceledOnTouchOutside(false);

        tv_ok=findViewById(R.id.tv_ok);
        tv_cancel=findViewById(R.id.tv_cancel);
        tv_user=findViewById(R.id.tv_user);
        tv_privacy=findViewById(R.id.tv_privacy);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so listener.ok() runs after the dialog has
                // already closed.
                dismiss();
                listener.ok();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not dismiss. The dialog stays on screen unless the listener closes
                // it.
                listener.canner();
            }
        });
        tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到用户协议
                Intent intent = new Intent(context, WebViewActivity.class);
                // The page title and address travel as the extras keyed "title" and "url". The
                // privacy link below uses the same keys.
                intent.putExtra("title","用户协议");
                intent.putExtra("url","https://policy.example/user");
                context.startActivity(intent);
            }
        });
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私政策
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("url","https://policy.example/privacy");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Must be called before any button is tapped, because the click handlers use listener without a
     * null check.
     */
    public void setListener(UserArgunentcannerInterface listener){
        this.listener = listener;
    }
}
