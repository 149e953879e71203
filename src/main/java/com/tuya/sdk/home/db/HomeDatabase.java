/*
 * Opens the single Room database behind HomeDao, stored as "home_database" on a WCDB helper that
 * encrypts it with a passphrase read from global preferences under "home_db". The schema is at
 * version 22, and map fields pass through MapTypeConverter.
 */
package com.tuya.sdk.home.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.device.bean.DeviceGwBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

//exportSchema数据库导出schema，默认true。当此项为true的时候，必须要提供exportSchema文件路径。否则会警报。可以在gradel里面配置
@Database(entities = {DeviceGwBean.class, BlueMeshBean.class, SigMeshBean.class,
        DeviceRespBean.class, ProductBean.class,HomeBean.class}, version = 22, exportSchema = false)
@TypeConverters(MapTypeConverter.class)
public abstract class HomeDatabase extends RoomDatabase {

    // Package-private, so code outside this package reaches the DAO through HomeRepository.
    abstract HomeDao homeDao();

    // volatile so that the double-checked locking in getDatabase publishes a fully built instance
    // to other threads.
    private static volatile HomeDatabase INSTANCE;

    // The first call builds the database with TuyaSdk's application context, and every later call
    // returns that same instance.
    public static HomeDatabase getDatabase() {
        if (INSTANCE == null) {
            synchronized (HomeDatabase.class) {
                if (INSTANCE == null) {
                    // The key is fetched only during the first build; later changes to the stored
                    // value do not affect the open instance.
                    final byte[] key = PreferencesUtil.getGlobalPrefrencesKey("home_db").getBytes();

                    // Write-ahead logging with asynchronous checkpoints lets reads continue while
                    // a write is in progress.
                    WCDBOpenHelperFactory factory = new WCDBOpenHelperFactory()
                            .passphrase(key)
                            .writeAheadLoggingEnabled(true)
                            .asyncCheckpointEnabled(true);
                    INSTANCE = Room.databaseBuilder(TuyaSdk.getApplication(),
                            HomeDatabase.class, "home_database")
                            .openHelperFactory(factory)
                            // 这里添加了 destroy 的 migration 作为对应的 migration，数据库版本升级，没有对应 migration 的时候，直接
                            // 新建表，旧数据直接丢弃
                            .fallbackToDestructiveMigration()
                            .build();

                }
            }
        }
        return INSTANCE;
    }

}
