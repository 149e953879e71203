/*
 * Room table row holding one sensor reading, a type code and its value, keyed by timestamp.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room 实体：一条传感器数据
 **/
@Entity
public class SensorsData {

    @PrimaryKey
    public long timestamp;
    public int type;
    public float value;

}
