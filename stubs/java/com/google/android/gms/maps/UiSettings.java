// Stand-in for Google Maps' UiSettings (com.google.android.gms.maps, play-services-maps), which no
// registry reachable here serves.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
