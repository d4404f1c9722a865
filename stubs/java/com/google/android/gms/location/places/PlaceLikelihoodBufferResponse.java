// Stand-in for the places API's PlaceLikelihoodBufferResponse (com.google.android.gms.location.places,
// play-services-places), which no registry reachable here serves. The stand-in client never
// returns one with data.
package com.google.android.gms.location.places;

import java.util.Collections;
import java.util.Iterator;

public class PlaceLikelihoodBufferResponse implements Iterable<PlaceLikelihood> {

    @Override
    public Iterator<PlaceLikelihood> iterator() {
        return Collections.<PlaceLikelihood>emptyList().iterator();
    }

    public void release() {
    }
}
