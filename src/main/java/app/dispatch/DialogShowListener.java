/*
 * Finishes setting up several dialog fragments once their dialogs are on screen, when laid-out
 * sizes and AlertDialog buttons exist. kind selects the owner type: 0 ActionBottomSheetFragment, 1
 * AlertDialogFragment, 2 InsertItemBarcodeDialogFragment, and any other value
 * StocktakingCountDialogFragment. Each case casts owner to that type, so the kind given to the
 * constructor has to match the owner. Case 0 sizes the sheet, case 1 styles the title and message
 * and then calls onDialogReady, and the last two cases take over the positive button.
 */
package app.dispatch;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import res.BoolResources;
import app.stocktaking.InsertItemBarcodeDialogFragment;
import app.stocktaking.StocktakingCountDialogFragment;

public final class DialogShowListener implements DialogInterface.OnShowListener
{
	final public int kind;
	final public DialogFragment owner;
	
	public DialogShowListener(DialogFragment owner, int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}
	
	@Override
	public void onShow(DialogInterface dialog)
	{
		switch(kind)
		{
			case 0:
			{
				ActionBottomSheetFragment sheetFragment = (ActionBottomSheetFragment) owner;
				com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) dialog;
				FrameLayout sheet = sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
				if (sheet != null)
				{
					BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
					// Half the screen height caps the peek height; a 2000-pixel screen gives 1000.
					int heightPixels = sheetFragment.getResources().getDisplayMetrics().heightPixels / 2;
					
					int peekHeight;
					// With half = 1000: expanded and a 600-pixel list gives the whole content
					// height; expanded and a 1400-pixel list gives min(1000, content height); not
					// expanded, with a 1400-pixel list and an 80-pixel header, gives 1000 + 80 =
					// 1080.
					if (sheetFragment.expanded)
					{
						if (sheetFragment.actionList.getHeight() <= heightPixels)
						{
							peekHeight = sheetFragment.contentView.getHeight();
						}
						else
						{
							peekHeight = Math.min(heightPixels, sheetFragment.contentView.getHeight());
						}
					}
					else
					{
						peekHeight = Math.min(sheetFragment.actionList.getHeight(), heightPixels) + sheetFragment.headerText.getHeight();
					}
					
					behavior.setPeekHeight(peekHeight);
				}
				
				// Overrides the window size only on a tablet in landscape, and only when the
				// dialog has a window.
				if (sheetFragment.getResources().getBoolean(BoolResources.device_is_tablet) && sheetFragment.getResources().getBoolean(BoolResources.app_is_landscape) && sheetDialog.getWindow() != null)
				{
					sheetDialog.getWindow().setLayout(-2, -2);
				}
				return;
			}
			case 1:
			{
				AlertDialogFragment fragment = (AlertDialogFragment) owner;
				TextView textView;
				if ((textView = fragment.dialog.findViewById(androidx.appcompat.R.id.alertTitle)) != null)
				{
					textView.setTextSize(2, 16.0F);
				}
				
				if ((textView = fragment.dialog.findViewById(android.R.id.message)) != null)
				{
					textView.setTextSize(2, 14.0F);
					// Text direction follows the locale_is_rtl resource, not the message content.
					textView.setTextDirection(fragment.getResources().getBoolean(BoolResources.locale_is_rtl) ? 4 : 3);
				}
				
				// Called last, so subclasses such as EditTextDialogFragment find the shown
				// dialog's buttons and restyled views in place.
				fragment.onDialogReady();
				return;
			}
			case 2:
			{
				InsertItemBarcodeDialogFragment insertItemBarcodeDialogFragment = (InsertItemBarcodeDialogFragment) owner;
				// Skips the wiring when the fragment is no longer attached to an activity.
				if (insertItemBarcodeDialogFragment.getActivity() != null)
				{
					// Replacing the positive button's listener after show stops the AlertDialog
					// from closing itself on that press; ClickDispatchListener kind 8 handles it
					// instead.
					insertItemBarcodeDialogFragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickDispatchListener(8, insertItemBarcodeDialogFragment));
				}
				return;
			}
			default:
			{
				StocktakingCountDialogFragment countDialogFragment = (StocktakingCountDialogFragment) owner;
				countDialogFragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickDispatchListener(9, countDialogFragment));
				// Focus is requested first, and the keyboard request is posted to the main looper
				// so it runs after this show callback returns.
				countDialogFragment.countEditText.requestFocus();
				new Handler(Looper.getMainLooper()).post(() ->
				{
					// Opens the soft keyboard on the count field.
					InputMethodManager imm = (InputMethodManager) countDialogFragment.countEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null)
					{
						imm.showSoftInput(countDialogFragment.countEditText, 0);
					}
				});
				return;
			}
		}
	}
}
