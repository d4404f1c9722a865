// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model, play-services-maps), which no
// registry reachable here serves.
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
