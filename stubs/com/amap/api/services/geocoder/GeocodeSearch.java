/*
 * Stand-in for the AMap (Gaode) search SDK's GeocodeSearch, which is not served (and whose server
 * can't be had). It geocodes for real against a small gazetteer, the classpath resource
 * com/amap/api/services/geocoder/gazetteer.txt (lines "name,city,latitude,longitude"): a place
 * matches when the query contains its name or its name contains the query, in the query's city
 * when one is given. The search runs on a background thread and the listener is called on the main
 * looper with rCode 0 (success; an empty list when nothing matched), or 21 when the gazetteer
 * can't be read.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    private static final String GAZETTEER = "com/amap/api/services/geocoder/gazetteer.txt";
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_IO_ERROR = 21;

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread() {
            public void run() {
                GeocodeResult result = null;
                int rCode = CODE_SUCCESS;
                try {
                    result = new GeocodeResult(query, search(query));
                } catch (IOException e) {
                    rCode = CODE_IO_ERROR;
                }
                final GeocodeResult answer = result;
                final int code = rCode;
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (listener != null)
                            listener.onGeocodeSearched(answer, code);
                    }
                });
            }
        }.start();
    }

    private static List<GeocodeAddress> search(GeocodeQuery query) throws IOException {
        final String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        String city = cityName(query.getCity());
        List<String[]> found = new ArrayList<String[]>();
        InputStream in = GeocodeSearch.class.getClassLoader().getResourceAsStream(GAZETTEER);
        if (in == null)
            throw new IOException("no " + GAZETTEER);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] place = line.trim().split("\\s*,\\s*");
                if (place.length < 4 || place[0].startsWith("#"))
                    continue;
                boolean cityMatches = city.isEmpty() || cityName(place[1]).equals(city);
                if (cityMatches && !name.isEmpty() && (name.contains(place[0]) || place[0].contains(name)))
                    found.add(place);
            }
        } finally {
            reader.close();
        }
        // The place whose name is closest in length to the query (an exact name first) comes first.
        Collections.sort(found, new Comparator<String[]>() {
            public int compare(String[] a, String[] b) {
                return Math.abs(a[0].length() - name.length()) - Math.abs(b[0].length() - name.length());
            }
        });
        List<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();
        for (String[] place : found) {
            String address = place[0].startsWith(place[1]) ? place[0] : place[1] + "市" + place[0];
            addresses.add(new GeocodeAddress(address,
                    new LatLonPoint(Double.parseDouble(place[2]), Double.parseDouble(place[3]))));
        }
        return addresses;
    }

    /** "上海市" and "上海" name the same city. */
    private static String cityName(String city) {
        city = city == null ? "" : city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
