package com.aldemex.fxj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The phone's camera (registered in robolectric.properties): Robolectric's camera shadow, whose
 * takePicture hands the JPEG callback an empty picture, made to hand it one as a camera would:
 * the file named by -Dfxj.photo (as the TakePhoto stand-in reads it), else a drawn 1280 × 960
 * frame with a card in the middle.
 */
@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        super.takePicture(shutter, raw, null);
        if (jpeg != null) {
            jpeg.onPictureTaken(picture(), camera);
        }
    }

    private static byte[] picture() {
        String path = System.getProperty("fxj.photo");
        try {
            if (path != null) {
                return Files.readAllBytes(Paths.get(path));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Bitmap frame = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(40, 90, 160));
        canvas.drawRoundRect(240, 230, 1040, 730, 30, 30, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
