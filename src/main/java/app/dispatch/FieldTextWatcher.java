/*
 * TextWatcher shared by several inputs; kinds 1 and 2 react to nothing, and no kind acts in
 * onTextChanged. Kind 0 clears the text layout's error on every edit. Kind 3 limits a count field
 * to seven integer digits and three fraction digits, rewriting the text with the watcher detached.
 * The default kind handles a barcode field: beforeTextChanged records how many characters arrive,
 * afterTextChanged can drop the previous barcode on the next input, and each non-empty text is
 * read through a 200 ms delayed check.
 */
package app.dispatch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.stocktaking.StocktakingCountDialogFragment;
import app.stocktaking.StocktakingFragment;

/**
 * kind fixes the type of target: 0 EditTextDialogFragment, 1 appcompat SearchView, 2 material
 * SearchView, 3 StocktakingCountDialogFragment, anything else StocktakingFragment.
 */
final public class FieldTextWatcher implements TextWatcher
{
	final public int kind;
	final public Object target;
	
	public FieldTextWatcher(int kind, Object object)
	{
		this.kind = kind;
		this.target = object;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		switch(kind)
		{
			case 0:
			{
				return;
			}
			case 1:
			{
				return;
			}
			case 2:
			{
				return;
			}
			case 3:
			{
				return;
			}
			default:
			{
				StocktakingFragment f = (StocktakingFragment) target;
				// Number of characters about to be inserted; afterTextChanged uses it when
				// replaceBarcodeOnNextInput is set.
				f.insertedLength = after;
				return;
			}
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		switch(kind)
		{
			case 0:
			{
				return;
			}
			case 1:
			{
				return;
			}
			case 2:
			{
				return;
			}
			case 3:
			{
				return;
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable editable)
	{
		switch(kind)
		{
			case 0:
			{
				EditTextDialogFragment f = (EditTextDialogFragment) target;
				// Clears a shown error as soon as the user edits the field.
				f.textLayout.setError(null);
				return;
			}
			case 1:
			{
				return;
			}
			case 2:
			{
				return;
			}
			case 3:
			{
				StocktakingCountDialogFragment f = (StocktakingCountDialogFragment) target;
				f.errorView.setVisibility(View.INVISIBLE);
				// Detached before setText, which would otherwise call this method again from
				// inside itself; it is reattached after the cursor is placed.
				f.countEditText.removeTextChangedListener(this);
				String s = f.countEditText.getText().toString();
				// "12345678.12345" splits into two parts and becomes "1234567.123"; "123456789" is
				// one part and becomes "1234567".
				String[] split = s.split("\\.");
				if(split.length == 2)
				{
					if (split[0].length() > 7)
					{
						split[0] = split[0].substring(0, 7);
					}
					if(split[1].length() > 3)
					{
						split[1] = split[1].substring(0, 3);
					}
					s = split[0] + "." + split[1];
				}
				else if (split.length == 1)
				{
					if (s.startsWith(".") && split[0].length() > 3)
					{
						s = "." + split[0].substring(0, 3);
					}
					else if(split[0].length() > 7)
					{
						s = split[0].substring(0, 7);
					}
				}
				
				f.countEditText.setText(s);
				// setText resets the cursor, so it is moved back to the end of the rewritten text.
				f.countEditText.setSelection(s.length());
				f.countEditText.addTextChangedListener(this);
				return;
			}
			default:
			{
				StocktakingFragment f = (StocktakingFragment) target;
				if (f.replaceBarcodeOnNextInput)
				{
					if (editable.length() > 0)
					{
						// Detached so the replace below does not re-enter this watcher.
						f.barcodeEditText.removeTextChangedListener(this);
						// Keeps only the last insertedLength characters: "123" plus "4567" typed at
						// the end gives length 7, so 0..3 is dropped, leaving "4567".
						editable.replace(0, editable.length() - f.insertedLength, "");
						f.barcodeEditText.addTextChangedListener(this);
					}
					// Cleared even when the text is empty, so only the first change after the flag
					// is set can replace the barcode.
					f.replaceBarcodeOnNextInput = false;
				}
				String s = editable.toString();
				// Empty text schedules no read.
				if (!TextUtils.isEmpty(s))
				{
					// s is captured now and compared with the field 200 ms later.
					f.barcodeEditText.postDelayed(() ->
					{
						// Read only if the field still holds this text, so a barcode typed in
						// piece by piece is looked up once, after the input pauses.
						if (s.equals(f.barcodeEditText.getText().toString()))
						{
							f.onBarcodeRead(s);
						}
					}, 200L);
				}
				return;
			}
		}
	}
	
	
	private void onBeforeChangeEvent(int start, int before, int count, CharSequence s)
	{
	
	}
	
	private void onChangeEventD(int start, int before, int count, CharSequence s)
	{
	
	}
	
	private void onChangeEventE(int start, int before, int count, CharSequence s)
	{
	
	}
	
	private void onChangeEventF(int start, int before, int count, CharSequence s)
	{
	
	}
	
	private void onChangeEventG(int start, int before, int count, CharSequence s)
	{
	
	}
	
	private void onChangeEventH(int start, int before, int count, CharSequence s)
	{
	
	}
	
	private void onChangeEventI(int start, int before, int count, CharSequence s)
	{
	
	}
	
	private void onEditableEvent(Editable editable)
	{
	
	}
	
	private void onEditableEventAlt(Editable editable)
	{
	
	}
}
