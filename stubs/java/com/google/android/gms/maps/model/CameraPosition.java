// Stand-in for Google Maps' CameraPosition (com.google.android.gms.maps.model, play-services-maps),
// which no registry reachable here serves.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
