package com.tuya.smart.deviceconfig.camera.view;

import android.graphics.Bitmap;

/**
 * The page that shows the camera the QR code with the Wi-Fi and the token.
 */
public interface ICameraView {
    void showQRCode(Bitmap bitmap);
}
