// Stand-in for the takephoto library's TakePhotoOptions (com.jph.takephoto.model), which no
// registry reachable here serves. The stand-in always uses the system picker.
package com.jph.takephoto.model;

public class TakePhotoOptions {

    private final boolean withOwnGallery;
    private final boolean correctImage;

    private TakePhotoOptions(boolean withOwnGallery, boolean correctImage) {
        this.withOwnGallery = withOwnGallery;
        this.correctImage = correctImage;
    }

    public static class Builder {
        private boolean withOwnGallery;
        private boolean correctImage;

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            this.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            this.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions(withOwnGallery, correctImage);
        }
    }
}
