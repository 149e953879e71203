/*
 * Stores and loads home data in a Room-backed SQLite database: homes, two kinds of mesh records,
 * gateway and device records, and product records. The constructor builds one insertion adapter
 * per table plus one shared delete statement, all bound to the single RoomDatabase passed in. Each
 * insert method wraps its adapter in a transaction, and each query method binds one id into a
 * pooled query, walks the cursor by column name and rebuilds beans field by field. Map, list and
 * object fields pass through static converter classes to and from text, and booleans are stored as
 * 0 or 1. The write and read sides agree on column names only through matching string literals, so
 * a column renamed in one place and not the other fails at read time.
 */
package com.tuya.sdk.home.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.db.DpPowerListConverter;
import com.tuya.smart.home.sdk.db.MapStringStringConverter;
import com.tuya.smart.home.sdk.db.MapTypeConverter;
import com.tuya.smart.home.sdk.db.ModuleMapConverter;
import com.tuya.smart.home.sdk.db.SchemaInfoConverter;
import com.tuya.smart.home.sdk.db.ShortcutBeanConverter;
import com.tuya.smart.home.sdk.db.StandardSchemaConverter;
import com.tuya.smart.home.sdk.db.UiInfoConverter;
import com.tuya.smart.interior.device.bean.DeviceGwBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ShortCutBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.bean.StandSchema;
import com.tuya.smart.sdk.bean.UiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements HomeDao on top of the RoomDatabase given to the constructor. The adapter fields are
 * declared with the raw EntityInsertionAdapter type, and their insert calls are unchecked for that
 * reason, so the warning is suppressed for the class. Each adapter is a Room shared statement: one
 * compiled INSERT is kept and rebound for every row it writes, instead of being compiled per bean.
 */
@SuppressWarnings("unchecked")
public final class HomeDao_Impl implements HomeDao {
  /**
   * The one database that every adapter, statement and query in this class runs against. All
   * begin, mark-successful and end transaction calls also go through it, so every method here
   * shares its transaction state and its threading rules.
   */
  private final RoomDatabase __db;

