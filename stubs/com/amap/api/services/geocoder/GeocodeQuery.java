/*
 * Stand-in for the AMap (Gaode) search SDK's geocoder query, which is not served: the address (or
 * place name) to look up and the city to look in ("" or null = any city).
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
