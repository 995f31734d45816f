/*
 * Shows a place as plain text: the "address" extra and the "latitude"/"longitude" extras, which
 * default to 0 when they are missing.
 */
package info.evdedor.jimaoshop.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import info.evdedor.jimaoshop.R;

/**
 * 显示一个地点：地址和经纬度（不带地图）。
 */
public class Map extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tvAddress)).setText(intent.getStringExtra("address"));
        ((TextView) findViewById(R.id.tvLatLng)).setText(getString(R.string.map_lat_lng,
                intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0)));
    }
}
