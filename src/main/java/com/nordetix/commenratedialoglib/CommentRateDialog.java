/*
 * Asks the user to rate the app. The rate button logs a five-star event, marks the dialog as never
 * to be shown again and opens a store search for this app's own package. Any other click reaching
 * onClick, which here means the later button, logs remind-later and records a later showing.
 * Either way, the dialog then closes.
 */
package com.nordetix.commenratedialoglib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nordetix.moreapp.util.RCAppUtils;
import com.ralvivan.photoeditor.R;

public class CommentRateDialog extends Dialog implements View.OnClickListener {
    private TextView title;

    public CommentRateDialog(Context context, boolean cancelable) {
        super(context);
        // The title feature must be turned off before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_dialog);
        setCancelable(cancelable);
        title = (TextView) findViewById(R.id.tv_dialog_rate_title);
        findViewById(R.id.btn_comment_rate).setOnClickListener(this);
        findViewById(R.id.btn_comment_later).setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence text) {
        // Writes into the layout's own title view, because the window title has been removed.
        title.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_comment_rate) {
            RateDialogEvent.Rate.star5(getContext());
            SendPreference.setCommentDialogNeverShow(getContext());
            RCAppUtils.searchAppInGooglePlay(getContext(), getContext().getPackageName());
        } else {
            RateDialogEvent.Rate.remindMeLater(getContext());
            SendPreference.setCommentDialogLaterShow(getContext());
        }
        dismiss();
    }
}
