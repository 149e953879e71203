/*
 * Turns SIG mesh scan results into SearchDeviceBean objects and extracts the mesh beacon from raw
 * advertisement data. parseSearchResult fills a SigMeshSearchDeviceBean from the arguments, then
 * reads the MAC, a category code and the product id from the service data. getMeshBeacon relies on
 * getMeshBeaconData, which first checks isMeshBeacon and then walks the length-type-value
 * structures to the Mesh Beacon AD type 0x2B.
 */
package com.tuya.smart.bluemesh.util;

import com.tuya.sdk.sigmesh.bean.SecureNetworkBeacon;
import com.tuya.sdk.sigmesh.bean.UnprovisionedBeacon;
import com.tuya.smart.android.blemesh.bean.MeshBeacon;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.common.utils.L;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class SigMeshSearchUtils {
    private static final String TAG = "sig_ble_search";

    public static SearchDeviceBean parseSearchResult(byte[] scanRecord, byte[] serverData, String mac, String name, int rssi) {

        SigMeshSearchDeviceBean searchDeviceBean = new SigMeshSearchDeviceBean();
        searchDeviceBean.setType(1);
        searchDeviceBean.setMacAdress(mac);
        searchDeviceBean.setScanRecord(scanRecord);
        searchDeviceBean.setRssi(rssi);
        // getMeshBeacon returns null for a null record or for one without a beacon, so the bean
        // may carry no beacon.
        searchDeviceBean.setMeshBeacon(getMeshBeacon(scanRecord));

        searchDeviceBean.setMeshName(name);

        // Needs 16 bytes: six of MAC, two of code and eight of product id; a shorter array
        // discards the bean already filled above.
        if (serverData == null || serverData.length < (6 + 2 + 8)) {
            return null;
        }
        byte[] bytesMac = new byte[6];
        byte[] bytesCode = new byte[2];
        byte[] bytesPid = new byte[8];

        System.arraycopy(serverData, 0, bytesMac, 0, 6);
        System.arraycopy(serverData, 6, bytesCode, 0, 2);
        System.arraycopy(serverData, 8, bytesPid, 0, 8);

        String macStr = ArraysUtils.bytesToHexString(bytesMac, ":");
        // The code is printed high byte first, starting from index 1, so service bytes 0x08 and
        // 0x01 at offsets 6 and 7 give category "0108".
        String typeStr = String.format("%02x", bytesCode[1] & 0xff) + String.format("%02x", bytesCode[0] & 0xff);
        String pidKeyStr = ByteUtils.byteToAsciiString(bytesPid);
        // The MAC read from the service data is only logged; the bean keeps the mac argument.
        L.d(TAG, "mac:" + macStr + "  type:" + typeStr + "  pidkey:" + pidKeyStr);
        searchDeviceBean.setProductId(bytesPid);

        searchDeviceBean.setCategory(typeStr);
        return searchDeviceBean;
    }

    /**
     * Walks length-type-value structures and returns the payload of the first one whose type
     * equals flag; a zero length stops the walk, and a record that runs out early prints the
     * underflow and returns null.
     */
    private static byte[] parserBean(int flag, byte[] bytes) {
        if (bytes == null) return null;
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        try {
            int len = (buffer.get() & 0xFF);
            while (len > 0) {
                int type = (buffer.get() & 0xFF);
                // len counts the type byte, so the payload is len - 1 bytes; payloads that don't
                // match are read only to advance the buffer.
                byte[] bean = new byte[len - 1];
                if (type == flag) {
                    buffer.get(bean);
                    return bean;
                } else
                    buffer.get(bean);

                len = (buffer.get() & 0xFF);

            }
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static MeshBeacon getMeshBeacon(byte[] scanRecord) {
        MeshBeacon beacon = null;
        byte[] data;

        if (scanRecord != null) {
            data = getMeshBeaconData(scanRecord);
            if (data == null) {
                return null;
            }

            // The first beacon byte selects the class: 0 for unprovisioned, 1 for secure network;
            // any other value leaves beacon null.
            final int flags = data[0];
            if (flags == 0) {
                beacon = new UnprovisionedBeacon(data);
            } else if (flags == 1) {
                beacon = new SecureNetworkBeacon(data);
            }
        }

        return beacon;
    }

    public static byte[] getMeshBeaconData(final byte[] advertisementData) throws IllegalArgumentException {
        if (advertisementData == null) {
            throw new IllegalArgumentException("Advertisement data cannot be null");
        }
        byte[] meshBeaconData = null;
        if (isMeshBeacon(advertisementData)) {
            int currentIndex = 0;

            // Each structure is one length byte, one type byte and length - 1 payload bytes, so
            // the next starts length + 1 bytes on; e.g. 02 01 06 05 2B reaches index 3, finds 0x2B
            // and copies four bytes from index 5.
            while (currentIndex + 1 < advertisementData.length) {
                final int length = unsignedByteToInt(advertisementData[currentIndex]);
                final byte type = advertisementData[currentIndex + 1];

                if (unsignedByteToInt(type) == 0x2B) {
                    // Stops when the claimed length runs past the array end, so the method returns
                    // null.
                    if (currentIndex + 1 + length > advertisementData.length) {
                        break;
                    }
                    meshBeaconData = new byte[length - 1];
                    final ByteBuffer buffer = ByteBuffer.wrap(advertisementData);
                    buffer.position(currentIndex + 2);
                    buffer.get(meshBeaconData, 0, length - 1);
                    break;
                }
                currentIndex += length + 1;
            }
        }
        return meshBeaconData;
    }

    public static boolean isMeshBeacon(final byte[] advertisementData) throws IllegalArgumentException {
        if (advertisementData == null) {
            throw new IllegalArgumentException("Advertisement data cannot be null");
        }
        boolean isMeshBeacon = false;
        int currentIndex = 0;

        while (currentIndex + 1 < advertisementData.length) {
            final int length = unsignedByteToInt(advertisementData[currentIndex]);
            // A zero length byte marks the unused tail of a scan record, so the scan ends there
            // and returns false.
            if (length == 0) break;
            final byte type = advertisementData[currentIndex + 1];
            if (unsignedByteToInt(type) == 0x2B) {
                isMeshBeacon = true;
                break;
            }
            currentIndex += length + 1;
        }
        return isMeshBeacon;
    }

    /**
     * Widens without sign extension: byte 0xC8 gives 200 rather than -56.
     */
    public static int unsignedByteToInt(byte b) {
        return b & 0xFF;
    }
}
