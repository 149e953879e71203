/*
 * Checks the Room DAO against an in-memory database. getInRange includes both bounds and returns
 * nothing for a reversed range. A batch insert that clashes on an existing timestamp fails as a
 * whole.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorsDataDaoTest {

    /**
     * Every reading has type 1, so the rows differ only in timestamp and value.
     */
    private static SensorsData reading(long timestamp, float value) {
        SensorsData data = new SensorsData();
        data.timestamp = timestamp;
        data.type = 1;
        data.value = value;
        return data;
    }

    @Test
    public void rangeIsInclusiveAndClashingTimestampRollsBackTheBatch() {
        SensorsDataBase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
                SensorsDataBase.class).allowMainThreadQueries().build();
        SensorsDataDao dao = db.getSensorsDataDao();

        assertEquals(3, dao.insertAll(Arrays.asList(reading(10, 1f), reading(20, 2.5f), reading(30, 3f)))
                .blockingGet().size());
        // The range 10 to 20 includes both end rows in timestamp order, so index 1 is the reading
        // at 20, with value 2.5.
        List<SensorsData> inRange = dao.getInRange(10, 20).blockingFirst();
        assertEquals(2, inRange.size());
        assertEquals(2.5f, inRange.get(1).value, 0f);
        assertEquals(0, dao.getInRange(30, 10).blockingFirst().size());

        // The clash is at timestamp 20. ignoreElement gives a Completable whose blockingGet
        // returns the error instead of throwing it.
        Throwable clash = dao.insertAll(Arrays.asList(reading(40, 4f), reading(20, 9f))).ignoreElement()
                .blockingGet();
        assertNotNull(clash);
        // Three rows remain, so the reading at 40, listed before the clash, was rolled back as
        // well.
        assertEquals(Integer.valueOf(3), dao.count().blockingGet());
        db.close();
    }
}
