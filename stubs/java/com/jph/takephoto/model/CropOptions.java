// Stand-in for the takephoto library's CropOptions (com.jph.takephoto.model), which no registry
// reachable here serves: aspect ratio and output size of a crop (the stand-in TakePhotoImpl does
// not crop).
package com.jph.takephoto.model;

public class CropOptions {

    private final int aspectX;
    private final int aspectY;
    private final int outputX;
    private final int outputY;

    private CropOptions(Builder b) {
        this.aspectX = b.aspectX;
        this.aspectY = b.aspectY;
        this.outputX = b.outputX;
        this.outputY = b.outputY;
    }

    public static class Builder {
        private int aspectX;
        private int aspectY;
        private int outputX;
        private int outputY;

        public Builder setAspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public Builder setOutputX(int outputX) {
            this.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            this.outputY = outputY;
            return this;
        }

        public CropOptions create() {
            return new CropOptions(this);
        }
    }
}
