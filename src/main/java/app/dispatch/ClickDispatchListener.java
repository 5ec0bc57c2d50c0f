/*
 * Routes view clicks to one of several screen actions, chosen by the integer kind given at
 * construction and applied to the target object, which each branch casts to the type it expects.
 * Branches read and write the target's fields directly: a barcode input dialog, a voice recorder
 * that toggles between starting and finishing a recording, onboarding, a refreshable list, stock
 * control and stocktaking screens, an editor tooltip and a warehouse list row. Kinds with no case
 * of their own (3, 4, 5 and any other value) fall to the warehouse row branch, so their target
 * must be a WarehouseViewHolder.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.network.ProgressPolicy;
import res.DrawableIds;
import res.StringResources;
import app.stocktaking.InsertItemBarcodeDialogFragment;
import app.stocktaking.StocktakingCountDialogFragment;
import app.stocktaking.StocktakingFragment;
import app.ui.UiUtils;
import app.warehouse.WarehouseSelectable;
import app.warehouse.WarehouseType;
import app.warehouse.WarehouseViewHolder;
import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.onboarding.OnBoardingFragment;
import com.jaltetec.didgah.common.ui.VoiceRecorderFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.inventory.R;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;
import com.jaltetec.didgah.inventory.stockcontrol.StockControlFragment;
import com.jaltetec.didgah.inventory.stockcontrol.StockControlResultActivity;
import com.jaltetec.didgah.inventory.stocktaking.StocktakingDetailActivity;
import com.jaltetec.didgah.inventory.warehouse.SelectWarehouseFragment;
import inventory.stocktaking.ServerRequestTask;
import inventory.stocktaking.StocktakingItem;

import java.io.IOException;
import java.util.List;

public final class ClickDispatchListener implements View.OnClickListener {
    // selects which handler runs for the target
    public final int kind;
    /**
     * Each branch casts this to its own type, so a kind paired with a target of another type
     * throws ClassCastException when the click arrives.
     */
    public final Object target;

    public ClickDispatchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                final EditTextDialogFragment inputDialog = (EditTextDialogFragment) this.target;
                String barcodeString = inputDialog.getBarcodeText();
                // When input is required, an empty barcode keeps the dialog open and shows the
                // error on the text layout. When it is not required, even an empty string is
                // passed on.
                if (inputDialog.requiresInput && TextUtils.isEmpty(barcodeString)) {
                    inputDialog.textLayout.setError(inputDialog.errorText);
                } else {
                    inputDialog.getActivity();
                    UiUtils.hideKeyboard(inputDialog.editText);

                    // With no navigation listener the dialog just closes and the text is not
                    // reported anywhere.
                    if (inputDialog.navigationListener != null) {
                        barcodeString = inputDialog.getBarcodeText();
                        inputDialog.navigationListener.fragment.onBarcodeRead(barcodeString);
                    }
                    inputDialog.dialog.dismiss();
                }
                break;
            }

            case 1: {
                final VoiceRecorderFragment fragment = (VoiceRecorderFragment) this.target;
                // This flag is true while a recording is in progress, so each click either
                // finishes the current recording or starts a new one.
                if (fragment.hasUnsavedRecording) {
                    if (fragment.getActivity() == null || !fragment.hasUnsavedRecording) {
                        break;
                    }
                    fragment.recordingTimer.stop();
                    // Stays true unless MediaRecorder.stop throws, which decides below whether the
                    // file is returned or deleted.
                    boolean recorded = true;
                    try {
                        fragment.mediaRecorder.stop();
                    } catch (RuntimeException e) {
                        // Stopped before any audio was captured: the file holds no recording.
                        recorded = false;
                    }
                    // The recorder is released and cleared in both outcomes, so the next start
                    // always builds a fresh one.
                    fragment.mediaRecorder.release();
                    fragment.mediaRecorder = null;
                    fragment.recordButton.setImageResource(DrawableIds.ic_voice_record_start);
                    fragment.hasUnsavedRecording = false;
                    if (!recorded) {
                        // The empty file is dropped and the screen stays, ready to record again.
                        fragment.outputFile.delete();
                        break;
                    }
                    // The result carries a content URI for the file. Its authority is the package
                    // name plus a suffix: the caller's key_authority_suffix extra when present,
                    // otherwise the built-in suffix. For example, an extra of ".files" on package
                    // a.b gives the authority a.b.files.
                    final Intent intent = new Intent();
                    intent.setData(FileProvider.getUriForFile(fragment.getActivity(),
                            fragment.getActivity().getPackageName() +
                                    (fragment.getActivity().getIntent().hasExtra("key_authority_suffix") ? fragment.getActivity().getIntent().getStringExtra("key_authority_suffix") : ".didgahfile.fileprovider"),
                            fragment.outputFile));
                    // The file length in bytes goes along with the URI, and setResult before
                    // finish hands both back to the calling activity.
                    intent.putExtra("key_voice_recorded_file_size", fragment.outputFile.length());
                    fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                    fragment.getActivity().finish();
                } else if (fragment.getActivity() != null) {
                    // A new recorder is built on every start. If creating the file fails, the
                    // toast is shown and the recorder is released.
                    fragment.mediaRecorder = new MediaRecorder();
                    try {
                        fragment.createOutputFile();
                    } catch (IOException e) {
                        fragment.mediaRecorder.release();
                        Toast.makeText(fragment.getActivity(), StringResources.fragment_voice_recorder__error_start_recorder_voice, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Records mono AAC from the microphone in an ADTS stream at 44100 Hz and
                    // 192000 bits per second.
                    fragment.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    fragment.mediaRecorder.setOutputFile(fragment.outputFile.getPath());
                    fragment.mediaRecorder.setAudioChannels(1);
                    fragment.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                    fragment.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    fragment.mediaRecorder.setAudioSamplingRate(44100);
                    fragment.mediaRecorder.setAudioEncodingBitRate(192000);
                    try {
                        // The state flips to recording only after prepare and start both succeed.
                        // Any exception releases the recorder, shows the toast and leaves
                        // hasUnsavedRecording false, so the next click tries a fresh start.
                        fragment.mediaRecorder.prepare();
                        fragment.mediaRecorder.start();
                        fragment.recordButton.setImageResource(DrawableIds.ic_voice_record_stop);
                        fragment.recordingTimer.start();
                        // Setting the base to the current elapsed realtime makes the chronometer
                        // count from zero at the moment recording starts.
                        fragment.recordingTimer.setBase(SystemClock.elapsedRealtime());
                        fragment.hasUnsavedRecording = true;
                    } catch (Exception ignored) {
                        fragment.mediaRecorder.release();
                        Toast.makeText(fragment.getActivity(), StringResources.fragment_voice_recorder__error_start_recorder_voice, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 2: {
                final OnBoardingFragment fragment = (OnBoardingFragment) this.target;
                if (fragment.getActivity() != null) {
                    // The onboarding activity finishes after launching initial data selection, so
                    // pressing back does not return to it.
                    fragment.startActivity(new Intent(fragment.getActivity(), SelectInitialDataActivity.class));
                    fragment.getActivity().finish();
                }
                break;
            }
            case 6: {
                final CustomRecyclerView self = (CustomRecyclerView) this.target;
                // With no adapter set, the click does nothing.
                if (self.adapter != null) {
                    self.adapter.refresh();
                    break;
                }
                break;
            }
            case 7: {
                final StockControlFragment fragment = (StockControlFragment) this.target;
                final Activity parentActivity = fragment.getActivity();
                // The selected chip and warehouse travel to the result screen as the extras
                // key_item and key_warehouse.
                final Intent intent = new Intent(parentActivity, StockControlResultActivity.class);
                intent.putExtra("key_item", fragment.selectedChip);
                intent.putExtra("key_warehouse", fragment.selectedWarehouse);
                fragment.startActivity(intent);
                break;
            }
            case 8: {
                final InsertItemBarcodeDialogFragment fragment = (InsertItemBarcodeDialogFragment) this.target;
                if (fragment.getActivity() != null) {
                    final List<ChipItem> items = fragment.itemsChipsView.getTokens();
                    // An empty token list only shows a long toast. Otherwise the request is built
                    // from the first token alone, cast to StocktakingItem, and any further tokens
                    // are ignored.
                    if (UiUtils.isNullOrEmpty(items)) {
                        Toast.makeText(fragment.getActivity(), R.string.dialog_fragment_insert_item_barcode__error_empty_item, Toast.LENGTH_LONG).show();
                    } else {
                        // The progress policy closes the progress display automatically only when
                        // the request fails.
                        new ServerRequestTask(fragment.getActivity(), ProgressPolicy.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR, fragment.getActivity(), (StocktakingItem) items.get(0), fragment.message, fragment.callback).execute();
                    }
                }
                break;
            }
            case 9: {
                ((StocktakingCountDialogFragment) this.target).submitCount();
                break;
            }
            case 10: {
                final StocktakingFragment fragment = (StocktakingFragment) this.target;
                // Toggles the torch. For example, when wasTorchOn is false, flashOn becomes true,
                // the on icon is shown and setTorch(true) is called, so the icon always matches
                // the new state.
                final boolean wasTorchOn = fragment.flashOn;
                fragment.flashOn = !wasTorchOn;
                fragment.flashButton.setImageResource(!wasTorchOn ? R.drawable.ic_light_on : R.drawable.ic_light_off);
                fragment.barcodeFragment.setTorch(fragment.flashOn);
                break;
            }
            case 11: {
                final CKEditorFragment f = (CKEditorFragment) this.target;
                if (f.getActivity() != null) {
                    // The tooltip dialog has only a negative "return" button, with no positive
                    // text or listener, and it can be cancelled. It is shown with an empty tag.
                    final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    alertDialogFragment.messageRes = StringResources.fragment_ckeditor_dialog_tooltip_message;
                    alertDialogFragment.positiveText = null;
                    alertDialogFragment.cancelable = true;
                    alertDialogFragment.negativeText = f.getString(StringResources.dialog__negative_button_title_return);
                    alertDialogFragment.positiveListener = null;
                    alertDialogFragment.show(f.getActivity().getSupportFragmentManager(), "");
                    break;
                }
                else {
                    break;
                }
            }
            default: {
                final WarehouseViewHolder viewHolder = (WarehouseViewHolder) this.target;
                final SelectWarehouseFragment fragment = viewHolder.fragment;
                // The row's binding adapter position indexes the fragment's warehouse list, so the
                // row must still be bound to the adapter when it is clicked.
                final WarehouseSelectable warehouse = (WarehouseSelectable) fragment.warehouses.get(viewHolder.getBindingAdapterPosition());
                Intent intent = null;
                if (fragment.getActivity() != null) {
                    // Only the stocktaking warehouse type leads anywhere. Any other type, or a
                    // fragment without an activity, leaves intent null, and the click does
                    // nothing.
                    if (fragment.warehouseType == WarehouseType.STOCKTAKING) {
                        intent = new Intent(fragment.getActivity(), StocktakingDetailActivity.class).putExtra("key_stocktaking_detail", warehouse);
                    }
                }
                if (intent != null) {
                    // Opens the stocktaking detail screen for a result with request code 0.
                    fragment.startActivityForResult(intent, 0);
                    break;
                }
                break;
            }
        }
    }
}
