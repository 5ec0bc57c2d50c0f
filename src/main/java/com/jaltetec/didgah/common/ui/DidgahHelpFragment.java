/*
 * A fragment that shows the help site in a WebView with JavaScript on, covering the page with a
 * progress indicator while it loads and offering refresh and home menu items. onCreate builds the
 * help URL once from the product key. onViewCreated finds the views and loads that URL, and the
 * home item reuses it. The fragment itself is handed to HelpWebViewClient.
 */
package com.jaltetec.didgah.common.ui;

import util.StringUtil;

import app.dispatch.HelpWebViewClient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.common.BaseApplication;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;
import com.jaltetec.didgah.chipsview.MenuIds;

public class DidgahHelpFragment extends Fragment
{
    public WebView webView;
    public CircularProgressIndicator progressBar;
    public String helpUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the refresh and home items never
        // appear.
        this.setHasOptionsMenu(true);

        // The help address contains the product key, so a null key would be placed into the path
        // as well.
        this.helpUrl = StringUtil.concat(new StringBuilder("https://www.vendor.example/help/mobile/"), BaseApplication.helpProductKey, "/android/");
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(MenuIds.fragment_didgah_help, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(LayoutIds.fragment_didgah_help, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == IdResources.fragment_didgah_help__menu_item_refresh)
        {
            // Both items hide the web view and show the progress indicator before loading; nothing
            // in this class shows the web view again.
            this.webView.setVisibility(View.INVISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);

            this.webView.reload();
            return true;
        }
        else if (item.getItemId() == IdResources.fragment_didgah_help__menu_item_home)
        {
            this.webView.setVisibility(View.INVISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);

            // Home loads the start URL instead of reloading, so it also leaves any page the user
            // navigated to.
            this.webView.loadUrl(this.helpUrl);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The views are found before the URL loads, since the menu handlers use both fields.
        this.webView = view.findViewById(IdResources.fragment_didgah_help__web_view);
        this.progressBar = view.findViewById(IdResources.fragment_didgah_help__progress_bar);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new HelpWebViewClient(this, 0));
        this.webView.loadUrl(this.helpUrl);
    }
}
