// Stand-in for the places API's GeoDataClient (com.google.android.gms.location.places,
// play-services-places), which no registry reachable here serves.
package com.google.android.gms.location.places;

public class GeoDataClient {
}
