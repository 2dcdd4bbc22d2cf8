/*
 * Lets the user pick a city, either from a fixed grid of hot cities or by typing a search term
 * that is sent as an HTTP GET and answered with a JSON array of names. The HTTP callback parses
 * the array and hands the result to uiHandler, which swaps the result and empty layouts and
 * refills the shared searchResults list behind the list adapter. A tap on a grid cell or a result
 * sets currentCity and district, then selectCity saves the choice to preferences and returns it as
 * "city" and "district" extras with RESULT_OK. The locate row checks the network, asks for
 * location permission through EasyPermissions, and checks that location services are on before it
 * goes on.
 */
package com.cy.browser;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.browser.adapter.HotCityAdapter;
import com.cy.browser.adapter.SearchCityAdapter;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.PermissionGroups;
import com.tormetra.publiccode.view.MenuDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.adblockplus.libadblockplus.R;
import org.json.JSONArray;

import pub.devrel.easypermissions.EasyPermissions;

public class ChoiceCityActivity extends RootActivity implements View.OnClickListener, TextWatcher, EasyPermissions.PermissionCallbacks {

    private EditText searchInput;
    private RelativeLayout searchBox;
    private String[] hotCities;
    private GridView hotCityGrid;
    private TextView cancelButton;
    private RelativeLayout emptyLayout;
    private RelativeLayout listLayout;
    private RelativeLayout hotCityLayout;
    private ListView searchListView;
    private SearchCityAdapter searchAdapter;
    private Context context;
    private TextView locationText;
    private RelativeLayout locateLayout;
    /**
     * Chosen city and district, filled by the two item listeners and by nothing else shown here;
     * selectCity copies them into the result extras. District is empty for hot-city picks and for
     * search results without a comma.
     */
    private String currentCity;
    private String district;
    MenuDialog locationDialog;
    /**
     * Codes for uiHandler's switch; only MSG_NO_RESULT and MSG_RESULTS are sent here, both from
     * parseCities.
     */
    private final int MSG_LOCATED = 100;
    private final int MSG_LOCATE_FAILED = 101;
    private final int MSG_NO_RESULT = 102;
    private final int MSG_RESULTS = 103;
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOCATED:
                    // MSG_LOCATED must carry the display text as a String in obj, or the cast
                    // throws.
                    String loc = (String) msg.obj;
                    locationText.setText(loc);
                    locateLayout.setEnabled(true);
                    break;
                case MSG_LOCATE_FAILED:
                    locationText.setText(getString(R.string.choiceCityErrorMsg));
                    locateLayout.setEnabled(true);
                    // When location services are off, this prompt replaces the error text set just
                    // above.
                    if (!CommonUtils.isLocationEnabled(context)) {
                        locationText.setText("自动精准定位，点击去开启定位权限");
                    }
                    break;
                case MSG_NO_RESULT:
                    listLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_RESULTS:
                    // The list is cleared and refilled in place because the adapter keeps this
                    // same instance. The adapter is created on the first result set, and later
                    // sets only need a notify.
                    searchResults.clear();
                    searchResults.addAll((List<String>) msg.obj);
                    emptyLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                    if (searchAdapter == null) {
                        searchAdapter = new SearchCityAdapter(ChoiceCityActivity.this, searchResults);
                        searchListView.setAdapter(searchAdapter);
                    } else {
                        searchAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    private AdapterView.OnItemClickListener hotCityClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid adapter is built from this same array, so a grid position indexes it
            // directly.
            currentCity = hotCities[position];
            district = "";
            selectCity(currentCity, false);
        }
    };
    private AdapterView.OnItemClickListener searchResultClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                String cityName = searchResults.get(position);
                // 结果格式为 "区县,城市" 或仅城市名
                if (cityName.contains(",")) {
                    // For example "A,B" gives district "A" and city "B". A trailing comma such as
                    // "A," splits to one element, so spl[1] throws, the catch swallows it, and
                    // nothing is selected.
                    String[] spl = cityName.split(",");
                    currentCity = spl[1];
                    district = spl[0];
                } else {
                    currentCity = cityName;
                    district = "";
                }
                // The raw entry, comma included, is what goes to preferences, while the extras
                // carry the split parts.
                selectCity(cityName, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private ArrayList<String> searchResults = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_city;
    }

    /**
     * An empty array posts MSG_NO_RESULT. Malformed JSON, or an element that is not a String,
     * throws and is only printed, so no message is sent and the previous results stay on screen.
     */
    private void parseCities(String respResult) {
        try {
            JSONArray json = new JSONArray(respResult);
            if (json.length() == 0) {
                uiHandler.sendEmptyMessage(MSG_NO_RESULT);
            } else {
                // The shared list is refilled only on the UI thread when MSG_RESULTS arrives, so
                // the list and the adapter stay in step.
                ArrayList<String> cities = new ArrayList<>();
                for (int i = 0; i < json.length(); i++) {
                    String city = (String) json.get(i);
                    cities.add(city);
                }
                uiHandler.obtainMessage(MSG_RESULTS, cities).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the handler and the listeners, which need a Context outside onCreate.
        context = this;
        // initViews must run first, because initHotCities uses the hotCityGrid it assigns.
        initViews();
        initHotCities();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initHotCities() {
        // Array order sets the grid order and the position-to-city mapping used by
        // hotCityClickListener.
        hotCities = new String[]{
                getString(R.string.beijingName),
                getString(R.string.lindin),
                getString(R.string.shanghaiName),
                getString(R.string.gengzhou),
                getString(R.string.shenzhengName),
                getString(R.string.tianjinName),
                getString(R.string.hangNameZhou),
                getString(R.string.caoyanghu),
                getString(R.string.dadonghu),
                getString(R.string.xianfengxian),
                getString(R.string.qingkan),
                getString(R.string.wulilian),
                getString(R.string.dingzhanshi_cy),
                getString(R.string.dingzhanshi),
                getString(R.string.suzhouName),
                getString(R.string.chengduName)
        };
        HotCityAdapter adapter = new HotCityAdapter(this, hotCities);
        hotCityGrid.setAdapter(adapter);
    }

    /**
     * When isBackPressed is true, the activity finishes without setResult, so the caller gets the
     * default cancelled result and nothing is stored. A null from isWifiNetwork counts as no
     * network: a toast is shown and the screen stays open. Otherwise the launching intent is
     * reused as the result.
     */
    private void selectCity(String city, boolean isBackPressed) {
        if (isBackPressed) {
            finish();
            return;
        }
        if (null == BrowserUtils.isWifiNetwork(this)) {
            BrowserUtils.showToastWithDuration(this, "选择失败，请检查网络", 2000L);
            return;
        }
        AppPreferences.setCurrentChoiceCity(this, city);
        Intent intent = getIntent();
        intent.putExtra("city", currentCity);
        intent.putExtra("district", district);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Type 1 enters search mode; any other value leaves it. On entry the right margin drops from
     * 16dp to 0 to make room for the cancel button. On exit both sides get 16dp back, and clearing
     * the text fires afterTextChanged with an empty key, which hides both result layouts.
     */
    private void setSearchMode(int type) {
        RelativeLayout.LayoutParams searchBarParams = (RelativeLayout.LayoutParams) searchBox.getLayoutParams();
        if (type == 1) {
            if (cancelButton.getVisibility() == View.GONE) {
                cancelButton.setVisibility(View.VISIBLE);
            }
            searchBarParams.setMargins(BrowserUtils.dpToPx(16), 0, 0, 0);
            if (hotCityLayout.getVisibility() == View.VISIBLE) {
                hotCityLayout.setVisibility(View.GONE);
            }
        } else {
            cancelButton.setVisibility(View.GONE);
            searchBarParams.setMargins(BrowserUtils.dpToPx(16), 0, BrowserUtils.dpToPx(16), 0);
            CommonUtils.hideKeyboard(this);
            hotCityLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            searchInput.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Taps are routed by view id; ids not listed are ignored.
            case R.id.city_choose_req_permission_lay:
                startLocation();
                break;
            case R.id.search_cancel_button:
                searchInput.setCursorVisible(false);
                setSearchMode(2);
                break;
            case R.id.search_input:
                searchInput.setCursorVisible(true);
                setSearchMode(1);
                break;
            case R.id.back_btn:
                // The back button and the system back both end up in selectCity with isBackPressed
                // true.
                selectCity(currentCity, true);
                break;
        }
    }

    /**
     * The checks run in order: network, then on API 23+ permission, then location services. The
     * permission request is skipped once a denial has been recorded in preferences. The progress
     * dialog opened with request code 5004 is dismissed in onRequestPermissionsResult.
     */
    private void startLocation() {
        if (null == BrowserUtils.isWifiNetwork(this)) {
            BrowserUtils.showToastWithDuration(this, "选择失败，请检查网络", 2000L);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!BrowserUtils.hasPermissions(this, PermissionGroups.LOCATION_PERMISSIONS)
                    && !AppPreferences.isLocationPermissionState(context)) {
                BrowserUtils.getProgressDialog(this, 5004).show();
                EasyPermissions.requestPermissions(this, "", 5004,
                        PermissionGroups.LOCATION_PERMISSIONS);
                return;
            }
            if (!CommonUtils.isLocationEnabled(this)) {
                showLocationSettingsDialog();
                return;
            }
        }

        // With a city already chosen, this returns at once, storing an empty preference value but
        // the current city and district in the extras. Otherwise the row is disabled until
        // MSG_LOCATED or MSG_LOCATE_FAILED enables it again.
        if (currentCity != null && district != null && !currentCity.equals("")) {
            selectCity("", false);
        } else {
            locateLayout.setEnabled(false);
            locationText.setText("正在定位中……");
        }
    }

    private void showLocationSettingsDialog() {
        // Builder type 4 supplies a view holding the loc_service_sure button that is wired below;
        // getView is read after create and show.
        MenuDialog.DialogBuilder builder = new MenuDialog.DialogBuilder(this);
        builder.setContext(this);
        builder.setType(4);
        locationDialog = builder.create();
        locationDialog.show();
        View serviceView = builder.getView();
        TextView sureView = serviceView.findViewById(R.id.loc_service_sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationDialog != null && locationDialog.isShowing()) {
                    locationDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // If this throws ActivityNotFoundException, the same intent is retried with
                    // the general settings action.
                    CommonUtils.startActivitySafely(context, intent);
                } catch (ActivityNotFoundException ex) {
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        CommonUtils.startActivitySafely(context, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initViews() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.setOnClickListener(this);
        searchInput.addTextChangedListener(this);
        cancelButton = (TextView) findViewById(R.id.search_cancel_button);
        cancelButton.setOnClickListener(this);
        searchBox = (RelativeLayout) findViewById(R.id.search_input_layout);
        locationText = (TextView) findViewById(R.id.locate_city_tv);
        locateLayout = (RelativeLayout) findViewById(R.id.city_choose_req_permission_lay);
        // The locate row starts hidden, so startLocation is reachable only once something makes it
        // visible.
        locateLayout.setVisibility(View.GONE);
        hotCityGrid = (GridView) findViewById(R.id.hot_city_grid);
        hotCityGrid.setOnItemClickListener(hotCityClickListener);
        hotCityLayout = (RelativeLayout) findViewById(R.id.hot_city_layout);
        listLayout = (RelativeLayout) findViewById(R.id.search_list_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.search_empty_lay);
        searchListView = (ListView) findViewById(R.id.search_list);
        searchListView.setOnItemClickListener(searchResultClickListener);

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * This runs on every edit, including the setText("") from setSearchMode, so each keystroke
     * with a non-empty key sends its own request.
     */
    public void afterTextChanged(Editable s) {
        String key = searchInput.getText().toString();
        if (key.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            return;
        }
        if (null == BrowserUtils.isWifiNetwork(this)) {
            BrowserUtils.showToastWithDuration(this, "搜索失败，请检查网络", 2000L);
            return;
        }
        searchCity(key);
    }

    private void searchCity(String key) {
        try {
            // If encoding fails, the raw key goes into the URL unchanged, though UTF-8 is always
            // supported on the Java platform.
            key = URLEncoder.encode(key, "utf-8");
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = SettingsStore.getInstance().getValidDomain() + "/AppSettings.ashx?type=41&key=" + key;
        // Replies are passed to parseCities, which never touches views directly.
        HttpSender.get(this, url, result -> {
            parseCities(result);
        });
    }

    /**
     * super is not called; finishing happens through selectCity.
     */
    public void onBackPressed() {
        selectCity(currentCity, true);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Recording the denial makes later startLocation calls skip the permission request and go
        // on to the location-service check.
        locationText.setText("自动精准定位，点击去开启定位权限");
        if (!AppPreferences.isLocationPermissionState(context)) {
            AppPreferences.setLocationPermissionState(context, true);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the first granted permission is compared, against the first two entries of
        // LOCATION_PERMISSIONS.
        if (perms.get(0).equals(PermissionGroups.LOCATION_PERMISSIONS[0]) ||
                perms.get(0).equals(PermissionGroups.LOCATION_PERMISSIONS[1])) {
            locationText.setText("正在定位中……");
            locateLayout.setEnabled(false);
        }

        if (!CommonUtils.isLocationEnabled(this)) {
            showLocationSettingsDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog shown before requesting permission is closed first; EasyPermissions then
        // dispatches the result to onPermissionsGranted or onPermissionsDenied.
        if (BrowserUtils.getShowingProgressDialog() != null) {
            BrowserUtils.getShowingProgressDialog().dismiss();
        }

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
