/*
 * Lets the user type a place, resolves it to at most five addresses with the platform Geocoder,
 * lists those that have coordinates, and returns the tapped one to the caller as one delimited
 * string. A search starts from the search icon or from the keyboard's search action, and both
 * reach search(). Before Android 13 the lookup runs synchronously inside search() and its result
 * goes straight to showResults. From Android 13 the result arrives in a listener and is posted
 * back to the UI thread first. showResults refills two index-aligned lists, and a tap reads the
 * same position from both before returnResult ends the screen.
 */
package com.syrovo.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovo.R;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.SnackBarAlert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Address search of the sign-up form: the typed place is looked up with the platform Geocoder and
 * the tapped result goes back as the extra "result".
 */
public class LocationSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Separator of the parts in the "result" extra.
     */
    private static final String SEPARATOR = ",,,";

    /**
     * Holds the query text; search() reads and trims it on each run.
     */
    private EditText etSearch;
    /**
     * One Geocoder for all searches of this screen.
     */
    Geocoder geocoder;
    private ListView listViewResults;
    /**
     * Index-aligned with addressLines, because showResults adds to both lists in the same step, so
     * a row position picks the matching Address.
     */
    private final List<Address> addresses = new ArrayList<>();
    /**
     * This is the adapter's own backing list, since ArrayAdapter keeps the List it is given, so
     * edits show only after notifyDataSetChanged.
     */
    private final List<String> addressLines = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        geocoder = new Geocoder(this);
        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        ImageView imgSearch = findViewById(R.id.img_search);
        etSearch = findViewById(R.id.et_search);
        listViewResults = findViewById(R.id.listViewResults);
        // Binds the adapter to addressLines itself rather than a copy, which is why showResults
        // can clear and refill that list in place.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, addressLines);
        listViewResults.setAdapter(adapter);
        imageViewBack.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to the platform's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        listViewResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is valid in both lists because they are always filled
                // together and in the same order.
                returnResult(addresses.get(position), addressLines.get(position));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Any other clicked view falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.imageViewBack:
                onBackPressed();
                break;
            case R.id.img_search:
                search();
                break;
        }
    }

    /**
     * Up to five places for the typed text; none found shows a message. From Android 13 the
     * Geocoder answers through a listener, on another thread.
     */
    private void search() {
        // The keyboard closes before the empty check, so it is also hidden when the empty-text
        // message appears.
        closeKeyboard(this);
        final String text = etSearch.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty and no lookup is
        // made.
        if (text.isEmpty()) {
            SnackBarAlert.createSnackBarErrorMessage(etSearch, getString(R.string.scr_location_search_enter_place), this);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The 5 is the maximum number of results the Geocoder may return.
            geocoder.getFromLocationName(text, 5, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> found) {
                    // The listener may run off the UI thread, while showResults changes the
                    // adapter's list and views, so it has to run on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showResults(found, text);
                        }
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    DebugLog.e("geocoder " + errorMessage);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A Geocoder error is shown as an empty result: the old rows are
                            // cleared and the no-result message appears.
                            showResults(null, text);
                        }
                    });
                }
            });
        } else {
            // found stays null if the lookup throws, and showResults then treats that as no
            // results.
            List<Address> found = null;
            try {
                found = geocoder.getFromLocationName(text, 5);
            } catch (IOException | IllegalArgumentException e) {
                DebugLog.e("geocoder " + e);
            }
            showResults(found, text);
        }
    }

    /**
     * Lists the places that have coordinates.
     */
    private void showResults(List<Address> found, String text) {
        // Both lists are cleared first, so a new search replaces the old rows even when it finds
        // nothing.
        addresses.clear();
        addressLines.clear();
        if (found != null) {
            for (Address address : found) {
                // Address.getLatitude and getLongitude throw when the value is unset, and
                // returnResult reads both, so places missing either coordinate are never listed.
                if (address.hasLatitude() && address.hasLongitude()) {
                    addresses.add(address);
                    addressLines.add(addressLine(address, text));
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The check runs after filtering, so a lookup whose places all lack coordinates also shows
        // the no-result message.
        if (addresses.isEmpty()) {
            SnackBarAlert.createSnackBarErrorMessage(etSearch, getString(R.string.scr_location_search_no_result), this);
        }
    }

    /**
     * The first address line, else the known parts joined, else the typed text.
     */
    private String addressLine(Address address, String typed) {
        // A max index of -1 means the address has no lines; a line that is only blank is skipped
        // in favour of the joined parts.
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null && !address.getAddressLine(0).trim().isEmpty()) {
            return address.getAddressLine(0);
        }
        StringBuilder line = new StringBuilder();
        // Null or blank parts are skipped without adding a separator. For example, feature "A", a
        // null locality, admin area "B" and country "C" give "A, B, C".
        for (String part : new String[]{address.getFeatureName(), address.getLocality(), address.getAdminArea(), address.getCountryName()}) {
            if (part != null && !part.trim().isEmpty()) {
                if (line.length() > 0) {
                    line.append(", ");
                }
                line.append(part);
            }
        }
        // The typed text cannot be empty here, because search() returns early on empty trimmed
        // input.
        return line.length() > 0 ? line.toString() : typed;
    }

    /**
     * "result" = latitude,,,longitude,,,locality,,,admin area,,,country,,,postal code,,,feature
     * name,,,address line: SignUpFragment reads [0], [1] and [7]. The address line is never empty,
     * so split keeps all eight parts.
     */
    private void returnResult(Address address, String line) {
        // Each null part becomes an empty string, so every field keeps its fixed position. For
        // example, an address with only coordinates and a line has nothing between the six
        // separators that follow the longitude.
        String result = address.getLatitude() + SEPARATOR
                + address.getLongitude() + SEPARATOR
                + orEmpty(address.getLocality()) + SEPARATOR
                + orEmpty(address.getAdminArea()) + SEPARATOR
                + orEmpty(address.getCountryName()) + SEPARATOR
                + orEmpty(address.getPostalCode()) + SEPARATOR
                + orEmpty(address.getFeatureName()) + SEPARATOR
                + line;
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // RESULT_OK with the intent, followed by finish(), hands the string back to the activity
        // that started this screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    private static String orEmpty(String value) {
        // Without this, string concatenation would write a null part as the text "null".
        return value == null ? "" : value;
    }
}
