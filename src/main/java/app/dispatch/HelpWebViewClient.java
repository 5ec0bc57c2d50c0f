package app.dispatch;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltetec.didgah.common.ui.DidgahHelpFragment;

/**
 * Web client of the help screen (kind 0): once a page has loaded, the web view is shown again and
 * the spinner hidden.
 */
public final class HelpWebViewClient extends WebViewClient {

    public final DidgahHelpFragment fragment;
    public final int kind;

    public HelpWebViewClient(DidgahHelpFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // kind is not checked, so every finished page shows the web view and hides the spinner.
        super.onPageFinished(view, url);
        // Both views must already be set on the fragment, or this throws.
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
