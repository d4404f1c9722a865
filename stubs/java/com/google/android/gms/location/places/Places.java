// Stand-in for the places API's Places (com.google.android.gms.location.places,
// play-services-places), which no registry reachable here serves.
package com.google.android.gms.location.places;

import android.app.Activity;

public class Places {

    public static GeoDataClient getGeoDataClient(Activity activity, PlacesOptions options) {
        return new GeoDataClient();
    }

    public static PlaceDetectionClient getPlaceDetectionClient(Activity activity, PlacesOptions options) {
        return new PlaceDetectionClient();
    }
}
