/*
 * Stand-in for TakePhoto 4.x com.jph.takephoto.model.TResult, which Maven Central does not serve:
 * what a pick hands back.
 */
package com.jph.takephoto.model;

public class TResult {

    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
