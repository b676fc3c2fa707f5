// Stand-in for the camera driver of the QR scanner (the device's camera preview): instead of
// grabbing a preview frame from the camera, it reads the frame image from the file named by the
// system property "camera.frame" (e.g. a PNG that shows a QR code).
package com.google.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CameraManager {

    /** The current camera frame, or null when "camera.frame" is unset or not a readable image. */
    public Bitmap takeFrame() {
        String path = System.getProperty("camera.frame");
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
