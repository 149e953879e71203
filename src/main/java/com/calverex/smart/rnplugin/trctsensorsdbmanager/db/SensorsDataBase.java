/*
 * Room database at schema version 1 holding only the SensorsData table, whose DAO comes from
 * getSensorsDataDao.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {SensorsData.class}, version = 1)
public abstract class SensorsDataBase extends RoomDatabase {

    public abstract SensorsDataDao getSensorsDataDao();

}
