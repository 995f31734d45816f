/*
 * Lets the user pick a place by typing an address and geocoding it with AMap's GeocodeSearch, then
 * returns that place to the caller. The current place lives in latitude, longitude and address.
 * Only showPlace sets them, and it updates tvPlace at the same time. Both the start point from the
 * intent and each geocode hit go through showPlace. confirm returns RESULT_OK with the three
 * extras only when the coordinates pass RegexUtils.checkLatLng and the address is not empty;
 * otherwise it shows a toast and the screen stays open.
 */
package info.evdedor.jimaoshop.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.RegexUtils;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;

/**
 * 选取一个地点：输入地址搜索（地理编码），确定后以 RESULT_OK 返回 latitude、longitude（double）和 address（String）。
 * 传入的 latitude/longitude/address 是起始地点；pageTitle、searchHint 可为空。
 */
public class MapPickUp extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private EditText etAddress;
    private TextView tvPlace;
    private GeocodeSearch geocodeSearch;

    /**
     * Set only by showPlace, which stores them even when they are invalid, so confirm checks them
     * again.
     */
    private double latitude;
    private double longitude;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_pick_up);
        etAddress = (EditText) findViewById(R.id.etAddress);
        tvPlace = (TextView) findViewById(R.id.tvPlace);

        Intent intent = getIntent();
        String pageTitle = intent.getStringExtra("pageTitle");
        if (pageTitle != null && actionBar != null) actionBar.setTitle(pageTitle);
        String searchHint = intent.getStringExtra("searchHint");
        if (searchHint != null) etAddress.setHint(searchHint);
        // 91/181 lie outside the valid ranges, so no start point is shown when the caller gave none.
        showPlace(intent.getDoubleExtra("latitude", 91), intent.getDoubleExtra("longitude", 181),
                intent.getStringExtra("address"));
        // address is the field showPlace has just set, so the search box starts with the caller's
        // address.
        etAddress.setText(address);

        // The listener is registered here, before any search can start, so that onGeocodeSearched
        // receives the results.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    public void search() {
        String name = etAddress.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show(this, R.string.map_pick_up_address_empty);
        } else {
            // The query runs asynchronously; its result arrives in onGeocodeSearched.
            geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(name, ""));
        }
    }

    public void confirm() {
        // For example, when no start point was passed, latitude is still 91, the range check fails
        // and the no-place toast is shown.
        if (!RegexUtils.checkLatLng(latitude, longitude) || StringUtils.isEmpty(address)) {
            ToastUtils.show(this, R.string.map_pick_up_no_place);
            return;
        }
        Intent data = new Intent();
        data.putExtra("latitude", latitude);
        data.putExtra("longitude", longitude);
        data.putExtra("address", address);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showPlace(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        // These are the same two conditions that confirm uses, so the text shows a place only when
        // confirm would accept it.
        if (RegexUtils.checkLatLng(latitude, longitude) && !StringUtils.isEmpty(address)) {
            tvPlace.setText(address + "\n" + getString(R.string.map_lat_lng, latitude, longitude));
        } else {
            tvPlace.setText(R.string.map_pick_up_no_place);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // rCode 0 counts as success; any other code is appended to the error text for the user.
        if (rCode != 0) {
            ToastUtils.show(this, getString(R.string.error_other) + rCode);
        } else if (result == null || result.getGeocodeAddressList() == null || result.getGeocodeAddressList().isEmpty()) {
            ToastUtils.show(this, R.string.no_result);
        } else {
            // The first (best) match becomes the picked place.
            GeocodeAddress found = result.getGeocodeAddressList().get(0);
            showPlace(found.getLatLonPoint().getLatitude(), found.getLatLonPoint().getLongitude(),
                    found.getFormatAddress());
        }
    }

    /**
     * Required by the listener interface; nothing here asks for reverse geocoding, so the method
     * does nothing.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }
}
