/*
 * Room queries on the SensorsData table that return RxJava types: the batch insert emits the new
 * row ids, and the reads give all rows, a timestamp range, or the row count.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface SensorsDataDao {

    @Insert
    Single<List<Long>> insertAll(List<SensorsData> sensorsDataList);

    @Query( "SELECT * FROM SensorsData" )
    Flowable<List<SensorsData>> getAll();

    /**
     * BETWEEN includes both ends, so readings stamped exactly start or end are returned.
     */
    @Query( "SELECT * FROM SensorsData WHERE timestamp BETWEEN :start AND :end" )
    Flowable<List<SensorsData>> getInRange(long start, long end);

    @Query( "SELECT count(*) FROM SensorsData" )
    Single<Integer> count();
}
