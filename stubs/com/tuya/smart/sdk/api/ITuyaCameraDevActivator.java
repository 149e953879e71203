// Stand-in for the maker's SDK: a camera pairing run, which first makes the QR code the camera reads.
package com.tuya.smart.sdk.api;

public interface ITuyaCameraDevActivator extends ITuyaActivator {
    void createQRCode();
}
