// Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps, play-services-maps), which no
// registry reachable here serves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
