/*
 * Alert dialog with one text field, built on AlertDialogFragment. onCreateDialog sets the button
 * texts and a default negative listener, resolves errorText, lets the superclass build the
 * AlertDialog, then inflates the input layout and wires the editor action listener, input type and
 * a FieldTextWatcher of kind 0 that clears the error on every edit. Once the dialog is shown,
 * DialogShowListener kind 1 calls onDialogReady, which wires the positive button, selects any
 * existing text and asks for the keyboard. getBarcodeText reads the entered value.
 */
package app.dispatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;
import res.StringResources;
import app.stocktaking.StocktakingNavigationListener;

public class EditTextDialogFragment extends AlertDialogFragment
{
	/**
	 * Set to true by the only constructor, so getBarcodeText trims by default.
	 */
	final public boolean trimText;
	/**
	 * Set to true by the only constructor; when false, onCreateDialog drops errorText.
	 */
	final public boolean requiresInput;
	
	/**
	 * Null until onCreateDialog runs; onDialogReady and getBarcodeText both read it.
	 */
	public EditText editText;
	/**
	 * Message for empty input; with requiresInput true and this null, onCreateDialog fills it from
	 * error_empty_value_default.
	 */
	public String errorText;
	public TextInputLayout textLayout;
	/**
	 * -1 means use the built-in default type chosen in onCreateDialog.
	 */
	public int inputType;
	public StocktakingNavigationListener navigationListener;
	/**
	 * Zero means no hint; otherwise a string resource id for the field.
	 */
	public int hintResId;
	
	public EditTextDialogFragment()
	{
		this.requiresInput = true;
		this.trimText = true;
		this.inputType = -1;
	}
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		if (this.getArguments() != null)
		{
			this.getArguments().getInt("key_request_code");
		}
		
		this.positiveText = this.getResources().getString(StringResources.dialog_input__positive_button_title);
		this.negativeText = this.getResources().getString(StringResources.dialog_input__negative_button_title);
		// Positive presses are handled by the ClickDispatchListener that onDialogReady sets on the
		// shown button.
		this.positiveListener = null;
		// Keeps a negative listener the caller already set; only when none is set does it install
		// DialogClickDispatchListener kind 0.
		if (this.negativeListener == null)
		{
			this.negativeListener = new DialogClickDispatchListener(0, this);
		}
		Context context = this.requireActivity();
		String errorText = this.errorText;
		int errorDefaultStringId = StringResources.error_empty_value_default;
		// For example, requiresInput true with errorText null gives the default resource string,
		// and requiresInput false gives null whatever was set.
		if (!this.requiresInput)
		{
			errorText = null;
		}
		else if (errorText == null && errorDefaultStringId != 0)
		{
			errorText = context.getString(errorDefaultStringId);
		}
		
		this.errorText = errorText;
		
		this.requireActivity();
		// The superclass must build the dialog before setView can attach the content; the
		// AlertDialog cast is what getButton relies on later.
		this.dialog = (androidx.appcompat.app.AlertDialog) super.onCreateDialog(savedInstanceState);
		
		View content = View.inflate(this.getActivity(), LayoutIds.dialog_input, null);
		this.textLayout = content.findViewById(IdResources.dialog_input__text_input_layout);
		this.editText = content.findViewById(IdResources.dialog_input__edit_text_input);
		
		if (this.hintResId != 0)
		{
			this.editText.setHint(this.hintResId);
		}
		
		this.editText.setOnEditorActionListener(new EditorActionDispatchListener(this, 0));
		// -1, the constructor's value, selects the fixed default; any other value is used as
		// given.
		this.editText.setInputType(this.inputType == -1 ? 131073 : this.inputType);
		this.editText.addTextChangedListener(new FieldTextWatcher(0, this));
		
		this.dialog.setView(content);
		
		return this.dialog;
	}
	
	@Override
	public final void onDialogReady()
	{
		// The button exists only after the dialog is shown, so this is done here and not in
		// onCreateDialog.
		this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickDispatchListener(0, this));
		this.editText.setTextSize(2, 14.0F);
		
		String inputText = this.editText.getText().toString();
		// Selecting existing text lets the first keystroke replace it; empty text leaves the
		// cursor alone.
		if (!TextUtils.isEmpty(inputText))
		{
			this.editText.selectAll();
		}
		
		if (this.editText != null)
		{
			InputMethodManager imm = (InputMethodManager) this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
			{
				imm.showSoftInput(this.editText, 0);
			}
		}
	}
	
	/**
	 * Returns the field's text, trimmed when trimText is set: "  4006  " gives "4006".
	 */
	public final String getBarcodeText()
	{
		String text = this.editText.getText().toString();
		if (this.trimText)
		{
			text = text.trim();
		}
		
		return text;
	}
}
