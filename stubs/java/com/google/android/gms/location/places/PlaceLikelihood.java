// Stand-in for the places API's PlaceLikelihood (com.google.android.gms.location.places,
// play-services-places), which no registry reachable here serves.
package com.google.android.gms.location.places;

public interface PlaceLikelihood {

    Place getPlace();

    float getLikelihood();
}
