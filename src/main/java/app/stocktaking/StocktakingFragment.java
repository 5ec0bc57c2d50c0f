/*
 * Runs a stocktaking screen that finds items by barcode in one of three reader modes: camera
 * scanning through a child BarcodeFragment, a filterable item list, or a hardware scanner whose
 * results arrive by broadcast. onViewCreated picks a logistics version controller, reads the
 * stocktaking from the arguments, restores the last reader mode, probes the camera flash and wires
 * the views. onStart and onStop attach and detach the hardware scanner, and onStop saves the mode
 * for the next visit. Each barcode read starts a SearchItemsTask tagged with a new id from a
 * static counter, with resultListener passed as its callback. The adapter, dialogs and listeners
 * are all built with a reference to this instance and use its public fields.
 */
package app.stocktaking;

import app.account.AccountHelper;
import app.logistics.LogisticsCommonVersionController;
import app.dispatch.ClickDispatchListener;
import app.dispatch.EditTextDialogFragment;
import app.dispatch.FieldTextWatcher;
import app.dynamite.ModuleVersionReader;
import app.logistics.BarcodeItemSource;
import app.logistics.DefaultBarcodeItemSource;
import core.AppModule;
import app.ui.UiUtils;
import app.ui.support.MultiTargetWrapper;
import inventory.stocktaking.ItemAndDetail;
import inventory.stocktaking.SearchItemsTask;
import com.jaltetec.didgah.chipsview.TabSelectListener;
import com.jaltetec.didgah.common.version.MobileModuleId;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.barcodefragment.BarcodeFragment;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.inventory.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import device.sdk.ScanManager;

import java.util.List;
import java.util.Map;

/**
 * Implements BarcodeListener so the camera child can report reads here, and StocktakingCallbacks
 * so item callbacks can open the count dialog.
 */
@SuppressWarnings("deprecation")
public class StocktakingFragment extends Fragment implements BarcodeFragment.BarcodeListener, StocktakingCallbacks {
    /**
     * Argument key for the Stocktaking, which onViewCreated reads back with getSerializable.
     */
    private static final String KEY_STOCKTAKING = "key_stocktaking";
    /**
     * Starting value for both static counters, so the first id handed out by onBarcodeRead is
     * Integer.MIN_VALUE + 1 and about four billion reads pass before the int wraps around.
     */
    private static final int REQUEST_BASE_VALUE = Integer.MIN_VALUE;
    /**
     * Created once per instance and handed to every SearchItemsTask that onBarcodeRead starts.
     */
    public final StocktakingItemCallback resultListener = new StocktakingItemCallback(this);
    /**
     * Receives the progress indicator and empty view in onViewCreated; its allItems, countedItems
     * and uncountedItems lists feed updateTabTitles.
     */
    public final StocktakingListAdapter itemAdapter = new StocktakingListAdapter(this);

    /**
     * Stays null when the scanner cannot be constructed; every use below checks for null first.
     */
    public ScanManager scanManager;
    /**
     * Registered in onStart and unregistered in onStop, in both cases only while scanManager
     * exists.
     */
    public final BarcodeResultReceiver scanReceiver = new BarcodeResultReceiver(this);

    /**
     * Static, so ids keep rising across every instance of this fragment and across screen
     * recreation.
     */
    public static int requestCounter = REQUEST_BASE_VALUE;
    public static int listLoadCounter = REQUEST_BASE_VALUE;

    public View barcodeContainer;
    public EditText barcodeEditText;
    public TabLayout filterTabs;
    public BottomNavigationView bottomNavigation;
    public TextView emptyView;
    public RecyclerView itemList;
    public CircularProgressIndicator progressBar;
    public AppCompatImageView flashButton;

    public Stocktaking stocktaking;

    public MenuItem keyboardItem;
    public MenuItem searchItem;

    public BarcodeFragment barcodeFragment;

    /**
     * Restored from preferences in onViewCreated, forced to CAMERA by showCameraMode and saved by
     * ordinal in onStop; it decides which action bar items are visible.
     */
    public ReaderMode readerMode;

    public boolean flashOn;
    public boolean cameraAvailable;
    /**
     * Copied from the flash button's visibility after the camera probe; showCameraMode reshows the
     * button only when this is true.
     */
    public boolean flashAvailable;
    public boolean initialized;
    public boolean replaceBarcodeOnNextInput;

    public int insertedLength;
    public int selectedIndex;

