// Stand-in for the takephoto library's TResult (com.jph.takephoto.model), which no registry
// reachable here serves: the chosen images.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {

    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(java.util.List<TImage> images) {
        return new TResult(new ArrayList<TImage>(images));
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }
}
