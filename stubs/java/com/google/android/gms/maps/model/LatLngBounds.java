// Stand-in for Google Maps' LatLngBounds (com.google.android.gms.maps.model, play-services-maps),
// which no registry reachable here serves.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
