package com.tuya.smart.family.lighting;

import java.io.Serializable;

/**
 * The control mode a save failure reports back, and the extra handed to the control ways screen.
 */
public class ControlBean implements Serializable {
}
