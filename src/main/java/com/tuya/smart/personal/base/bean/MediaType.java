/*
 * Maps integer media codes to media kinds, with NA for any code that has no kind.
 */
package com.tuya.smart.personal.base.bean;

public enum MediaType {
    PIC(1), PICS(2), VIDEO(3), ENCRYPT_PIC(4), NA(0);

    int value;

    private MediaType(int value) {
        this.value = value;
    }

    /**
     * Switches on the raw code rather than reading each constant's value, so any code outside 1 to
     * 4, such as 0 or 7, yields NA.
     */
    public static MediaType parseInt(int value) {
        MediaType type;
        switch (value) {
            case 1:
                type = MediaType.PIC;
                break;
            case 2:
                type = MediaType.PICS;
                break;
            case 3:
                type = MediaType.VIDEO;
                break;
            case 4:
                type = MediaType.ENCRYPT_PIC;
                break;
            default:
                type = MediaType.NA;
                break;
        }
        return type;
    }
}
