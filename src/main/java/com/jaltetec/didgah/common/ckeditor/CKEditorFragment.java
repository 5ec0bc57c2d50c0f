/*
 * Hosts a rich-text editor page in a web view and sends its output to the server as a draft.
 * onCreateView binds the four required views, reads the draft id from the arguments, turns on
 * JavaScript and DOM storage, exposes this fragment to page scripts as "bridge", and observes the
 * view model's result. The done menu item runs getOutput() in the page. onOutput, which page
 * scripts can call through the bridge, starts a server request task with the draft id, the JSON
 * and the shared save callback. The draft id has to be read before the view model is built,
 * because its factory receives that id.
 */
package com.jaltetec.didgah.common.ckeditor;

import app.ui.callbacks.ForwardingCallback;
import databinding.CKEditorFragmentBinding;
import app.dispatch.AlertDialogFragment;
import app.dispatch.DialogClickDispatchListener;
import app.dispatch.ItemClickListener;
import app.dispatch.ListenerRegistry;
import editor.ActionModeCallbackFactory;
import editor.CKEditorViewModel;
import editor.EditorDataCallback;
import editor.EvaluateJsCallback;
import app.errors.ServerErrorHandler;
import androidx.lifecycle.ViewModelProvider;
import app.network.ProgressPolicy;
import requests.DraftRequestParams;
import res.DrawableIds;
import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;
import com.jaltetec.didgah.chipsview.MenuIds;
import res.StringResources;
import inventory.stocktaking.ServerRequestTask;
import app.ui.UiUtils;
import views.HandlerFactory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.ui.BaseFragment;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public class CKEditorFragment extends BaseFragment {

    /**
     * Created once per fragment and handed to every server request task that onOutput starts.
     */
    public final ActionModeCallbackFactory saveCallback = new ActionModeCallbackFactory(0, this);
    public final ServerErrorHandler serverErrorHandler = new ServerErrorHandler();
    /**
     * Null until onCreateView has found all four views; the menu handler and onSaveInstanceState
     * dereference it.
     */
    public CKEditorFragmentBinding binding;
    /**
     * Stays null when there are no arguments or the key is absent; it is still passed to the view
     * model factory and the save task.
     */
    public String draftId;
    public CKEditorViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Drops items added by the activity or other fragments, so only the editor's menu is
        // shown.
        menu.clear();
        inflater.inflate(MenuIds.fragment_ckeditor, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(LayoutIds.fragment_ckeditor, container, false);
        // The id of the view being bound is kept so a missing one can be reported
        int id = IdResources.ckeditor_fragment__button_info;
        AppCompatImageButton buttonInfo = (AppCompatImageButton) HandlerFactory.findChildViewById(id, view);
        if (buttonInfo != null) {
            id = IdResources.ckeditor_fragment__progressBar;
            CircularProgressIndicator progressBar = (CircularProgressIndicator) HandlerFactory.findChildViewById(id, view);
            if (progressBar != null) {
                id = IdResources.ckeditor_fragment__switch_tooltip;
                SwitchCompat switchTooltip = (SwitchCompat) HandlerFactory.findChildViewById(id, view);
                if (switchTooltip != null) {
                    id = IdResources.ckeditor_fragment__webview;
                    CKEditorWebView webView = (CKEditorWebView) HandlerFactory.findChildViewById(id, view);
                    if (webView != null) {
                        // Built only after each lookup in the chain has returned a view.
                        binding = new CKEditorFragmentBinding((ConstraintLayout) view, buttonInfo, progressBar, switchTooltip, webView);

                        // Tied to the view lifecycle owner, so the back-press callback is removed
                        // when this view is destroyed and is not registered twice on recreation.
                        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new ListenerRegistry(this, 2));

                        Bundle args = getArguments();
                        if (args != null) {
                            draftId = args.getString("key_draft_id");
                        }

                        // JavaScript must be on, or neither getOutput() nor editor.getData() can
                        // run in the page.
                        binding.webView.getSettings().setJavaScriptEnabled(true);
                        binding.webView.getSettings().setDomStorageEnabled(true);
                        binding.webView.getSettings().setDefaultTextEncodingName("base64");
                        // Only public methods marked @JavascriptInterface, here onOutput, are
                        // reachable from page scripts under this name.
                        binding.webView.addJavascriptInterface(this, "bridge");

                        // ViewModelProvider returns the existing view model for this fragment if
                        // there is one, so the factory and its draft id are used only on first
                        // creation, not after a configuration change.
                        viewModel = new ViewModelProvider(this, new DraftRequestParams(8, requireActivity(), draftId)).get(CKEditorViewModel.class);
                        // The observer gets savedInstanceState and stops receiving results once
                        // this view is destroyed.
                        viewModel.result.observe(getViewLifecycleOwner(), new ForwardingCallback(3, this, savedInstanceState));

                        // Keeps the keyboard hidden on entry and pans the window, not resizing it,
                        // when the keyboard appears.
                        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        ((AppCompatActivity) requireActivity()).getSupportActionBar().setHomeAsUpIndicator(DrawableIds.ic_close);
                        ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(StringResources.fragment_ckeditor_title);

                        return binding.root;
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then names that first missing view. For
        // example, if the switch is absent, id holds the switch's id and the web view is never
        // looked up.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Hides the keyboard and then asks the page for its output. The result arrives
        // asynchronously in EvaluateJsCallback, and returning true marks the item as handled.
        if (item.getItemId() == IdResources.ckeditor_menu__done) {
            UiUtils.hideKeyboardFor(getActivity());
            binding.webView.evaluateJavascript("getOutput()", new EvaluateJsCallback());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Methods called through the JavaScript bridge run on a web view background thread, not the
     * main thread.
     */
    @JavascriptInterface
    public void onOutput(String json) {
        // Read once, so a detach after the check cannot hand the task a null activity.
        FragmentActivity activity = getActivity();
        // When the fragment is already detached, nothing is sent.
        if (activity == null) {
            return;
        }

        new ServerRequestTask(activity, ProgressPolicy.DISMISS_AUTOMATICALLY, draftId, activity, json, saveCallback).execute();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // evaluateJavascript returns at once, and the editor's content reaches EditorDataCallback
        // later, not through this call.
        binding.webView.evaluateJavascript("editor.getData()", new EditorDataCallback(this));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // After recreation the fragment manager may restore the confirm dialog. Its positive
        // button is then wired again to a listener bound to this fragment instance.
        AlertDialogFragment confirmDialog = (AlertDialogFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("tag_confirm_dialog");
        if (confirmDialog != null) {
            DialogClickDispatchListener listener = new DialogClickDispatchListener(4, this);
            AlertDialog alertDialog = confirmDialog.dialog;
            // An AlertDialog only has its buttons once it has been shown, so the listener is
            // replaced only when both the dialog and its positive button exist.
            if (alertDialog != null && alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                confirmDialog.positiveListener = listener;
                confirmDialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ItemClickListener(0, confirmDialog, listener));
            }
        }
    }
}
