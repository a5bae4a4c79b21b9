package com.dcproxy.framework.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stands in for the host SDK's alert: a dialog with a title, a message, OK and a cancel that may be hidden. */
public class DcGameAlertDailog extends Dialog {
    private final TextView title;
    private final TextView message;
    private final Button ok;
    private final Button cancel;
    private GameDialogListener listener;

    public interface GameDialogListener {
        void onclick();

        void onCancelclick();

        void onAdclick();
    }

    public DcGameAlertDailog(Activity activity) {
        super(activity);
        title = new TextView(activity);
        message = new TextView(activity);
        ok = new Button(activity);
        cancel = new Button(activity);
        ok.setOnClickListener(v -> listener.onclick());
        cancel.setOnClickListener(v -> listener.onCancelclick());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (View view : new View[] {title, message, ok, cancel}) {
            layout.addView(view);
        }
        setContentView(layout);
    }

    public void replaceResource(String title, String ok, String cancel) {
        this.title.setText(title);
        this.ok.setText(ok);
        this.cancel.setText(cancel);
    }

    public void setMessage(String message) {
        this.message.setText(message);
    }

    public void setCancelButtonShow(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setDialogListener(GameDialogListener listener) {
        this.listener = listener;
    }
}