  /**
   * Writes BlueMeshBean rows into blue_mesh_table. Only insertAllBlueMesh uses it, and it is read
   * back by getAllBlueMesh.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBlueMeshBean;

  /**
   * Writes HomeBean rows into the homes table. Only insertHome uses it, and getHomeBean reads
   * those rows back by homeId.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHomeBean;

  /**
   * Writes SigMeshBean rows into sig_mesh_table, a table separate from blue_mesh_table. Only
   * insertAllSigMesh uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSigMeshBean;

  /**
   * Writes DeviceGwBean rows into the gws table. Only insertGwBeans uses it, and getGwBeans reads
   * the rows back by ownerId.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeviceGwBean;

  /**
   * Writes DeviceRespBean rows into the devices table with the same 38-column layout as gws. Only
   * insertDeviceRespBeans uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeviceRespBean;

  /**
   * Writes ProductBean rows into the products table. Only insertProductBeans uses it, and
   * getProductBeans reads the rows back by ownerId.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProductBean;

  /**
   * The only delete statement in this class, and it covers blue_mesh_table alone. Rows in the
   * other tables are changed here only when an insert with a clashing key replaces them.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBlueMesh;

  /**
   * All adapters and the delete statement are created up front with the same database. Each SQL
   * string comes from a createQuery override and is turned into a compiled statement only when
   * Room acquires that adapter or statement.
   */
  public HomeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlueMeshBean = new EntityInsertionAdapter<BlueMeshBean>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means that a new row clashing with an existing one on a primary-key or
        // unique constraint deletes the old row first. Re-inserting the same mesh therefore
        // overwrites it instead of failing. The fourteen listed columns match the fourteen
        // placeholders in order, and the bind method below fills them by that position.
        return "INSERT OR REPLACE INTO `blue_mesh_table`(`resptime`,`type`,`localKey`,`meshId`,`name`,`uid`,`ownerId`,`pv`,`code`,`password`,`tempShare`,`startTime`,`endTime`,`share`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlueMeshBean value) {
        // Placeholders are 1-based and follow the column list: resptime is slot 1 and share is
        // slot 14. Primitive fields such as resptime, type and ownerId are bound directly and so
        // can never be stored as NULL.
        stmt.bindLong(1, value.resptime);
        stmt.bindLong(2, value.type);
        // Each String field gets its own null check because bindString does not accept null. A
        // null localKey becomes SQL NULL in column 3 instead of throwing, and the same pattern
        // repeats for meshId, name, uid, pv, code and password.
        if (value.localKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.localKey);
        }
        if (value.meshId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.meshId);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.uid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.uid);
        }
        // ownerId sits in slot 7. It is the column that both getAllBlueMesh and deleteAllBlueMesh
        // filter on, so it groups the mesh rows that are read and deleted together.
        stmt.bindLong(7, value.ownerId);
        if (value.pv == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.pv);
        }
        if (value.code == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.code);
        }
        if (value.password == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.password);
        }
        final int _tmp;
        // SQLite has no boolean type, so tempShare is written as 1 for true and 0 for false.
        // getAllBlueMesh reverses this by treating any nonzero value as true.
        _tmp = value.tempShare ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // startTime and endTime are bound as plain longs with no conversion. Whatever unit the
        // bean holds is stored and returned unchanged.
        stmt.bindLong(12, value.startTime);
        stmt.bindLong(13, value.endTime);
        final int _tmp_1;
        // share uses the same 0/1 encoding in the last slot. For a bean with tempShare true and
        // share false, slots 11 and 14 receive 1 and 0.
        _tmp_1 = value.share ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
      }
    };
    this.__insertionAdapterOfHomeBean = new EntityInsertionAdapter<HomeBean>(__db) {
      @Override
      public String createQuery() {
        // Twenty columns, filled in order by the bind method below. getHomeBean looks rows up by
        // homeId and reads only the first match, so whether repeated inserts of one home collapse
        // into a single row depends on the table's key or unique index, which REPLACE relies on.
        return "INSERT OR REPLACE INTO `homes`(`name`,`background`,`lon`,`lat`,`geoName`,`homeId`,`groupId`,`groupUserId`,`admin`,`inviteName`,`homeStatus`,`role`,`controlMode`,`offsetKey`,`leaderName`,`leaderMobile`,`source`,`power`,`clientCount`,`errorClientCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeBean value) {
        // Unlike the mesh adapters, this one reads HomeBean mostly through getters. The exception
        // is offsetKey in slot 14, which is taken straight from a public field.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBackground());
        }
        // lon and lat go in as REAL values through bindDouble, whereas the gateway and device
        // tables store their lat and lon as text. getHomeBean reads them back with getDouble to
        // match.
        stmt.bindDouble(3, value.getLon());
        stmt.bindDouble(4, value.getLat());
        if (value.getGeoName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGeoName());
        }
        // homeId, groupId and groupUserId are primitive longs, so they are always bound and never
        // NULL. homeId is the value getHomeBean filters on.
        stmt.bindLong(6, value.getHomeId());
        stmt.bindLong(7, value.getGroupId());
        stmt.bindLong(8, value.getGroupUserId());
        final int _tmp;
        // admin is written as 1 or 0, and getHomeBean turns any nonzero value back into true.
        _tmp = value.isAdmin() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getInviteName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getInviteName());
        }
        // homeStatus and role are bound with bindLong and read back in getHomeBean with getInt.
        // The two sides of this round trip must stay in step.
        stmt.bindLong(11, value.getHomeStatus());
        stmt.bindLong(12, value.getRole());
        if (value.getControlMode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getControlMode());
        }
        // offsetKey is the one HomeBean value accessed as a field rather than through a getter,
        // both here and in getHomeBean.
        if (value.offsetKey == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.offsetKey);
        }
        if (value.getLeaderName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLeaderName());
        }
        if (value.getLeaderMobile() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLeaderMobile());
        }
        stmt.bindLong(17, value.getSource());
        // power is stored as a REAL through bindDouble, unlike the text power column of the device
        // tables. clientCount and errorClientCount are bound as longs and read back as ints.
        stmt.bindDouble(18, value.getPower());
        stmt.bindLong(19, value.getClientCount());
        stmt.bindLong(20, value.getErrorClientCount());
      }
    };
    this.__insertionAdapterOfSigMeshBean = new EntityInsertionAdapter<SigMeshBean>(__db) {
      @Override
      public String createQuery() {
        // Same column layout as blue_mesh_table plus one trailing column, meshkey, for fifteen
        // placeholders in total. The two mesh kinds are kept in separate tables and read back by
        // separate queries.
        return "INSERT OR REPLACE INTO `sig_mesh_table`(`resptime`,`type`,`localKey`,`meshId`,`name`,`uid`,`ownerId`,`pv`,`code`,`password`,`tempShare`,`startTime`,`endTime`,`share`,`meshkey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SigMeshBean value) {
        // Slots 1 to 14 use the same order and encodings as the BlueMeshBean adapter. Slot 15 is
        // the only difference.
        stmt.bindLong(1, value.resptime);
        stmt.bindLong(2, value.type);
        if (value.localKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.localKey);
        }
        if (value.meshId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.meshId);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.uid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.uid);
        }
        stmt.bindLong(7, value.ownerId);
        if (value.pv == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.pv);
        }
        if (value.code == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.code);
        }
        if (value.password == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.password);
        }
        final int _tmp;
        _tmp = value.tempShare ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, value.startTime);
        stmt.bindLong(13, value.endTime);
        final int _tmp_1;
        _tmp_1 = value.share ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        // meshkey fills the extra slot 15, with NULL when the field is null. getAllSigMesh reads
        // it back by the column name "meshkey".
        if (value.meshkey == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.meshkey);
        }
      }
    };
    this.__insertionAdapterOfDeviceGwBean = new EntityInsertionAdapter<DeviceGwBean>(__db) {
      @Override
      public String createQuery() {
        // Thirty-eight columns, listed in exactly the same order as the devices table below.
        // Gateway beans and device beans are bound by identical code but land in different tables,
        // so the table a row sits in is what tells the two apart.
        return "INSERT OR REPLACE INTO `gws`(`resptime`,`activeTime`,`devId`,`dps`,`iconUrl`,`isShare`,`lat`,`localKey`,`lon`,`moduleMap`,`name`,`productId`,`runtimeEnv`,`virtual`,`uuid`,`timezoneId`,`nodeId`,`meshId`,`displayOrder`,`homeDisplayOrder`,`errorCode`,`skills`,`dpName`,`decodeRawed`,`devKey`,`mac`,`sharedTime`,`parentCode`,`power`,`areaId`,`category`,`categoryCode`,`devAttribute`,`dpMaxTime`,`ownerId`,`dpPowers`,`areaName`,`masterGroupJoinStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceGwBean value) {
        // resptime and activeTime are primitive longs and are always bound. devId follows in slot
        // 3 with the usual null check.
        stmt.bindLong(1, value.resptime);
        stmt.bindLong(2, value.activeTime);
        if (value.devId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.devId);
        }
        final String _tmp;
        // The dps map is flattened to text by MapTypeConverter before binding. If the converter
        // yields null, the column is stored as NULL. getGwBeans turns the stored text back into a
        // map with MapTypeConverter.stringToMap.
        _tmp = MapTypeConverter.mapToString(value.dps);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.iconUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.iconUrl);
        }
        final int _tmp_1;
        // isShare becomes 1 or 0. The same encoding is used further on for virtual in slot 14 and
        // decodeRawed in slot 24.
        _tmp_1 = value.isShare ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        // In these tables lat and lon are String fields bound as text, not doubles as in the homes
        // table.
        if (value.lat == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.lat);
        }
        if (value.localKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.localKey);
        }
        if (value.lon == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.lon);
        }
        final String _tmp_2;
        // moduleMap is serialised by ModuleMapConverter. Its read counterpart is
        // ModuleMapConverter.stringToModuleMap, which the query methods call for column
        // "moduleMap".
        _tmp_2 = ModuleMapConverter.moduleMapToString(value.moduleMap);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        if (value.name == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.name);
        }
        if (value.productId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.productId);
        }
        if (value.runtimeEnv == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.runtimeEnv);
        }
        final int _tmp_3;
        _tmp_3 = value.virtual ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (value.uuid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.uuid);
        }
        if (value.timezoneId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.timezoneId);
        }
        if (value.nodeId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.nodeId);
        }
        if (value.meshId == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.meshId);
        }
        // displayOrder and homeDisplayOrder are read back as ints and errorCode as a long. All
        // three are primitives, so they never store NULL.
        stmt.bindLong(19, value.displayOrder);
        stmt.bindLong(20, value.homeDisplayOrder);
        stmt.bindLong(21, value.errorCode);
        final String _tmp_4;
        // skills goes through the same MapTypeConverter as dps, while dpName in slot 23 goes
        // through MapStringStringConverter. Each read path calls the matching stringToMap of the
        // same converter for each column. Pairing a column with the other converter would parse
        // its text with the wrong rules.
        _tmp_4 = MapTypeConverter.mapToString(value.skills);
        if (_tmp_4 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = MapStringStringConverter.mapToString(value.dpName);
        if (_tmp_5 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_5);
        }
        final int _tmp_6;
        _tmp_6 = value.decodeRawed ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        if (value.devKey == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.devKey);
        }
        if (value.mac == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.mac);
        }
        // sharedTime is a primitive long. The String fields parentCode and power that follow keep
        // the null-to-NULL pattern.
        stmt.bindLong(27, value.sharedTime);
        if (value.parentCode == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.parentCode);
        }
        if (value.power == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.power);
        }
        // areaId is the column that getDeviceRespBeansByRoomId filters on. It is a primitive long,
        // so every row carries a value, 0 included.
        stmt.bindLong(30, value.areaId);
        if (value.category == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.category);
        }
        if (value.categoryCode == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.categoryCode);
        }
        // devAttribute, dpMaxTime and ownerId are bound as longs. ownerId is the column getGwBeans
        // and getDeviceRespBeans filter on.
        stmt.bindLong(33, value.devAttribute);
        stmt.bindLong(34, value.dpMaxTime);
        stmt.bindLong(35, value.ownerId);
        final String _tmp_7;
        // The dpPowers list is flattened by DpPowerListConverter.beansToString. The query methods
        // rebuild it with DpPowerListConverter.stringToBeans.
        _tmp_7 = DpPowerListConverter.beansToString(value.dpPowers);
        if (_tmp_7 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_7);
        }
        // The last two values are read through getters, unlike the public fields above. Both get
        // NULL when the getter returns null.
        if (value.getAreaName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getAreaName());
        }
        // masterGroupJoinStatus is a boxed Integer, so a null value is kept as SQL NULL instead of
        // being forced to a number. The query methods check isNull so that null is restored on the
        // way back rather than 0.
        if (value.getMasterGroupJoinStatus() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getMasterGroupJoinStatus());
        }
      }
    };
    this.__insertionAdapterOfDeviceRespBean = new EntityInsertionAdapter<DeviceRespBean>(__db) {
      @Override
      public String createQuery() {
        // The devices table has the same 38 columns in the same order as gws. Only the table name
        // differs from the gateway adapter above.
        return "INSERT OR REPLACE INTO `devices`(`resptime`,`activeTime`,`devId`,`dps`,`iconUrl`,`isShare`,`lat`,`localKey`,`lon`,`moduleMap`,`name`,`productId`,`runtimeEnv`,`virtual`,`uuid`,`timezoneId`,`nodeId`,`meshId`,`displayOrder`,`homeDisplayOrder`,`errorCode`,`skills`,`dpName`,`decodeRawed`,`devKey`,`mac`,`sharedTime`,`parentCode`,`power`,`areaId`,`category`,`categoryCode`,`devAttribute`,`dpMaxTime`,`ownerId`,`dpPowers`,`areaName`,`masterGroupJoinStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceRespBean value) {
        // This bind body repeats the DeviceGwBean one slot for slot. Slot 1 is resptime and slot
        // 38 is masterGroupJoinStatus, with the same converters in slots 4, 10, 22, 23 and 36.
        stmt.bindLong(1, value.resptime);
        stmt.bindLong(2, value.activeTime);
        if (value.devId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.devId);
        }
        final String _tmp;
        // dps is text produced by MapTypeConverter, and it is NULL if the converter yields null.
        // All three device queries reverse it with stringToMap.
        _tmp = MapTypeConverter.mapToString(value.dps);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.iconUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.iconUrl);
        }
        final int _tmp_1;
        _tmp_1 = value.isShare ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.lat == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.lat);
        }
        if (value.localKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.localKey);
        }
        if (value.lon == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.lon);
        }
        final String _tmp_2;
        _tmp_2 = ModuleMapConverter.moduleMapToString(value.moduleMap);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        if (value.name == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.name);
        }
        if (value.productId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.productId);
        }
        if (value.runtimeEnv == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.runtimeEnv);
        }
        final int _tmp_3;
        _tmp_3 = value.virtual ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (value.uuid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.uuid);
        }
        if (value.timezoneId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.timezoneId);
        }
        if (value.nodeId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.nodeId);
        }
        if (value.meshId == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.meshId);
        }
        stmt.bindLong(19, value.displayOrder);
        stmt.bindLong(20, value.homeDisplayOrder);
        stmt.bindLong(21, value.errorCode);
        final String _tmp_4;
        _tmp_4 = MapTypeConverter.mapToString(value.skills);
        if (_tmp_4 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = MapStringStringConverter.mapToString(value.dpName);
        if (_tmp_5 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_5);
        }
        final int _tmp_6;
        _tmp_6 = value.decodeRawed ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        if (value.devKey == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.devKey);
        }
        if (value.mac == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.mac);
        }
        stmt.bindLong(27, value.sharedTime);
        if (value.parentCode == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.parentCode);
        }
        if (value.power == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.power);
        }
        // areaId in slot 30 is what getDeviceRespBeansByRoomId matches its argument against.
        stmt.bindLong(30, value.areaId);
        if (value.category == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.category);
        }
        if (value.categoryCode == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.categoryCode);
        }
        stmt.bindLong(33, value.devAttribute);
        stmt.bindLong(34, value.dpMaxTime);
        stmt.bindLong(35, value.ownerId);
        final String _tmp_7;
        _tmp_7 = DpPowerListConverter.beansToString(value.dpPowers);
        if (_tmp_7 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_7);
        }
        if (value.getAreaName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getAreaName());
        }
        // A null masterGroupJoinStatus stays NULL here, and the query methods turn that back into
        // a null Integer.
        if (value.getMasterGroupJoinStatus() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getMasterGroupJoinStatus());
        }
      }
    };
    this.__insertionAdapterOfProductBean = new EntityInsertionAdapter<ProductBean>(__db) {
      @Override
      public String createQuery() {
        // Fifteen columns in order. The product id is held in a column named product_id rather
        // than id, and getProductBeans looks it up under that name.
        return "INSERT OR REPLACE INTO `products`(`ownerId`,`resptime`,`product_id`,`supportGroup`,`attribute`,`category`,`meshCategory`,`i18nTime`,`panelConfig`,`schemaInfo`,`shortcut`,`capability`,`uiInfo`,`standardSchema`,`standard`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductBean value) {
        // ownerId is read as a public field while every other ProductBean value goes through a
        // getter. ownerId is the column getProductBeans filters on.
        stmt.bindLong(1, value.ownerId);
        stmt.bindLong(2, value.getResptime());
        // getId() fills column product_id. A null id is stored as NULL, and setId receives it back
        // on read.
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        final int _tmp;
        // supportGroup is written as 1 or 0, and the read side turns any nonzero value into true.
        _tmp = value.isSupportGroup() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getAttribute());
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategory());
        }
        if (value.getMeshCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMeshCategory());
        }
        stmt.bindLong(8, value.getI18nTime());
        final String _tmp_1;
        // panelConfig is a map serialised with the same MapTypeConverter used for device dps and
        // skills.
        _tmp_1 = MapTypeConverter.mapToString(value.getPanelConfig());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2;
        // schemaInfo and shortcut are whole objects turned into text by
        // SchemaInfoConverter.beanToString and ShortcutBeanConverter.beanToString. They are
        // restored by the stringToBean method of the same class.
        _tmp_2 = SchemaInfoConverter.beanToString(value.getSchemaInfo());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = ShortcutBeanConverter.beanToString(value.getShortcut());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        // capability is bound with bindLong, and getProductBeans reads it back with getInt into an
        // int before calling setCapability.
        stmt.bindLong(12, value.getCapability());
        final String _tmp_4;
        // uiInfo goes through UiInfoConverter.uiInfoToString, and getProductBeans reverses it with
        // UiInfoConverter.stringToUiInfo.
        _tmp_4 = UiInfoConverter.uiInfoToString(value.getUiInfo());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        final String _tmp_5;
        // The standard schema is serialised by StandardSchemaConverter.uiInfoToString and read
        // back by StandardSchemaConverter.stringToUiInfo, which yields a StandSchema.
        _tmp_5 = StandardSchemaConverter.uiInfoToString(value.getStandardSchema());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        final int _tmp_6;
        // standard takes the last slot, 15, as 1 or 0.
        _tmp_6 = value.isStandard() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
      }
    };
    this.__preparedStmtOfDeleteAllBlueMesh = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every blue mesh row whose ownerId equals the bound value. deleteAllBlueMesh
        // fills the single placeholder, and sig_mesh_table is not touched.
        final String _query = "DELETE FROM blue_mesh_table WHERE ownerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAllBlueMesh(List<BlueMeshBean> blueMeshBeans) {
    __db.beginTransaction();
    try {
      // The adapter binds and runs its INSERT OR REPLACE once per bean in list order. A later bean
      // that clashes on a key with an earlier one in the same list replaces it.
      __insertionAdapterOfBlueMeshBean.insert(blueMeshBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertHome(HomeBean homeBean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeBean.insert(homeBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllSigMesh(List<SigMeshBean> sigmeshBean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSigMeshBean.insert(sigmeshBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGwBeans(List<DeviceGwBean> gwBeans) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceGwBean.insert(gwBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDeviceRespBeans(List<DeviceRespBean> deviceRespBeans) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceRespBean.insert(deviceRespBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertProductBeans(List<ProductBean> productBeans) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductBean.insert(productBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBlueMesh(long homeId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBlueMesh.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Index 1 is the only placeholder in the DELETE. The long is bound unchanged.
      _stmt.bindLong(_argIndex, homeId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBlueMesh.release(_stmt);
    }
  }

  @Override
  public List<BlueMeshBean> getAllBlueMesh(long homeId) {
    final String _sql = "SELECT * from blue_mesh_table WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    // The query runs on the calling thread through the shared database, and the cursor stays open
    // until the finally block below.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name because SELECT * leaves their order to the table definition.
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a table
      // missing any of these fails here before a single row is read, even if no rows match.
      final int _cursorIndexOfResptime = _cursor.getColumnIndexOrThrow("resptime");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLocalKey = _cursor.getColumnIndexOrThrow("localKey");
      final int _cursorIndexOfMeshId = _cursor.getColumnIndexOrThrow("meshId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("ownerId");
      final int _cursorIndexOfPv = _cursor.getColumnIndexOrThrow("pv");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfTempShare = _cursor.getColumnIndexOrThrow("tempShare");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfShare = _cursor.getColumnIndexOrThrow("share");
      // getCount presizes the list: with three matching rows the ArrayList starts with capacity 3
      // and never grows while filling.
      final List<BlueMeshBean> _result = new ArrayList<BlueMeshBean>(_cursor.getCount());
      // moveToNext returns false at once on an empty cursor, so no bean is built. Otherwise each
      // row produces one new bean, added in cursor order.
      while(_cursor.moveToNext()) {
        final BlueMeshBean _item;
        _item = new BlueMeshBean();
        _item.resptime = _cursor.getLong(_cursorIndexOfResptime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.localKey = _cursor.getString(_cursorIndexOfLocalKey);
        _item.meshId = _cursor.getString(_cursorIndexOfMeshId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.uid = _cursor.getString(_cursorIndexOfUid);
        _item.ownerId = _cursor.getLong(_cursorIndexOfOwnerId);
        _item.pv = _cursor.getString(_cursorIndexOfPv);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.password = _cursor.getString(_cursorIndexOfPassword);
        final int _tmp;
        // The stored 0 or 1 becomes a boolean by comparing against zero. 1 gives true, 0 gives
        // false, and any other nonzero integer would also read as true.
        _tmp = _cursor.getInt(_cursorIndexOfTempShare);
        _item.tempShare = _tmp != 0;
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShare);
        _item.share = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SigMeshBean> getAllSigMesh(long homeId) {
    final String _sql = "SELECT * from sig_mesh_table WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfResptime = _cursor.getColumnIndexOrThrow("resptime");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLocalKey = _cursor.getColumnIndexOrThrow("localKey");
      final int _cursorIndexOfMeshId = _cursor.getColumnIndexOrThrow("meshId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("ownerId");
      final int _cursorIndexOfPv = _cursor.getColumnIndexOrThrow("pv");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfTempShare = _cursor.getColumnIndexOrThrow("tempShare");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfShare = _cursor.getColumnIndexOrThrow("share");
      // meshkey is looked up like the other columns, so a sig_mesh_table without it makes the
      // whole query throw here.
      final int _cursorIndexOfMeshkey = _cursor.getColumnIndexOrThrow("meshkey");
      final List<SigMeshBean> _result = new ArrayList<SigMeshBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SigMeshBean _item;
        _item = new SigMeshBean();
        _item.resptime = _cursor.getLong(_cursorIndexOfResptime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.localKey = _cursor.getString(_cursorIndexOfLocalKey);
        _item.meshId = _cursor.getString(_cursorIndexOfMeshId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.uid = _cursor.getString(_cursorIndexOfUid);
        _item.ownerId = _cursor.getLong(_cursorIndexOfOwnerId);
        _item.pv = _cursor.getString(_cursorIndexOfPv);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.password = _cursor.getString(_cursorIndexOfPassword);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTempShare);
        _item.tempShare = _tmp != 0;
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShare);
        _item.share = _tmp_1 != 0;
        // meshkey is the only field this reader sets that getAllBlueMesh does not.
        _item.meshkey = _cursor.getString(_cursorIndexOfMeshkey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeviceGwBean> getGwBeans(long homeId) {
    final String _sql = "SELECT * from gws WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // All 38 column indexes are resolved once before the loop and reused for every row. A
      // missing column throws here even when the table has no matching rows.
      final int _cursorIndexOfResptime = _cursor.getColumnIndexOrThrow("resptime");
      final int _cursorIndexOfActiveTime = _cursor.getColumnIndexOrThrow("activeTime");
      final int _cursorIndexOfDevId = _cursor.getColumnIndexOrThrow("devId");
      final int _cursorIndexOfDps = _cursor.getColumnIndexOrThrow("dps");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfIsShare = _cursor.getColumnIndexOrThrow("isShare");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLocalKey = _cursor.getColumnIndexOrThrow("localKey");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfModuleMap = _cursor.getColumnIndexOrThrow("moduleMap");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfRuntimeEnv = _cursor.getColumnIndexOrThrow("runtimeEnv");
      final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfTimezoneId = _cursor.getColumnIndexOrThrow("timezoneId");
      final int _cursorIndexOfNodeId = _cursor.getColumnIndexOrThrow("nodeId");
      final int _cursorIndexOfMeshId = _cursor.getColumnIndexOrThrow("meshId");
      final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("displayOrder");
      final int _cursorIndexOfHomeDisplayOrder = _cursor.getColumnIndexOrThrow("homeDisplayOrder");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
      final int _cursorIndexOfSkills = _cursor.getColumnIndexOrThrow("skills");
      final int _cursorIndexOfDpName = _cursor.getColumnIndexOrThrow("dpName");
      final int _cursorIndexOfDecodeRawed = _cursor.getColumnIndexOrThrow("decodeRawed");
      final int _cursorIndexOfDevKey = _cursor.getColumnIndexOrThrow("devKey");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfSharedTime = _cursor.getColumnIndexOrThrow("sharedTime");
      final int _cursorIndexOfParentCode = _cursor.getColumnIndexOrThrow("parentCode");
      final int _cursorIndexOfPower = _cursor.getColumnIndexOrThrow("power");
      final int _cursorIndexOfAreaId = _cursor.getColumnIndexOrThrow("areaId");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfCategoryCode = _cursor.getColumnIndexOrThrow("categoryCode");
      final int _cursorIndexOfDevAttribute = _cursor.getColumnIndexOrThrow("devAttribute");
      final int _cursorIndexOfDpMaxTime = _cursor.getColumnIndexOrThrow("dpMaxTime");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("ownerId");
      final int _cursorIndexOfDpPowers = _cursor.getColumnIndexOrThrow("dpPowers");
      final int _cursorIndexOfAreaName = _cursor.getColumnIndexOrThrow("areaName");
      final int _cursorIndexOfMasterGroupJoinStatus = _cursor.getColumnIndexOrThrow("masterGroupJoinStatus");
      final List<DeviceGwBean> _result = new ArrayList<DeviceGwBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceGwBean _item;
        _item = new DeviceGwBean();
        _item.resptime = _cursor.getLong(_cursorIndexOfResptime);
        _item.activeTime = _cursor.getLong(_cursorIndexOfActiveTime);
        _item.devId = _cursor.getString(_cursorIndexOfDevId);
        final String _tmp;
        // Each converted column is first read as raw text and then passed to the stringTo method
        // that reverses the converter used in bind. Whatever that converter returns for NULL text
        // is what the bean receives.
        _tmp = _cursor.getString(_cursorIndexOfDps);
        _item.dps = MapTypeConverter.stringToMap(_tmp);
        _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsShare);
        // isShare, virtual and decodeRawed are restored by comparing the stored integer with zero,
        // reversing the 1/0 written by the gateway adapter.
        _item.isShare = _tmp_1 != 0;
        _item.lat = _cursor.getString(_cursorIndexOfLat);
        _item.localKey = _cursor.getString(_cursorIndexOfLocalKey);
        _item.lon = _cursor.getString(_cursorIndexOfLon);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfModuleMap);
        // moduleMap text goes through ModuleMapConverter.stringToModuleMap, the inverse of
        // moduleMapToString in the gateway adapter.
        _item.moduleMap = ModuleMapConverter.stringToModuleMap(_tmp_2);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.productId = _cursor.getString(_cursorIndexOfProductId);
        _item.runtimeEnv = _cursor.getString(_cursorIndexOfRuntimeEnv);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVirtual);
        _item.virtual = _tmp_3 != 0;
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.timezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
        _item.nodeId = _cursor.getString(_cursorIndexOfNodeId);
        _item.meshId = _cursor.getString(_cursorIndexOfMeshId);
        // displayOrder and homeDisplayOrder come back as ints and errorCode as a long, matching
        // the bean field types assigned here.
        _item.displayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.homeDisplayOrder = _cursor.getInt(_cursorIndexOfHomeDisplayOrder);
        _item.errorCode = _cursor.getLong(_cursorIndexOfErrorCode);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfSkills);
        // skills uses MapTypeConverter while dpName on the next lines uses
        // MapStringStringConverter, mirroring the converter each column was written with.
        _item.skills = MapTypeConverter.stringToMap(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfDpName);
        _item.dpName = MapStringStringConverter.stringToMap(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDecodeRawed);
        _item.decodeRawed = _tmp_6 != 0;
        _item.devKey = _cursor.getString(_cursorIndexOfDevKey);
        _item.mac = _cursor.getString(_cursorIndexOfMac);
        _item.sharedTime = _cursor.getLong(_cursorIndexOfSharedTime);
        _item.parentCode = _cursor.getString(_cursorIndexOfParentCode);
        _item.power = _cursor.getString(_cursorIndexOfPower);
        // areaId, devAttribute, dpMaxTime and ownerId are read as longs with no null check,
        // because the adapters always bind a number for them.
        _item.areaId = _cursor.getLong(_cursorIndexOfAreaId);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.categoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
        _item.devAttribute = _cursor.getLong(_cursorIndexOfDevAttribute);
        _item.dpMaxTime = _cursor.getLong(_cursorIndexOfDpMaxTime);
        _item.ownerId = _cursor.getLong(_cursorIndexOfOwnerId);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfDpPowers);
        // dpPowers is rebuilt from text with DpPowerListConverter.stringToBeans.
        _item.dpPowers = DpPowerListConverter.stringToBeans(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfAreaName);
        // areaName is set through its setter, matching the getter used when binding.
        _item.setAreaName(_tmp_8);
        final Integer _tmp_9;
        // masterGroupJoinStatus is the only numeric column checked for NULL. A NULL cell gives a
        // null Integer rather than 0, and a stored 2 gives Integer 2.
        if (_cursor.isNull(_cursorIndexOfMasterGroupJoinStatus)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfMasterGroupJoinStatus);
        }
        _item.setMasterGroupJoinStatus(_tmp_9);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeviceRespBean> getDeviceRespBeans(long homeId) {
    final String _sql = "SELECT * from devices WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Resolves the same 38 column names as getGwBeans, so both tables must keep identical column
      // names.
      final int _cursorIndexOfResptime = _cursor.getColumnIndexOrThrow("resptime");
      final int _cursorIndexOfActiveTime = _cursor.getColumnIndexOrThrow("activeTime");
      final int _cursorIndexOfDevId = _cursor.getColumnIndexOrThrow("devId");
      final int _cursorIndexOfDps = _cursor.getColumnIndexOrThrow("dps");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfIsShare = _cursor.getColumnIndexOrThrow("isShare");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLocalKey = _cursor.getColumnIndexOrThrow("localKey");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfModuleMap = _cursor.getColumnIndexOrThrow("moduleMap");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfRuntimeEnv = _cursor.getColumnIndexOrThrow("runtimeEnv");
      final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfTimezoneId = _cursor.getColumnIndexOrThrow("timezoneId");
      final int _cursorIndexOfNodeId = _cursor.getColumnIndexOrThrow("nodeId");
      final int _cursorIndexOfMeshId = _cursor.getColumnIndexOrThrow("meshId");
      final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("displayOrder");
      final int _cursorIndexOfHomeDisplayOrder = _cursor.getColumnIndexOrThrow("homeDisplayOrder");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
      final int _cursorIndexOfSkills = _cursor.getColumnIndexOrThrow("skills");
      final int _cursorIndexOfDpName = _cursor.getColumnIndexOrThrow("dpName");
      final int _cursorIndexOfDecodeRawed = _cursor.getColumnIndexOrThrow("decodeRawed");
      final int _cursorIndexOfDevKey = _cursor.getColumnIndexOrThrow("devKey");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfSharedTime = _cursor.getColumnIndexOrThrow("sharedTime");
      final int _cursorIndexOfParentCode = _cursor.getColumnIndexOrThrow("parentCode");
      final int _cursorIndexOfPower = _cursor.getColumnIndexOrThrow("power");
      final int _cursorIndexOfAreaId = _cursor.getColumnIndexOrThrow("areaId");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfCategoryCode = _cursor.getColumnIndexOrThrow("categoryCode");
      final int _cursorIndexOfDevAttribute = _cursor.getColumnIndexOrThrow("devAttribute");
      final int _cursorIndexOfDpMaxTime = _cursor.getColumnIndexOrThrow("dpMaxTime");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("ownerId");
      final int _cursorIndexOfDpPowers = _cursor.getColumnIndexOrThrow("dpPowers");
      final int _cursorIndexOfAreaName = _cursor.getColumnIndexOrThrow("areaName");
      final int _cursorIndexOfMasterGroupJoinStatus = _cursor.getColumnIndexOrThrow("masterGroupJoinStatus");
      final List<DeviceRespBean> _result = new ArrayList<DeviceRespBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceRespBean _item;
        _item = new DeviceRespBean();
        _item.resptime = _cursor.getLong(_cursorIndexOfResptime);
        _item.activeTime = _cursor.getLong(_cursorIndexOfActiveTime);
        _item.devId = _cursor.getString(_cursorIndexOfDevId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDps);
        // Converted columns are read as text and passed to the same stringTo methods as in
        // getGwBeans, one per column.
        _item.dps = MapTypeConverter.stringToMap(_tmp);
        _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsShare);
        _item.isShare = _tmp_1 != 0;
        _item.lat = _cursor.getString(_cursorIndexOfLat);
        _item.localKey = _cursor.getString(_cursorIndexOfLocalKey);
        _item.lon = _cursor.getString(_cursorIndexOfLon);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfModuleMap);
        _item.moduleMap = ModuleMapConverter.stringToModuleMap(_tmp_2);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.productId = _cursor.getString(_cursorIndexOfProductId);
        _item.runtimeEnv = _cursor.getString(_cursorIndexOfRuntimeEnv);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVirtual);
        _item.virtual = _tmp_3 != 0;
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.timezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
        _item.nodeId = _cursor.getString(_cursorIndexOfNodeId);
        _item.meshId = _cursor.getString(_cursorIndexOfMeshId);
        _item.displayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.homeDisplayOrder = _cursor.getInt(_cursorIndexOfHomeDisplayOrder);
        _item.errorCode = _cursor.getLong(_cursorIndexOfErrorCode);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfSkills);
        _item.skills = MapTypeConverter.stringToMap(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfDpName);
        _item.dpName = MapStringStringConverter.stringToMap(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDecodeRawed);
        _item.decodeRawed = _tmp_6 != 0;
        _item.devKey = _cursor.getString(_cursorIndexOfDevKey);
        _item.mac = _cursor.getString(_cursorIndexOfMac);
        _item.sharedTime = _cursor.getLong(_cursorIndexOfSharedTime);
        _item.parentCode = _cursor.getString(_cursorIndexOfParentCode);
        _item.power = _cursor.getString(_cursorIndexOfPower);
        _item.areaId = _cursor.getLong(_cursorIndexOfAreaId);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.categoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
        _item.devAttribute = _cursor.getLong(_cursorIndexOfDevAttribute);
        _item.dpMaxTime = _cursor.getLong(_cursorIndexOfDpMaxTime);
        _item.ownerId = _cursor.getLong(_cursorIndexOfOwnerId);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfDpPowers);
        _item.dpPowers = DpPowerListConverter.stringToBeans(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfAreaName);
        _item.setAreaName(_tmp_8);
        final Integer _tmp_9;
        // A NULL masterGroupJoinStatus is restored as a null Integer, as in getGwBeans.
        if (_cursor.isNull(_cursorIndexOfMasterGroupJoinStatus)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfMasterGroupJoinStatus);
        }
        _item.setMasterGroupJoinStatus(_tmp_9);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeviceRespBean> getDeviceRespBeansByRoomId(long roomId) {
    final String _sql = "SELECT * from devices WHERE areaId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    // Like the other readers, this runs without a transaction. The cursor and query are released
    // in finally.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfResptime = _cursor.getColumnIndexOrThrow("resptime");
      final int _cursorIndexOfActiveTime = _cursor.getColumnIndexOrThrow("activeTime");
      final int _cursorIndexOfDevId = _cursor.getColumnIndexOrThrow("devId");
      final int _cursorIndexOfDps = _cursor.getColumnIndexOrThrow("dps");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfIsShare = _cursor.getColumnIndexOrThrow("isShare");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLocalKey = _cursor.getColumnIndexOrThrow("localKey");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfModuleMap = _cursor.getColumnIndexOrThrow("moduleMap");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfRuntimeEnv = _cursor.getColumnIndexOrThrow("runtimeEnv");
      final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfTimezoneId = _cursor.getColumnIndexOrThrow("timezoneId");
      final int _cursorIndexOfNodeId = _cursor.getColumnIndexOrThrow("nodeId");
      final int _cursorIndexOfMeshId = _cursor.getColumnIndexOrThrow("meshId");
      final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("displayOrder");
      final int _cursorIndexOfHomeDisplayOrder = _cursor.getColumnIndexOrThrow("homeDisplayOrder");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
      final int _cursorIndexOfSkills = _cursor.getColumnIndexOrThrow("skills");
      final int _cursorIndexOfDpName = _cursor.getColumnIndexOrThrow("dpName");
      final int _cursorIndexOfDecodeRawed = _cursor.getColumnIndexOrThrow("decodeRawed");
      final int _cursorIndexOfDevKey = _cursor.getColumnIndexOrThrow("devKey");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfSharedTime = _cursor.getColumnIndexOrThrow("sharedTime");
      final int _cursorIndexOfParentCode = _cursor.getColumnIndexOrThrow("parentCode");
      final int _cursorIndexOfPower = _cursor.getColumnIndexOrThrow("power");
      final int _cursorIndexOfAreaId = _cursor.getColumnIndexOrThrow("areaId");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfCategoryCode = _cursor.getColumnIndexOrThrow("categoryCode");
      final int _cursorIndexOfDevAttribute = _cursor.getColumnIndexOrThrow("devAttribute");
      final int _cursorIndexOfDpMaxTime = _cursor.getColumnIndexOrThrow("dpMaxTime");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("ownerId");
      final int _cursorIndexOfDpPowers = _cursor.getColumnIndexOrThrow("dpPowers");
      final int _cursorIndexOfAreaName = _cursor.getColumnIndexOrThrow("areaName");
      final int _cursorIndexOfMasterGroupJoinStatus = _cursor.getColumnIndexOrThrow("masterGroupJoinStatus");
      final List<DeviceRespBean> _result = new ArrayList<DeviceRespBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceRespBean _item;
        _item = new DeviceRespBean();
        _item.resptime = _cursor.getLong(_cursorIndexOfResptime);
        _item.activeTime = _cursor.getLong(_cursorIndexOfActiveTime);
        _item.devId = _cursor.getString(_cursorIndexOfDevId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDps);
        _item.dps = MapTypeConverter.stringToMap(_tmp);
        _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsShare);
        _item.isShare = _tmp_1 != 0;
        _item.lat = _cursor.getString(_cursorIndexOfLat);
        _item.localKey = _cursor.getString(_cursorIndexOfLocalKey);
        _item.lon = _cursor.getString(_cursorIndexOfLon);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfModuleMap);
        _item.moduleMap = ModuleMapConverter.stringToModuleMap(_tmp_2);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.productId = _cursor.getString(_cursorIndexOfProductId);
        _item.runtimeEnv = _cursor.getString(_cursorIndexOfRuntimeEnv);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVirtual);
        _item.virtual = _tmp_3 != 0;
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.timezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
        _item.nodeId = _cursor.getString(_cursorIndexOfNodeId);
        _item.meshId = _cursor.getString(_cursorIndexOfMeshId);
        _item.displayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.homeDisplayOrder = _cursor.getInt(_cursorIndexOfHomeDisplayOrder);
        _item.errorCode = _cursor.getLong(_cursorIndexOfErrorCode);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfSkills);
        _item.skills = MapTypeConverter.stringToMap(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfDpName);
        _item.dpName = MapStringStringConverter.stringToMap(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDecodeRawed);
        _item.decodeRawed = _tmp_6 != 0;
        _item.devKey = _cursor.getString(_cursorIndexOfDevKey);
        _item.mac = _cursor.getString(_cursorIndexOfMac);
        _item.sharedTime = _cursor.getLong(_cursorIndexOfSharedTime);
        _item.parentCode = _cursor.getString(_cursorIndexOfParentCode);
        _item.power = _cursor.getString(_cursorIndexOfPower);
        // areaId, the filter column, is also copied into each bean, so every returned bean carries
        // the argument's value.
        _item.areaId = _cursor.getLong(_cursorIndexOfAreaId);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.categoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
        _item.devAttribute = _cursor.getLong(_cursorIndexOfDevAttribute);
        _item.dpMaxTime = _cursor.getLong(_cursorIndexOfDpMaxTime);
        _item.ownerId = _cursor.getLong(_cursorIndexOfOwnerId);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfDpPowers);
        _item.dpPowers = DpPowerListConverter.stringToBeans(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfAreaName);
        _item.setAreaName(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfMasterGroupJoinStatus)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfMasterGroupJoinStatus);
        }
        _item.setMasterGroupJoinStatus(_tmp_9);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ProductBean> getProductBeans(long homeId) {
    final String _sql = "SELECT * from products WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("ownerId");
      final int _cursorIndexOfResptime = _cursor.getColumnIndexOrThrow("resptime");
      // The bean's id is found under the column name product_id, matching the name used in the
      // product insert.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfSupportGroup = _cursor.getColumnIndexOrThrow("supportGroup");
      final int _cursorIndexOfAttribute = _cursor.getColumnIndexOrThrow("attribute");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfMeshCategory = _cursor.getColumnIndexOrThrow("meshCategory");
      final int _cursorIndexOfI18nTime = _cursor.getColumnIndexOrThrow("i18nTime");
      final int _cursorIndexOfPanelConfig = _cursor.getColumnIndexOrThrow("panelConfig");
      final int _cursorIndexOfSchemaInfo = _cursor.getColumnIndexOrThrow("schemaInfo");
      final int _cursorIndexOfShortcut = _cursor.getColumnIndexOrThrow("shortcut");
      final int _cursorIndexOfCapability = _cursor.getColumnIndexOrThrow("capability");
      final int _cursorIndexOfUiInfo = _cursor.getColumnIndexOrThrow("uiInfo");
      final int _cursorIndexOfStandardSchema = _cursor.getColumnIndexOrThrow("standardSchema");
      final int _cursorIndexOfStandard = _cursor.getColumnIndexOrThrow("standard");
      final List<ProductBean> _result = new ArrayList<ProductBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductBean _item;
        _item = new ProductBean();
        _item.ownerId = _cursor.getLong(_cursorIndexOfOwnerId);
        final long _tmpResptime;
        _tmpResptime = _cursor.getLong(_cursorIndexOfResptime);
        _item.setResptime(_tmpResptime);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsSupportGroup;
        final int _tmp;
        // supportGroup is read as an int and compared with zero before setSupportGroup is called.
        _tmp = _cursor.getInt(_cursorIndexOfSupportGroup);
        _tmpIsSupportGroup = _tmp != 0;
        _item.setSupportGroup(_tmpIsSupportGroup);
        final long _tmpAttribute;
        _tmpAttribute = _cursor.getLong(_cursorIndexOfAttribute);
        _item.setAttribute(_tmpAttribute);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpMeshCategory;
        _tmpMeshCategory = _cursor.getString(_cursorIndexOfMeshCategory);
        _item.setMeshCategory(_tmpMeshCategory);
        final long _tmpI18nTime;
        _tmpI18nTime = _cursor.getLong(_cursorIndexOfI18nTime);
        _item.setI18nTime(_tmpI18nTime);
        final Map<String, Object> _tmpPanelConfig;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPanelConfig);
        // panelConfig text becomes a Map through MapTypeConverter.stringToMap, the same converter
        // that wrote it.
        _tmpPanelConfig = MapTypeConverter.stringToMap(_tmp_1);
        _item.setPanelConfig(_tmpPanelConfig);
        final ProductBean.SchemaInfo _tmpSchemaInfo;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSchemaInfo);
        // schemaInfo and shortcut are each rebuilt by the stringToBean method of the converter
        // that serialised them.
        _tmpSchemaInfo = SchemaInfoConverter.stringToBean(_tmp_2);
        _item.setSchemaInfo(_tmpSchemaInfo);
        final ShortCutBean _tmpShortcut;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfShortcut);
        _tmpShortcut = ShortcutBeanConverter.stringToBean(_tmp_3);
        _item.setShortcut(_tmpShortcut);
        final int _tmpCapability;
        // capability is read with getInt although it was bound with bindLong.
        _tmpCapability = _cursor.getInt(_cursorIndexOfCapability);
        _item.setCapability(_tmpCapability);
        final UiInfo _tmpUiInfo;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfUiInfo);
        // uiInfo is rebuilt by UiInfoConverter.stringToUiInfo.
        _tmpUiInfo = UiInfoConverter.stringToUiInfo(_tmp_4);
        _item.setUiInfo(_tmpUiInfo);
        final StandSchema _tmpStandardSchema;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfStandardSchema);
        // StandardSchemaConverter.stringToUiInfo turns the standardSchema text back into a
        // StandSchema.
        _tmpStandardSchema = StandardSchemaConverter.stringToUiInfo(_tmp_5);
        _item.setStandardSchema(_tmpStandardSchema);
        final boolean _tmpIsStandard;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfStandard);
        // standard is restored from 1 or 0 by comparing with zero.
        _tmpIsStandard = _tmp_6 != 0;
        _item.setStandard(_tmpIsStandard);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HomeBean getHomeBean(long homeId) {
    final String _sql = "SELECT * from homes WHERE homeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The twenty column indexes are resolved before checking for a row, so a missing column
      // throws even for a home that is not stored.
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfBackground = _cursor.getColumnIndexOrThrow("background");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfGeoName = _cursor.getColumnIndexOrThrow("geoName");
      final int _cursorIndexOfHomeId = _cursor.getColumnIndexOrThrow("homeId");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfGroupUserId = _cursor.getColumnIndexOrThrow("groupUserId");
      final int _cursorIndexOfAdmin = _cursor.getColumnIndexOrThrow("admin");
      final int _cursorIndexOfInviteName = _cursor.getColumnIndexOrThrow("inviteName");
      final int _cursorIndexOfHomeStatus = _cursor.getColumnIndexOrThrow("homeStatus");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfControlMode = _cursor.getColumnIndexOrThrow("controlMode");
      final int _cursorIndexOfOffsetKey = _cursor.getColumnIndexOrThrow("offsetKey");
      final int _cursorIndexOfLeaderName = _cursor.getColumnIndexOrThrow("leaderName");
      final int _cursorIndexOfLeaderMobile = _cursor.getColumnIndexOrThrow("leaderMobile");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPower = _cursor.getColumnIndexOrThrow("power");
      final int _cursorIndexOfClientCount = _cursor.getColumnIndexOrThrow("clientCount");
      final int _cursorIndexOfErrorClientCount = _cursor.getColumnIndexOrThrow("errorClientCount");
      final HomeBean _result;
      // moveToFirst is false on an empty cursor, which leads to the null branch below. When it is
      // true, exactly one HomeBean is built.
      if(_cursor.moveToFirst()) {
        _result = new HomeBean();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpBackground;
        _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        _result.setBackground(_tmpBackground);
        final double _tmpLon;
        // lon and lat are read as doubles, matching the bindDouble calls in the home adapter.
        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        _result.setLon(_tmpLon);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final String _tmpGeoName;
        _tmpGeoName = _cursor.getString(_cursorIndexOfGeoName);
        _result.setGeoName(_tmpGeoName);
        final long _tmpHomeId;
        _tmpHomeId = _cursor.getLong(_cursorIndexOfHomeId);
        _result.setHomeId(_tmpHomeId);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final long _tmpGroupUserId;
        _tmpGroupUserId = _cursor.getLong(_cursorIndexOfGroupUserId);
        _result.setGroupUserId(_tmpGroupUserId);
        final boolean _tmpAdmin;
        final int _tmp;
        // admin is restored from 1 or 0 by comparing with zero before setAdmin is called.
        _tmp = _cursor.getInt(_cursorIndexOfAdmin);
        _tmpAdmin = _tmp != 0;
        _result.setAdmin(_tmpAdmin);
        final String _tmpInviteName;
        _tmpInviteName = _cursor.getString(_cursorIndexOfInviteName);
        _result.setInviteName(_tmpInviteName);
        final int _tmpHomeStatus;
        _tmpHomeStatus = _cursor.getInt(_cursorIndexOfHomeStatus);
        _result.setHomeStatus(_tmpHomeStatus);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _result.setRole(_tmpRole);
        final String _tmpControlMode;
        _tmpControlMode = _cursor.getString(_cursorIndexOfControlMode);
        _result.setControlMode(_tmpControlMode);
        final String _tmpOffsetKey;
        _tmpOffsetKey = _cursor.getString(_cursorIndexOfOffsetKey);
        // offsetKey is assigned straight to the public field, mirroring how the home adapter reads
        // it.
        _result.offsetKey = _tmpOffsetKey;
        final String _tmpLeaderName;
        _tmpLeaderName = _cursor.getString(_cursorIndexOfLeaderName);
        _result.setLeaderName(_tmpLeaderName);
        final String _tmpLeaderMobile;
        _tmpLeaderMobile = _cursor.getString(_cursorIndexOfLeaderMobile);
        _result.setLeaderMobile(_tmpLeaderMobile);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final double _tmpPower;
        // power comes back as a double, and the two client counts come back as ints.
        _tmpPower = _cursor.getDouble(_cursorIndexOfPower);
        _result.setPower(_tmpPower);
        final int _tmpClientCount;
        _tmpClientCount = _cursor.getInt(_cursorIndexOfClientCount);
        _result.setClientCount(_tmpClientCount);
        final int _tmpErrorClientCount;
        _tmpErrorClientCount = _cursor.getInt(_cursorIndexOfErrorClientCount);
        _result.setErrorClientCount(_tmpErrorClientCount);
      } else {
        // No matching row gives null rather than an empty bean, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on every path, including the null
      // result and any exception thrown by a column lookup.
      _cursor.close();
      _statement.release();
    }
  }
}
