/*
 * Three switch states, each tied to an integer code: NONE 0, ON 1, OFF 2. tanslate maps a code
 * back to its state.
 */
package com.tuya.smart.lighting.widget.device.bean;

public enum SwitchStatus {
    /**
     * 无
     */
    NONE(0),

    /**
     * 开
     */
    ON(1),

    /**
     * 关
     */
    OFF(2);
    private int value;

    private SwitchStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search over values(). For example, 2 gives OFF, and an unknown code such as 5 falls
     * back to NONE.
     */
    public static SwitchStatus tanslate(int value){
        SwitchStatus stt = SwitchStatus.NONE;
        for(SwitchStatus status: SwitchStatus.values()){
            if(value==status.getValue()){
                stt=status;
                break;
            }
        }
        return stt;
    }
}