    public LogisticsCommonVersionController versionController;

    public StocktakingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so fields such as stocktaking, readerMode and barcodeFragment,
        // across configuration changes; that is why onViewCreated must drop a restored barcode
        // child before showCameraMode adds a new one.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stocktaking, container, false);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_stocktaking, menu);

        keyboardItem = menu.findItem(R.id.menu_fragment_stocktaking__item_keyboard);
        // The keyboard entry action is offered only in camera mode and the search action only in
        // list mode; showCameraMode sets both again on each switch.
        keyboardItem.setVisible(readerMode == ReaderMode.CAMERA);

        searchItem = menu.findItem(R.id.menu_fragment_stocktaking__item_search);
        searchItem.setVisible(readerMode == ReaderMode.LIST);

        SearchView.OnQueryTextListener searchQueryTextListener = null;

        final SearchView searchView = (SearchView) searchItem.getActionView();

        if (searchView != null) {
            searchView.setIconifiedByDefault(true);

            searchQueryTextListener = new MultiTargetWrapper(18, this);
        }

        // The expand listener is attached even when the item has no SearchView, so
        // StocktakingSearchListener receives a null view in that case.
        searchItem.setOnActionExpandListener(new StocktakingSearchListener(this, searchView));

        if (searchQueryTextListener != null) {
            searchView.setOnQueryTextListener(searchQueryTextListener);
        }
    }

    /**
     * Setup runs in a fixed order: version controller, stocktaking argument, camera access, saved
     * reader mode, then view wiring that depends on both readerMode and cameraAvailable; the title
     * is set last, so stocktaking must not be null by then.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        flashButton = view.findViewById(R.id.fragment_stocktaking__button_flash);
        itemList = view.findViewById(R.id.fragment_stocktaking__recycler_view_items);
        filterTabs = view.findViewById(R.id.fragment_stocktaking__tab_layout_filter);
        bottomNavigation = view.findViewById(R.id.fragment_stocktaking__bottom_navigation_view_reader_mode);
        progressBar = view.findViewById(R.id.fragment_stocktaking__progress_bar);
        emptyView = view.findViewById(R.id.fragment_stocktaking__text_view_empty);

        barcodeContainer = view.findViewById(R.id.fragment_stocktaking_barcode_reader__container);
        barcodeEditText = view.findViewById(R.id.fragment_stocktaking_barcode_reader__edit_text_barcode);

        initialized = false;
        {
            // Pick the controller matching the server's logistics common version
            Application application = requireActivity().getApplication();
            // BarcodeItemSource is the fallback: it is used without an Application, when the
            // module is absent or has no version, and for three of the listed versions.
            if (application == null) {
                versionController = new BarcodeItemSource();
            } else {
                // Assumes the Application is a BaseApplication; any other type fails here with
                // ClassCastException.
                AppModule appModule = ((BaseApplication) application).createDataStore();
                Map<?, ?> moduleIds;
                List<?> appModuleIds = null;
                if (appModule != null && (moduleIds = AccountHelper.getAvailableModules(application)) != null) {
                    appModuleIds = (List<?>) moduleIds.get(appModule);
                }

                // Only a module list containing LOGISTICS_COMMON leads to a version lookup; a
                // missing data store, module map or map entry falls through to BarcodeItemSource.
                if (appModuleIds != null && appModuleIds.contains(MobileModuleId.LOGISTICS_COMMON)) {
                    String version = ModuleVersionReader.getModuleVersion(application, MobileModuleId.LOGISTICS_COMMON);
                    if (version == null) {
                        versionController = new BarcodeItemSource();
                    } else {
                        switch (version) {
                            case "":
                            case "C":
                            case "S":
                                versionController = new BarcodeItemSource();
                                break;
                            case "V20230502":
                                versionController = new DefaultBarcodeItemSource();
                                break;
                            // Any version not listed stops setup with an IllegalArgumentException,
                            // so each new server version needs its own case here.
                            default:
                                throw new IllegalArgumentException("There is no logistics common version controller for version: ".concat(version));
                        }
                    }
                } else {
                    versionController = new BarcodeItemSource();
                }
            }

            if (getArguments() != null) {
                // Left untouched when there are no arguments, so a retained instance keeps its
                // earlier stocktaking.
                stocktaking = (Stocktaking) getArguments().getSerializable(KEY_STOCKTAKING);
            }

            // True only with some camera hardware and a granted CAMERA permission; onStart
            // computes it again because the permission can change while the screen is stopped.
            cameraAvailable =
                    requireActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                            && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

            Context context = requireActivity();
            String defaultReaderMode = String.valueOf(ReaderMode.CAMERA.ordinal());
            // TextUtils.isEmpty on a non-empty literal is false, so the value always comes from
            // the client_config file that onStop writes; requireActivity never returns null, so
            // the fallback branch is not taken. The stored text is an ordinal: "1" gives LIST,
            // text that is not a number throws NumberFormatException, and a number outside 0 to 2
            // throws ArrayIndexOutOfBoundsException.
            readerMode = ReaderMode.values()[Integer.parseInt(context != null
                    ? (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences("client_config", Context.MODE_PRIVATE)).getString("key_last_reader_mode", defaultReaderMode)
                    : defaultReaderMode)];

            // A saved camera mode is replaced by LIST when the camera cannot be used, so the
            // screen does not open on an empty camera view.
            if (!cameraAvailable && readerMode == ReaderMode.CAMERA) {
                readerMode = ReaderMode.LIST;
            }

            // After recreation the child manager restores the old BarcodeFragment; it is removed
            // and the field cleared so that showCameraMode adds a fresh one with this instance as
            // its listener.
            if (savedInstanceState != null) {
                Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_stocktaking__barcode_fragment);
                if (fragment != null) {
                    getChildFragmentManager()
                            .beginTransaction()
                            .remove(fragment)
                            .commit();
                }

                barcodeFragment = null;
            }

            if (getActivity() != null && !initialized) {
                int visibility = View.GONE;

                // Probes the flash by briefly opening the default camera: the button shows only
                // when a flash mode is reported and the supported list holds something besides
                // off, so [off] hides it and [off, torch] shows it. Each branch releases the
                // camera so the scanner can open it later, and any exception leaves the button
                // hidden.
                if (cameraAvailable) {
                    try {
                        Camera camera = Camera.open();

                        if (camera != null) {
                            Camera.Parameters params = camera.getParameters();
                            String flashMode = params.getFlashMode();

                            if (flashMode == null) {
                                camera.release();
                                visibility = View.GONE;
                            } else {
                                List<String> flashModes = params.getSupportedFlashModes();

                                if (flashModes == null) {
                                    camera.release();
                                    visibility = View.GONE;
                                } else {
                                    if (flashModes.isEmpty()) {
                                        camera.release();
                                        visibility = View.GONE;
                                    } else {
                                        if (flashModes.size() == 1 && flashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF)) {
                                            camera.release();
                                            visibility = View.GONE;
                                        } else {
                                            camera.release();
                                            visibility = View.VISIBLE;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                flashButton.setVisibility(visibility);

                // Recorded for showCameraMode, which reshows the button only when this is true.
                flashAvailable = flashButton.getVisibility() == View.VISIBLE;

                flashButton.setOnClickListener(new ClickDispatchListener(10, this));

                if (getActivity() != null) {
                    // The divider and layout manager are added here, and the adapter gets the
                    // progress bar and empty view before it is attached to the list.
                    itemList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                    itemList.setLayoutManager(new LinearLayoutManager(getActivity()));

                    itemAdapter.progressIndicator = progressBar;

                    emptyView.setText(R.string.fragment_stocktaking__message_empty_list_item);
                    itemAdapter.emptyView = emptyView;

                    itemList.setAdapter(itemAdapter);

                    filterTabs.addOnTabSelectedListener(new TabSelectListener(2, this));
                }

                // Posted, so it runs on a later main-thread pass instead of during this setup.
                bottomNavigation.post(new StocktakingViewRunnable(this, 1));

                bottomNavigation.setOnItemSelectedListener(new StocktakingNavigationListener(this));

                // Touches are consumed, so tapping the field does not bring up the soft keyboard;
                // the text comes from the hardware reader.
                barcodeEditText.setOnTouchListener((v, event) -> true);
                barcodeEditText.addTextChangedListener(new FieldTextWatcher(4, this));

                // Throwable is caught so that errors as well as exceptions from building the
                // scanner leave scanManager null and the screen usable without a hardware reader.
                try {
                    scanManager = new ScanManager();
                } catch (Throwable ignored) {
                }

                if (scanManager != null) {
                    scanManager.aDecodeSetDecodeEnable(1);
                    scanManager.aDecodeSetResultType(0);
                    scanManager.aDecodeSetTriggerMode(0);
                    scanManager.aDecodeSetBeepEnable(1);
                }

                // Outside camera mode the camera item is enabled only with camera access, and the
                // saved mode is shown by selecting its item in the bottom bar; camera mode is
                // shown directly instead. Any Throwable, such as a null menu item, is swallowed
                // and leaves the bar as it was.
                if (readerMode != ReaderMode.CAMERA) {
                    try {
                        bottomNavigation.getMenu().findItem(R.id.menu_fragment_stocktaking_bottom_navigation__item_camera).setEnabled(cameraAvailable);
                        bottomNavigation.getMenu().findItem(R.id.menu_fragment_stocktaking_bottom_navigation__item_list).setEnabled(true);
                        bottomNavigation.getMenu().findItem(R.id.menu_fragment_stocktaking_bottom_navigation__item_barcode_reader).setEnabled(true);

                        switch (readerMode) {
                            case CAMERA:
                                bottomNavigation.setSelectedItemId(R.id.menu_fragment_stocktaking_bottom_navigation__item_camera);
                                break;
                            case LIST:
                                bottomNavigation.setSelectedItemId(R.id.menu_fragment_stocktaking_bottom_navigation__item_list);
                                break;
                            case BARCODE_READER:
                                bottomNavigation.setSelectedItemId(R.id.menu_fragment_stocktaking_bottom_navigation__item_barcode_reader);
                                break;
                        }
                    } catch (Throwable ignored) {
                    }
                } else {
                    showCameraMode(false);
                }

                initialized = true;
            }
        }

        // Throws NullPointerException when no stocktaking was passed as an argument and none was
        // retained.
        requireActivity().setTitle(stocktaking.title);

        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(UiUtils.applyAppTypeface(getActivity(), stocktaking.warehouseTitle)); // set stocktaking site (warehouse) title as sub title
        }
    }

    /**
     * Refreshes camera access and the camera item's enabled state, resumes camera scanning when in
     * camera mode, then connects the hardware scanner: the receiver is registered as exported so
     * broadcasts sent from outside this app can reach it, and the decode API is initialised.
     */
    @Override
    public void onStart() {
        super.onStart();
        cameraAvailable =
                requireActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                        && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        bottomNavigation.getMenu().findItem(R.id.menu_fragment_stocktaking_bottom_navigation__item_camera).setEnabled(cameraAvailable);

        if (readerMode == ReaderMode.CAMERA) {
            if (cameraAvailable) {
                if (barcodeFragment != null) {
                    barcodeFragment.startScan();
                }
            }
        }

        if (getActivity() != null && scanManager != null) {
            IntentFilter filter = new IntentFilter("device.common.USERMSG");
            ContextCompat.registerReceiver(getActivity(), scanReceiver, filter, ContextCompat.RECEIVER_EXPORTED);

            scanManager.aDecodeAPIInit();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            // Undoes onStart in reverse order, decode API first and then the receiver, behind the
            // same scanManager and activity checks that guarded registration.
            if (scanManager != null) {
                scanManager.aDecodeAPIDeinit();
                getActivity().unregisterReceiver(scanReceiver);
            }

            // The reader mode was read in onViewCreated but never stored, so every screen opened
            // in the default mode; it is kept here for the next time.
            if (readerMode != null) {
                // apply writes in the background, which is enough because the value is only read
                // again in a later onViewCreated.
                getActivity().getSharedPreferences("client_config", Context.MODE_PRIVATE).edit()
                        .putString("key_last_reader_mode", String.valueOf(readerMode.ordinal())).apply();
            }
        }
    }

    /**
     * Only the keyboard action is handled: it opens a number-only text dialog for typing a
     * barcode, and returns true even without an activity, so the event counts as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_stocktaking__item_keyboard) {
            if (getActivity() != null) {
                EditTextDialogFragment dialog = new EditTextDialogFragment();
                dialog.hintResId = R.string.fragment_stocktaking__dialog_input__edit_text_barcode_hint;
                dialog.inputType = InputType.TYPE_CLASS_NUMBER;
                dialog.navigationListener = new StocktakingNavigationListener(this);
                dialog.show(getActivity().getSupportFragmentManager(), "tag_input_dialog");
            }

            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBarcodeRead(String barcode) {
        if (getActivity() == null)
            return;

        int requestId = ++requestCounter;

        Application application = getActivity().getApplication();
        String trimmedBarcode = barcode.trim();
        long stocktakingId = stocktaking.databaseId;
        new SearchItemsTask(
                (BaseApplication) application,
                resultListener,
                requestId,
                application,
                trimmedBarcode,
                stocktakingId,
                resultListener,
                requestId
        ).start();
    }

    /**
     * Disables the given bottom bar items and enables them again 1500 ms later on the main thread,
     * whatever their state was before; each id must exist in the menu, or findItem returns null
     * and the call throws.
     */
    public void disableMenuItemsTemporarily(@IdRes int... items) {
        for (int id : items)
            bottomNavigation.getMenu().findItem(id).setEnabled(false);

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (int id : items)
                bottomNavigation.getMenu().findItem(id).setEnabled(true);
        }, 1500);
    }

    @Override
    public void showCountDialog(ItemAndDetail stocktakingItem) {
        if (getActivity() == null)
            return;

        if (barcodeFragment != null) { // Pause scan result delivery
            barcodeFragment.setResultDeliveryPaused(true);
        }

        StocktakingCountDialogFragment dialog = new StocktakingCountDialogFragment();
        dialog.parentFragment = this;
        dialog.stocktakingItem = stocktakingItem;
        dialog.show(getActivity().getSupportFragmentManager(), "tag_dialog_stocktaking_count");
    }

    /**
     * The first call with camera access creates the BarcodeFragment and adds it to the child
     * container; later calls reuse it and, when animate is true, post StocktakingViewRunnable
     * after 500 ms. Without camera access no child is added, but the list views are still hidden
     * and the list and reader items are still blocked for 1500 ms.
     */
    public void showCameraMode(boolean animate) {
        UiUtils.hideKeyboardFor(getActivity());

        readerMode = ReaderMode.CAMERA;

        disableMenuItemsTemporarily(R.id.menu_fragment_stocktaking_bottom_navigation__item_list, R.id.menu_fragment_stocktaking_bottom_navigation__item_barcode_reader);

        selectedIndex = -1;

        if (barcodeFragment == null) {
            if (cameraAvailable) {
                barcodeFragment = new BarcodeFragment();
                barcodeFragment.setBarcodeListener(this);

                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_stocktaking__barcode_fragment, barcodeFragment)
                        .commit();
            }
        } else {
            if (animate)
                new Handler(Looper.getMainLooper()).postDelayed(new StocktakingViewRunnable(this, 0), 500);
        }

        filterTabs.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the list's space in the layout.
        itemList.setVisibility(View.INVISIBLE);
        barcodeContainer.setVisibility(View.GONE);
        if (flashAvailable) {
            flashButton.setVisibility(View.VISIBLE);
        }

        if (keyboardItem != null) {
            keyboardItem.setVisible(true);
        }
        if (searchItem != null) {
            searchItem.setVisible(false);
            searchItem.collapseActionView();
        }

        emptyView.setVisibility(View.GONE);

        // Empties the adapter, since camera mode shows no list.
        itemAdapter.setItems(null, false);
    }

    /**
     * Writes the item counts into tabs 0, 1 and 2 as all, counted and uncounted, showing 0 for a
     * null list; the tab layout must hold at least three tabs, or getTabAt returns null and this
     * throws.
     */
    public static void updateTabTitles(StocktakingFragment fragment) {
        StocktakingListAdapter adapter = fragment.itemAdapter;

        if (fragment.getActivity() == null)
            return;

        fragment.filterTabs.getTabAt(0).setText(fragment.getString(R.string.fragment_stocktaking__tab_title_all, UiUtils.formatNumber(adapter.allItems != null ? adapter.allItems.size() : 0)));
        fragment.filterTabs.getTabAt(1).setText(fragment.getString(R.string.fragment_stocktaking__tab_title_counted, UiUtils.formatNumber(adapter.countedItems != null ? adapter.countedItems.size() : 0)));
        fragment.filterTabs.getTabAt(2).setText(fragment.getString(R.string.fragment_stocktaking__tab_title_uncounted, UiUtils.formatNumber(adapter.uncountedItems != null ? adapter.uncountedItems.size() : 0)));
    }

    /**
     * Saved by ordinal in onStop and read back by index in onViewCreated, so adding or reordering
     * constants changes what stored values mean; CAMERA's ordinal is the default when nothing is
     * saved.
     */
    public enum ReaderMode {
        CAMERA,
        LIST,
        BARCODE_READER
    }
}
