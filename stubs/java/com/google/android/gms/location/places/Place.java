// Stand-in for the places API's Place (com.google.android.gms.location.places,
// play-services-places), which no registry reachable here serves.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
