/*
 * Background check of whether the activity's URL answers. It first tests network availability,
 * then calls checkURL off the main thread. On the main thread it shows the placeholder page and
 * retry panel when the check fails. It reads and writes OpenWebViewActivity's package-visible view
 * fields directly.
 */
package com.quavemex.szrcsc.activity.home;

import android.os.AsyncTask;
import android.view.View;

import com.quavemex.util.networklistener.NetworkChecker;

class IsOpenUrl extends AsyncTask<String, String, Boolean> {
    final OpenWebViewActivity outer;
    String url;
    boolean connectFlag = false;

    public IsOpenUrl(OpenWebViewActivity openWebViewActivity, String url) {
        super();
        this.outer = openWebViewActivity;
        this.url = url;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        if (new NetworkChecker(outer.thisActivity).isNetworkAvailable()) {
            // checkURL does blocking network I/O, which is allowed here because doInBackground
            // runs off the main thread.
            connectFlag = outer.checkURL(url);
        } else {
            connectFlag = false;
        }
        return connectFlag;
    }

    @Override
    protected void onPostExecute(Boolean connect) {
        // Does nothing if the retry panel is already showing, so an earlier failure display is not
        // repeated.
        if (outer.fresh_rel.getVisibility() != View.VISIBLE) {
            if (connect) {
                outer.fresh_rel.setVisibility(View.GONE);
            } else {
                // Replaces the page with the activity's placeholder HTML before showing the retry
                // button.
                outer.webView.loadDataWithBaseURL("", outer.data, "text/html", "utf-8", null);
                outer.fresh_rel.setVisibility(View.VISIBLE);
                outer.fresh_btn.setText("刷新重试");
            }
        }
        super.onPostExecute(connect);
    }
}
