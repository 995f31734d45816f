/*
 * Stand-in for the AMap (Gaode) search SDK's reverse-geocoding result, which is not served. The
 * app only names it in its listener; the stand-in never produces one.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
