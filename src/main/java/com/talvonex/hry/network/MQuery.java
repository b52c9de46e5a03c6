/*
 * Wraps one activity for two jobs: a chained view helper where id() picks the view that the next
 * calls act on, and a request Builder that posts form fields with Volley and reports back through
 * NetAccess.NetAccessListener with the flag it was given. All requests share one static queue.
 */
package com.talvonex.hry.network;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvonex.hry.utils.Token;

import java.util.HashMap;
import java.util.Map;

/** Acts on the view id(...) picked, and makes the app's requests. */
public class MQuery {
    private static RequestQueue sQueue;
    private final Activity mActivity;
    /**
     * Set only by id(); clicked, visibility, getText and textColor act on it, so id() must come
     * first, and an id missing from the layout leaves it null.
     */
    private View mView;

    public MQuery(Activity activity) { mActivity = activity; }

    public MQuery id(int id) { mView = mActivity.findViewById(id); return this; }

    /** null shows no text. */
    public MQuery text(int id, String text) { ((TextView) id(id).mView).setText(text); return this; }

    public MQuery clicked(View.OnClickListener l) { mView.setOnClickListener(l); return this; }

    public MQuery visibility(int visibility) { mView.setVisibility(visibility); return this; }

    public int visibility() { return mView.getVisibility(); }

    /** "" when the view has no text. */
    public String getText() { return String.valueOf(((TextView) mView).getText()); }

    public MQuery textColor(int color) { ((TextView) mView).setTextColor(color); return this; }

    public Builder request() { return new Builder(); }

    /** The system image picker; its result comes under request code 256. */
    public static void openAlbum(int maxSelectable, Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 256);
    }

    public class Builder {
        private Map<String, String> mParams = new HashMap<>();
        private String mFlag;
        private boolean mShowDialog;

        /**
         * Keeps the caller's map as is; byPost copies it, so changes made after byPost don't reach
         * that request.
         */
        public Builder setParams2(HashMap<String, String> params) { mParams = params; return this; }

        public Builder setParams4(HashMap<String, String> params) { return setParams2(params); }

        public Builder setFlag(String flag) { mFlag = flag; return this; }

        public Builder showDialog(boolean show) { mShowDialog = show; return this; }

        /** Posts the fields (+ "token" when signed in); l hears on the main thread. */
        public void byPost(String url, NetAccess.NetAccessListener l) {
            Map<String, String> params = new HashMap<>(mParams);
            String token = Token.getNewToken();
            if (!token.isEmpty()) params.put("token", token);
            // Copied to locals so that later setFlag or map changes on this Builder can't alter a
            // request already queued.
            String flag = mFlag;
            Dialog dialog = mShowDialog ? ProgressDialog.show(mActivity, null, "加载中...") : null;
            // Made once with the application context, so the queue doesn't keep the first activity
            // alive.
            if (sQueue == null) sQueue = Volley.newRequestQueue(mActivity.getApplicationContext());
            sQueue.add(new StringRequest(Request.Method.POST, url, body -> {
                dismiss(dialog);
                l.onAccessComplete(true, body, null, flag);
            }, error -> {
                dismiss(dialog);
                l.onAccessComplete(false, null, error, flag);
            }) {
                @Override
                protected Map<String, String> getParams() { return params; }
            }.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f))); // a check code must not be posted twice
        }

        private void dismiss(Dialog dialog) {
            // Skips dialogs already closed and activities already destroyed, so a late answer
            // doesn't dismiss a dialog whose window is gone.
            if (dialog != null && dialog.isShowing() && !mActivity.isDestroyed()) dialog.dismiss();
        }
    }
}
