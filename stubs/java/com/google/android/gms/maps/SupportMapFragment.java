// Stand-in for Google Maps' SupportMapFragment (com.google.android.gms.maps, play-services-maps),
// which no registry reachable here serves. Without the maps service the map never becomes ready:
// getMapAsync keeps the callback and never calls it, and the fragment shows an empty view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private OnMapReadyCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        this.callback = callback;
    }
}
