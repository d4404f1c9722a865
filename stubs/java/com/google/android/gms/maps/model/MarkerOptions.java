// Stand-in for Google Maps' MarkerOptions (com.google.android.gms.maps.model, play-services-maps),
// which no registry reachable here serves.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;
    private boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
