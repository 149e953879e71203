/*
 * Parses a BLE mesh advertisement into a SearchDeviceBean by reading fields at computed offsets: a
 * length-prefixed mesh name, a length-prefixed MAC suffix, a six-byte MAC prefix, the vendor id,
 * the provision status, the mesh address, an eight-byte product id and a two-byte version. The
 * short overload takes the address and name from the BluetoothDevice and delegates to the long
 * one. The long one returns null when a length check fails or any exception is thrown.
 */
package com.tuya.smart.bluemesh.util;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.L;

public class BlueMeshSearchUtils {
    private static final String TAG="ble_search";
    private static final int MAC_PREFIX_LENGTH=6;
    /**
     * Index of the length byte of the mesh name field; the name data starts two bytes later, past
     * that length byte and a type byte.
     */
    private static final int MESH_NAME_POS=3;
    private static final int MESH_NAME_MAX_LENGTH=16;
    private static final int PRODUCT_ID_LENGTH=8;

    /**
     * Dereferences device, so it must be non-null here; the long overload accepts a null device.
     */
    public static SearchDeviceBean parseSearchResult(BluetoothDevice device, byte[] scanRecord, int rssi) {
        return parseSearchResult(device,scanRecord,device.getAddress(),device.getName(),rssi);
    }

    public static SearchDeviceBean parseSearchResult(BluetoothDevice device, byte[] scanRecord, String address, String devName,int rssi) {
        // A null scanRecord is rejected early only for this name; for other names the first array
        // read throws inside the try, and the catch returns null.
        if (TextUtils.equals(devName, "out_of_mesh")) {
            if (scanRecord==null)
                return null;
            L.d(TAG,address + " length: " + scanRecord.length);
        }
        try {
            int offset = 0;
            //meshName
            int start = offset + MESH_NAME_POS;
            // The length byte also counts the type byte, hence minus one; e.g. 0x05 at index 3
            // gives a four-byte name at indexes 5 to 8.
            int meshNameLen = (scanRecord[start]& 0xff)- 1;
            if(meshNameLen>MESH_NAME_MAX_LENGTH || meshNameLen<0){
                return null;
            }
            start += 2;
            // Always 16 bytes, so a shorter name leaves trailing zero bytes in the buffer passed
            // to setMeshName.
            byte[] meshName = new byte[MESH_NAME_MAX_LENGTH];
            System.arraycopy(scanRecord, start, meshName, 0, meshNameLen);

            // Points just past the name data; with the four-byte name above, offset becomes 9.
            offset = offset + MESH_NAME_POS + 2 + meshNameLen;

            //macSuffix
            start = offset;
            // Same length-minus-type rule; e.g. 0x03 at index 9 gives a two-byte suffix at indexes
            // 11 and 12. A zero length byte yields -1 and is rejected below.
            int macSuffixLen = (scanRecord[start]& 0xff) - 1;
            if (macSuffixLen <= 0) {
                L.d(TAG,"mac length is " + macSuffixLen);
                return null;
            }
            L.d(TAG,devName + "-->   address:" + address+ "   "+ ArraysUtils.bytesToHexString(scanRecord, ":"));
            start += 2;
            L.e(TAG,"meshName:"+StringUtils.bytesToString(meshName)+"  deviceName:"+devName);
            byte[] macSuffix = new byte[macSuffixLen];
            System.arraycopy(scanRecord, start, macSuffix, 0, macSuffixLen);
            L.d(TAG,"macSuffix -->" +  ArraysUtils.bytesToHexString(macSuffix, ":"));

            // Moves past the suffix; in the example, offset becomes 13.
            offset = offset + macSuffixLen + 2;

            //macprefix
            start = offset + 4;
            // start is four bytes beyond the suffix end, so in the example the prefix occupies
            // indexes 17 to 22; suffix and prefix are only logged, and the bean gets the address
            // argument.
            byte[] macAddress = new byte[MAC_PREFIX_LENGTH];
            System.arraycopy(scanRecord, start, macAddress, 0, MAC_PREFIX_LENGTH);
            L.d(TAG,"macPrefix -->" + ArraysUtils.bytesToHexString(macAddress, ":"));

            start = start + MAC_PREFIX_LENGTH;

            //vendor id
            int vendorId = (scanRecord[start] & 0xff) << 8;
            start++;
            // The first byte is the high byte, so the vendor id is big-endian: 0x02 then 0x11
            // gives 0x0211.
            vendorId += scanRecord[start] & 0xff;

            L.d(TAG,"vendorId -->" + ByteUtils.intToHex(vendorId));

            start += 1;
            // provision status
            int status = scanRecord[start] & 0xff;

            start += 1;
            // target mesh address
            int meshAddress = (scanRecord[start] & 0xff);
            start += 1;
            // The mesh address is little-endian, the reverse of the vendor id: 0x01 then 0x80
            // gives 0x8001.
            meshAddress = (meshAddress + ((scanRecord[start] & 0xff) << 8));

            // product id
            start += 1;
            byte[] productId = new byte[PRODUCT_ID_LENGTH];
            System.arraycopy(scanRecord, start, productId, 0, productId.length);
            L.d(TAG,"productId -->" + ByteUtils.byteToAsciiString(productId)+"  "+ArraysUtils.bytesToHexString(productId, ":"));
            start += PRODUCT_ID_LENGTH;

            byte[] version = new byte[3];
            System.arraycopy(scanRecord, start, version, 0, 2);
            L.d(TAG,"version -->" + ArraysUtils.bytesToHexString(version, ":"));

            StringBuffer sbu = new StringBuffer();
            char[] temp_version = new char[3];
            // Reads the two bytes after the product id; each byte is cast straight to a char, so
            // ASCII bytes '1' and '2' give "1.2".
            temp_version[0] = (char) scanRecord[start++];
            temp_version[1] = '.';
            temp_version[2] = (char) scanRecord[start++];
            sbu.append(temp_version);
            String vn = sbu.toString();


            SearchDeviceBean searchDeviceBean = new SearchDeviceBean();
            searchDeviceBean.setMeshName(StringUtils.bytesToString(meshName));
            searchDeviceBean.setRssi(rssi);
            // The null check lets callers of the long overload pass only an address and a name,
            // with no BluetoothDevice.
            if (device != null) {
                searchDeviceBean.setDevice(device);
            }
            // The full raw record is kept on the bean alongside the parsed fields.
            searchDeviceBean.setScanRecord(scanRecord);
            searchDeviceBean.setMacAdress(address);
            L.d(TAG,"searchDeviceBean:" + searchDeviceBean.getMacAdress());
            searchDeviceBean.setVendorId(vendorId);
            searchDeviceBean.setMeshAddress(meshAddress);
            searchDeviceBean.setStatus(status);
            searchDeviceBean.setVersion(vn);
            searchDeviceBean.setProductId(productId);
            return searchDeviceBean;
        } catch (Exception e) {
            L.e(TAG,"parse scan data error");
        }
        return null;
    }
}
