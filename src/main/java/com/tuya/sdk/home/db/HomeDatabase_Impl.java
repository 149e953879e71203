/*
 * Stores homes, rooms, device records and mesh data in SQLite through Room, and checks on each
 * upgrade that the tables on disk match the layout this code expects. createOpenHelper wraps a
 * RoomOpenHelper delegate whose createAllTables, dropAllTables and validateMigration hold the full
 * schema, and hands it to the configured open-helper factory. The same seven table names recur in
 * the DDL, the drop list, the validation, the invalidation tracker and clearAllTables, so adding
 * or renaming a table means editing each of those places in step. onOpen stores the live
 * connection and starts change tracking before user callbacks run, and homeDao lazily builds one
 * DAO shared by all callers of an instance.
 */
package com.tuya.sdk.home.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database class: it overrides the RoomDatabase hooks for the open helper, the
 * invalidation tracker and table clearing, and supplies the single DAO accessor declared by
 * HomeDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeDatabase_Impl extends HomeDatabase {
  // Cached DAO, null until the first homeDao call; volatile so that the unlocked null check in
  // homeDao sees a fully constructed object published by another thread.
  private volatile HomeDao _homeDao;

  // Room calls this while initializing the database and keeps the returned helper; no SQL runs
  // here, because the delegate methods below are only invoked when the file is actually opened,
  // created or upgraded.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 22 and the two hash strings passed to this delegate must change together with any
    // schema edit below. On open, Room compares the identity hash stored in room_master_table with
    // the first of them, and a mismatch stops the database from opening rather than reading rows
    // with the wrong layout.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(22) {
      // Runs for a brand-new file, and again after dropAllTables when Room rebuilds the schema
      // instead of migrating. IF NOT EXISTS keeps each statement harmless when a table is already
      // there. Every table has a single-column primary key declared NOT NULL, so a row with a null
      // key fails and a duplicate key violates the PRIMARY KEY constraint.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns declared NOT NULL here must also be checked as not-null in validateMigration
        // through the third Column argument, and nullable TEXT columns as nullable; changing one
        // side without the other makes the next upgrade fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `blue_mesh_table` (`resptime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `localKey` TEXT, `meshId` TEXT NOT NULL, `name` TEXT, `uid` TEXT, `ownerId` INTEGER NOT NULL, `pv` TEXT, `code` TEXT, `password` TEXT, `tempShare` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `share` INTEGER NOT NULL, PRIMARY KEY(`meshId`))");
        // homes is keyed by the integer homeId; unlike the device tables, its lon, lat and power
        // columns are REAL NOT NULL rather than nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `homes` (`name` TEXT, `background` TEXT, `lon` REAL NOT NULL, `lat` REAL NOT NULL, `geoName` TEXT, `homeId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `groupUserId` INTEGER NOT NULL, `admin` INTEGER NOT NULL, `inviteName` TEXT, `homeStatus` INTEGER NOT NULL, `role` INTEGER NOT NULL, `controlMode` TEXT, `offsetKey` TEXT, `leaderName` TEXT, `leaderMobile` TEXT, `source` INTEGER NOT NULL, `power` REAL NOT NULL, `clientCount` INTEGER NOT NULL, `errorClientCount` INTEGER NOT NULL, PRIMARY KEY(`homeId`))");
        // sig_mesh_table repeats the fourteen columns of blue_mesh_table, also keyed by meshId,
        // and adds one nullable meshkey column at the end, fifteen in all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sig_mesh_table` (`resptime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `localKey` TEXT, `meshId` TEXT NOT NULL, `name` TEXT, `uid` TEXT, `ownerId` INTEGER NOT NULL, `pv` TEXT, `code` TEXT, `password` TEXT, `tempShare` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `share` INTEGER NOT NULL, `meshkey` TEXT, PRIMARY KEY(`meshId`))");
        // gws and devices are created with the same 38 columns in the same order, keyed by the
        // text devId; masterGroupJoinStatus is the only INTEGER column in them that allows null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gws` (`resptime` INTEGER NOT NULL, `activeTime` INTEGER NOT NULL, `devId` TEXT NOT NULL, `dps` TEXT, `iconUrl` TEXT, `isShare` INTEGER NOT NULL, `lat` TEXT, `localKey` TEXT, `lon` TEXT, `moduleMap` TEXT, `name` TEXT, `productId` TEXT, `runtimeEnv` TEXT, `virtual` INTEGER NOT NULL, `uuid` TEXT, `timezoneId` TEXT, `nodeId` TEXT, `meshId` TEXT, `displayOrder` INTEGER NOT NULL, `homeDisplayOrder` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `skills` TEXT, `dpName` TEXT, `decodeRawed` INTEGER NOT NULL, `devKey` TEXT, `mac` TEXT, `sharedTime` INTEGER NOT NULL, `parentCode` TEXT, `power` TEXT, `areaId` INTEGER NOT NULL, `category` TEXT, `categoryCode` TEXT, `devAttribute` INTEGER NOT NULL, `dpMaxTime` INTEGER NOT NULL, `ownerId` INTEGER NOT NULL, `dpPowers` TEXT, `areaName` TEXT, `masterGroupJoinStatus` INTEGER, PRIMARY KEY(`devId`))");
        // rooms has ten columns and is keyed by the integer roomId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rooms` (`roomId` INTEGER NOT NULL, `ownerId` INTEGER NOT NULL, `name` TEXT, `groupList` TEXT, `displayOrder` INTEGER NOT NULL, `background` TEXT, `sel` INTEGER NOT NULL, `status` INTEGER NOT NULL, `dps` TEXT, `type` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `devices` (`resptime` INTEGER NOT NULL, `activeTime` INTEGER NOT NULL, `devId` TEXT NOT NULL, `dps` TEXT, `iconUrl` TEXT, `isShare` INTEGER NOT NULL, `lat` TEXT, `localKey` TEXT, `lon` TEXT, `moduleMap` TEXT, `name` TEXT, `productId` TEXT, `runtimeEnv` TEXT, `virtual` INTEGER NOT NULL, `uuid` TEXT, `timezoneId` TEXT, `nodeId` TEXT, `meshId` TEXT, `displayOrder` INTEGER NOT NULL, `homeDisplayOrder` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `skills` TEXT, `dpName` TEXT, `decodeRawed` INTEGER NOT NULL, `devKey` TEXT, `mac` TEXT, `sharedTime` INTEGER NOT NULL, `parentCode` TEXT, `power` TEXT, `areaId` INTEGER NOT NULL, `category` TEXT, `categoryCode` TEXT, `devAttribute` INTEGER NOT NULL, `dpMaxTime` INTEGER NOT NULL, `ownerId` INTEGER NOT NULL, `dpPowers` TEXT, `areaName` TEXT, `masterGroupJoinStatus` INTEGER, PRIMARY KEY(`devId`))");
        // products is keyed by product_id, the only column name here written with an underscore,
        // which validateMigration and any query must spell the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`ownerId` INTEGER NOT NULL, `resptime` INTEGER NOT NULL, `product_id` TEXT NOT NULL, `supportGroup` INTEGER NOT NULL, `attribute` INTEGER NOT NULL, `category` TEXT, `meshCategory` TEXT, `i18nTime` INTEGER NOT NULL, `panelConfig` TEXT, `schemaInfo` TEXT, `shortcut` TEXT, `capability` INTEGER NOT NULL, `uiInfo` TEXT, `standardSchema` TEXT, `standard` INTEGER NOT NULL, PRIMARY KEY(`product_id`))");
        // The bookkeeping table lives beside the entity tables; dropAllTables leaves it in place,
        // and the INSERT below keeps it at one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id overwrites the existing row instead of adding a second
        // one, so running this again still leaves exactly one stored hash. The literal must equal
        // the first hash string passed after the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5887bfc8f6f4932b48139cea7b2d51c2\")");
      }

      // Drops the seven entity tables but not room_master_table, whose row createAllTables then
      // rewrites; RoomOpenHelper calls this before createAllTables when it rebuilds the schema, so
      // every stored row is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run on a file where some tables were never created; no table
        // references another, so the drop order does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `blue_mesh_table`");
        _db.execSQL("DROP TABLE IF EXISTS `homes`");
        _db.execSQL("DROP TABLE IF EXISTS `sig_mesh_table`");
        _db.execSQL("DROP TABLE IF EXISTS `gws`");
        _db.execSQL("DROP TABLE IF EXISTS `rooms`");
        _db.execSQL("DROP TABLE IF EXISTS `devices`");
        _db.execSQL("DROP TABLE IF EXISTS `products`");
      }

      // Runs after the tables of a new file are created and forwards the event to each registered
      // RoomDatabase.Callback in list order; mCallbacks may be null, hence the guard.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The size is read once before looping, so a callback added to the list during this pass
          // is not invoked until the next event.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or upgrade. mDatabase is assigned first so the
      // tracker setup and the callbacks work against this connection, and
      // internalInitInvalidationTracker prepares change tracking for the tables listed in
      // createInvalidationTracker before user callbacks receive the database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this once the migration steps have run, and it checks the seven
      // tables in order, stopping at the first mismatch. For each one it builds a TableInfo of the
      // expected columns, reads the real layout with TableInfo.read and compares the two; a table
      // a migration never created, a missing or extra column, or a column with another type,
      // nullability or key position makes equals false and throws IllegalStateException, which
      // aborts the open.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity, 14, matches the number of columns put below. Each Column takes the
        // name, the declared type, whether it is NOT NULL, and its 1-based position in the primary
        // key, 0 when it is not part of the key; meshId is 1 as the only key column.
        final HashMap<String, TableInfo.Column> _columnsBlueMeshTable = new HashMap<String, TableInfo.Column>(14);
        _columnsBlueMeshTable.put("resptime", new TableInfo.Column("resptime", "INTEGER", true, 0));
        _columnsBlueMeshTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsBlueMeshTable.put("localKey", new TableInfo.Column("localKey", "TEXT", false, 0));
        _columnsBlueMeshTable.put("meshId", new TableInfo.Column("meshId", "TEXT", true, 1));
        _columnsBlueMeshTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBlueMeshTable.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsBlueMeshTable.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0));
        _columnsBlueMeshTable.put("pv", new TableInfo.Column("pv", "TEXT", false, 0));
        _columnsBlueMeshTable.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsBlueMeshTable.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsBlueMeshTable.put("tempShare", new TableInfo.Column("tempShare", "INTEGER", true, 0));
        _columnsBlueMeshTable.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsBlueMeshTable.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0));
        _columnsBlueMeshTable.put("share", new TableInfo.Column("share", "INTEGER", true, 0));
        // Both sets are empty because the CREATE statement declares no foreign keys and no indices
        // for this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlueMeshTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlueMeshTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlueMeshTable = new TableInfo("blue_mesh_table", _columnsBlueMeshTable, _foreignKeysBlueMeshTable, _indicesBlueMeshTable);
        final TableInfo _existingBlueMeshTable = TableInfo.read(_db, "blue_mesh_table");
        // One differing column is enough to fail. For example, a migration that recreated meshId
        // without NOT NULL would read back notNull false against true here, and the exception
        // below is thrown.
        if (! _infoBlueMeshTable.equals(_existingBlueMeshTable)) {
          // The message names the table and its entity class and prints both layouts, Expected
          // from this method and Found from disk, which usually shows the differing column
          // directly.
          throw new IllegalStateException("Migration didn't properly handle blue_mesh_table(com.tuya.smart.sdk.bean.BlueMeshBean).\n"
                  + " Expected:\n" + _infoBlueMeshTable + "\n"
                  + " Found:\n" + _existingBlueMeshTable);
        }
        // Twenty columns for homes; homeId carries key position 1, and lon, lat and power are
        // checked as REAL, so a migration that stored them as TEXT, as the device tables do, would
        // fail here.
        final HashMap<String, TableInfo.Column> _columnsHomes = new HashMap<String, TableInfo.Column>(20);
        _columnsHomes.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsHomes.put("background", new TableInfo.Column("background", "TEXT", false, 0));
        _columnsHomes.put("lon", new TableInfo.Column("lon", "REAL", true, 0));
        _columnsHomes.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsHomes.put("geoName", new TableInfo.Column("geoName", "TEXT", false, 0));
        _columnsHomes.put("homeId", new TableInfo.Column("homeId", "INTEGER", true, 1));
        _columnsHomes.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0));
        _columnsHomes.put("groupUserId", new TableInfo.Column("groupUserId", "INTEGER", true, 0));
        _columnsHomes.put("admin", new TableInfo.Column("admin", "INTEGER", true, 0));
        _columnsHomes.put("inviteName", new TableInfo.Column("inviteName", "TEXT", false, 0));
        _columnsHomes.put("homeStatus", new TableInfo.Column("homeStatus", "INTEGER", true, 0));
        _columnsHomes.put("role", new TableInfo.Column("role", "INTEGER", true, 0));
        _columnsHomes.put("controlMode", new TableInfo.Column("controlMode", "TEXT", false, 0));
        _columnsHomes.put("offsetKey", new TableInfo.Column("offsetKey", "TEXT", false, 0));
        _columnsHomes.put("leaderName", new TableInfo.Column("leaderName", "TEXT", false, 0));
        _columnsHomes.put("leaderMobile", new TableInfo.Column("leaderMobile", "TEXT", false, 0));
        _columnsHomes.put("source", new TableInfo.Column("source", "INTEGER", true, 0));
        _columnsHomes.put("power", new TableInfo.Column("power", "REAL", true, 0));
        _columnsHomes.put("clientCount", new TableInfo.Column("clientCount", "INTEGER", true, 0));
        _columnsHomes.put("errorClientCount", new TableInfo.Column("errorClientCount", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomes = new TableInfo("homes", _columnsHomes, _foreignKeysHomes, _indicesHomes);
        final TableInfo _existingHomes = TableInfo.read(_db, "homes");
        if (! _infoHomes.equals(_existingHomes)) {
          throw new IllegalStateException("Migration didn't properly handle homes(com.tuya.smart.home.sdk.bean.HomeBean).\n"
                  + " Expected:\n" + _infoHomes + "\n"
                  + " Found:\n" + _existingHomes);
        }
        // Same fourteen column checks as blue_mesh_table with meshId as the key, plus the nullable
        // meshkey column, fifteen in all.
        final HashMap<String, TableInfo.Column> _columnsSigMeshTable = new HashMap<String, TableInfo.Column>(15);
        _columnsSigMeshTable.put("resptime", new TableInfo.Column("resptime", "INTEGER", true, 0));
        _columnsSigMeshTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsSigMeshTable.put("localKey", new TableInfo.Column("localKey", "TEXT", false, 0));
        _columnsSigMeshTable.put("meshId", new TableInfo.Column("meshId", "TEXT", true, 1));
        _columnsSigMeshTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSigMeshTable.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsSigMeshTable.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0));
        _columnsSigMeshTable.put("pv", new TableInfo.Column("pv", "TEXT", false, 0));
        _columnsSigMeshTable.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsSigMeshTable.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsSigMeshTable.put("tempShare", new TableInfo.Column("tempShare", "INTEGER", true, 0));
        _columnsSigMeshTable.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsSigMeshTable.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0));
        _columnsSigMeshTable.put("share", new TableInfo.Column("share", "INTEGER", true, 0));
        _columnsSigMeshTable.put("meshkey", new TableInfo.Column("meshkey", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSigMeshTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSigMeshTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSigMeshTable = new TableInfo("sig_mesh_table", _columnsSigMeshTable, _foreignKeysSigMeshTable, _indicesSigMeshTable);
        final TableInfo _existingSigMeshTable = TableInfo.read(_db, "sig_mesh_table");
        if (! _infoSigMeshTable.equals(_existingSigMeshTable)) {
          throw new IllegalStateException("Migration didn't properly handle sig_mesh_table(com.tuya.smart.sdk.bean.SigMeshBean).\n"
                  + " Expected:\n" + _infoSigMeshTable + "\n"
                  + " Found:\n" + _existingSigMeshTable);
        }
        // Thirty-eight columns with devId as the only key column; the devices block below checks
        // the same list, so a column added to only one of the two CREATE statements belongs in
        // only that table's map.
        final HashMap<String, TableInfo.Column> _columnsGws = new HashMap<String, TableInfo.Column>(38);
        _columnsGws.put("resptime", new TableInfo.Column("resptime", "INTEGER", true, 0));
        _columnsGws.put("activeTime", new TableInfo.Column("activeTime", "INTEGER", true, 0));
        _columnsGws.put("devId", new TableInfo.Column("devId", "TEXT", true, 1));
        _columnsGws.put("dps", new TableInfo.Column("dps", "TEXT", false, 0));
        _columnsGws.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0));
        _columnsGws.put("isShare", new TableInfo.Column("isShare", "INTEGER", true, 0));
        _columnsGws.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsGws.put("localKey", new TableInfo.Column("localKey", "TEXT", false, 0));
        _columnsGws.put("lon", new TableInfo.Column("lon", "TEXT", false, 0));
        _columnsGws.put("moduleMap", new TableInfo.Column("moduleMap", "TEXT", false, 0));
        _columnsGws.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGws.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsGws.put("runtimeEnv", new TableInfo.Column("runtimeEnv", "TEXT", false, 0));
        _columnsGws.put("virtual", new TableInfo.Column("virtual", "INTEGER", true, 0));
        _columnsGws.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        _columnsGws.put("timezoneId", new TableInfo.Column("timezoneId", "TEXT", false, 0));
        _columnsGws.put("nodeId", new TableInfo.Column("nodeId", "TEXT", false, 0));
        _columnsGws.put("meshId", new TableInfo.Column("meshId", "TEXT", false, 0));
        _columnsGws.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", true, 0));
        _columnsGws.put("homeDisplayOrder", new TableInfo.Column("homeDisplayOrder", "INTEGER", true, 0));
        _columnsGws.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0));
        _columnsGws.put("skills", new TableInfo.Column("skills", "TEXT", false, 0));
        _columnsGws.put("dpName", new TableInfo.Column("dpName", "TEXT", false, 0));
        _columnsGws.put("decodeRawed", new TableInfo.Column("decodeRawed", "INTEGER", true, 0));
        _columnsGws.put("devKey", new TableInfo.Column("devKey", "TEXT", false, 0));
        _columnsGws.put("mac", new TableInfo.Column("mac", "TEXT", false, 0));
        _columnsGws.put("sharedTime", new TableInfo.Column("sharedTime", "INTEGER", true, 0));
        _columnsGws.put("parentCode", new TableInfo.Column("parentCode", "TEXT", false, 0));
        _columnsGws.put("power", new TableInfo.Column("power", "TEXT", false, 0));
        _columnsGws.put("areaId", new TableInfo.Column("areaId", "INTEGER", true, 0));
        _columnsGws.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsGws.put("categoryCode", new TableInfo.Column("categoryCode", "TEXT", false, 0));
        _columnsGws.put("devAttribute", new TableInfo.Column("devAttribute", "INTEGER", true, 0));
        _columnsGws.put("dpMaxTime", new TableInfo.Column("dpMaxTime", "INTEGER", true, 0));
        _columnsGws.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0));
        _columnsGws.put("dpPowers", new TableInfo.Column("dpPowers", "TEXT", false, 0));
        _columnsGws.put("areaName", new TableInfo.Column("areaName", "TEXT", false, 0));
        // masterGroupJoinStatus is the only INTEGER column checked with notNull false, matching
        // its definition without NOT NULL in createAllTables.
        _columnsGws.put("masterGroupJoinStatus", new TableInfo.Column("masterGroupJoinStatus", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGws = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGws = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGws = new TableInfo("gws", _columnsGws, _foreignKeysGws, _indicesGws);
        final TableInfo _existingGws = TableInfo.read(_db, "gws");
        if (! _infoGws.equals(_existingGws)) {
          throw new IllegalStateException("Migration didn't properly handle gws(com.tuya.smart.interior.device.bean.DeviceGwBean).\n"
                  + " Expected:\n" + _infoGws + "\n"
                  + " Found:\n" + _existingGws);
        }
        // Ten columns for rooms with roomId at key position 1; every other INTEGER column here is
        // checked as NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsRooms = new HashMap<String, TableInfo.Column>(10);
        _columnsRooms.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 1));
        _columnsRooms.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0));
        _columnsRooms.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRooms.put("groupList", new TableInfo.Column("groupList", "TEXT", false, 0));
        _columnsRooms.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", true, 0));
        _columnsRooms.put("background", new TableInfo.Column("background", "TEXT", false, 0));
        _columnsRooms.put("sel", new TableInfo.Column("sel", "INTEGER", true, 0));
        _columnsRooms.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsRooms.put("dps", new TableInfo.Column("dps", "TEXT", false, 0));
        _columnsRooms.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRooms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRooms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRooms = new TableInfo("rooms", _columnsRooms, _foreignKeysRooms, _indicesRooms);
        final TableInfo _existingRooms = TableInfo.read(_db, "rooms");
        if (! _infoRooms.equals(_existingRooms)) {
          throw new IllegalStateException("Migration didn't properly handle rooms(com.tuya.smart.home.sdk.bean.RoomBean).\n"
                  + " Expected:\n" + _infoRooms + "\n"
                  + " Found:\n" + _existingRooms);
        }
        // Identical checks to the gws block apart from the table name, including nullable
        // masterGroupJoinStatus and devId as the sole key column.
        final HashMap<String, TableInfo.Column> _columnsDevices = new HashMap<String, TableInfo.Column>(38);
        _columnsDevices.put("resptime", new TableInfo.Column("resptime", "INTEGER", true, 0));
        _columnsDevices.put("activeTime", new TableInfo.Column("activeTime", "INTEGER", true, 0));
        _columnsDevices.put("devId", new TableInfo.Column("devId", "TEXT", true, 1));
        _columnsDevices.put("dps", new TableInfo.Column("dps", "TEXT", false, 0));
        _columnsDevices.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0));
        _columnsDevices.put("isShare", new TableInfo.Column("isShare", "INTEGER", true, 0));
        _columnsDevices.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsDevices.put("localKey", new TableInfo.Column("localKey", "TEXT", false, 0));
        _columnsDevices.put("lon", new TableInfo.Column("lon", "TEXT", false, 0));
        _columnsDevices.put("moduleMap", new TableInfo.Column("moduleMap", "TEXT", false, 0));
        _columnsDevices.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDevices.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsDevices.put("runtimeEnv", new TableInfo.Column("runtimeEnv", "TEXT", false, 0));
        _columnsDevices.put("virtual", new TableInfo.Column("virtual", "INTEGER", true, 0));
        _columnsDevices.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        _columnsDevices.put("timezoneId", new TableInfo.Column("timezoneId", "TEXT", false, 0));
        _columnsDevices.put("nodeId", new TableInfo.Column("nodeId", "TEXT", false, 0));
        _columnsDevices.put("meshId", new TableInfo.Column("meshId", "TEXT", false, 0));
        _columnsDevices.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", true, 0));
        _columnsDevices.put("homeDisplayOrder", new TableInfo.Column("homeDisplayOrder", "INTEGER", true, 0));
        _columnsDevices.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0));
        _columnsDevices.put("skills", new TableInfo.Column("skills", "TEXT", false, 0));
        _columnsDevices.put("dpName", new TableInfo.Column("dpName", "TEXT", false, 0));
        _columnsDevices.put("decodeRawed", new TableInfo.Column("decodeRawed", "INTEGER", true, 0));
        _columnsDevices.put("devKey", new TableInfo.Column("devKey", "TEXT", false, 0));
        _columnsDevices.put("mac", new TableInfo.Column("mac", "TEXT", false, 0));
        _columnsDevices.put("sharedTime", new TableInfo.Column("sharedTime", "INTEGER", true, 0));
        _columnsDevices.put("parentCode", new TableInfo.Column("parentCode", "TEXT", false, 0));
        _columnsDevices.put("power", new TableInfo.Column("power", "TEXT", false, 0));
        _columnsDevices.put("areaId", new TableInfo.Column("areaId", "INTEGER", true, 0));
        _columnsDevices.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsDevices.put("categoryCode", new TableInfo.Column("categoryCode", "TEXT", false, 0));
        _columnsDevices.put("devAttribute", new TableInfo.Column("devAttribute", "INTEGER", true, 0));
        _columnsDevices.put("dpMaxTime", new TableInfo.Column("dpMaxTime", "INTEGER", true, 0));
        _columnsDevices.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0));
        _columnsDevices.put("dpPowers", new TableInfo.Column("dpPowers", "TEXT", false, 0));
        _columnsDevices.put("areaName", new TableInfo.Column("areaName", "TEXT", false, 0));
        _columnsDevices.put("masterGroupJoinStatus", new TableInfo.Column("masterGroupJoinStatus", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevices = new TableInfo("devices", _columnsDevices, _foreignKeysDevices, _indicesDevices);
        final TableInfo _existingDevices = TableInfo.read(_db, "devices");
        if (! _infoDevices.equals(_existingDevices)) {
          throw new IllegalStateException("Migration didn't properly handle devices(com.tuya.smart.interior.device.bean.DeviceRespBean).\n"
                  + " Expected:\n" + _infoDevices + "\n"
                  + " Found:\n" + _existingDevices);
        }
        // Fifteen columns for products; product_id is the only column with key position 1.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(15);
        _columnsProducts.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0));
        _columnsProducts.put("resptime", new TableInfo.Column("resptime", "INTEGER", true, 0));
        _columnsProducts.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 1));
        _columnsProducts.put("supportGroup", new TableInfo.Column("supportGroup", "INTEGER", true, 0));
        _columnsProducts.put("attribute", new TableInfo.Column("attribute", "INTEGER", true, 0));
        _columnsProducts.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsProducts.put("meshCategory", new TableInfo.Column("meshCategory", "TEXT", false, 0));
        _columnsProducts.put("i18nTime", new TableInfo.Column("i18nTime", "INTEGER", true, 0));
        _columnsProducts.put("panelConfig", new TableInfo.Column("panelConfig", "TEXT", false, 0));
        _columnsProducts.put("schemaInfo", new TableInfo.Column("schemaInfo", "TEXT", false, 0));
        _columnsProducts.put("shortcut", new TableInfo.Column("shortcut", "TEXT", false, 0));
        _columnsProducts.put("capability", new TableInfo.Column("capability", "INTEGER", true, 0));
        _columnsProducts.put("uiInfo", new TableInfo.Column("uiInfo", "TEXT", false, 0));
        _columnsProducts.put("standardSchema", new TableInfo.Column("standardSchema", "TEXT", false, 0));
        _columnsProducts.put("standard", new TableInfo.Column("standard", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "products");
        if (! _infoProducts.equals(_existingProducts)) {
          throw new IllegalStateException("Migration didn't properly handle products(com.tuya.smart.sdk.bean.ProductBean).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
      }
    }, "5887bfc8f6f4932b48139cea7b2d51c2", "a9c36766a8012434da71e4774704b938");
    // The helper configuration carries the context, the file name from the Room configuration and
    // the RoomOpenHelper callback; a null name gives an in-memory database, as with
    // SQLiteOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database builder and decides which SQLite implementation backs
    // the returned helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes are tracked so that observing queries, such as LiveData or Flow
  // results, are re-run after changes; a table left out of this list still works, but writes to it
  // would notify no observer. Keep it equal to the tables created above.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "blue_mesh_table","homes","sig_mesh_table","gws","rooms","devices","products");
  }

  // Empties all seven tables while keeping the tables and schema. assertNotMainThread throws when
  // called on the main thread unless the builder allowed main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // getWritableDatabase opens the file if it is not open yet, so the first call here can itself
    // run table creation or a migration before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction: either every table is emptied, or, if any
      // statement throws, setTransactionSuccessful is skipped and endTransaction rolls all of them
      // back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `blue_mesh_table`");
      _db.execSQL("DELETE FROM `homes`");
      _db.execSQL("DELETE FROM `sig_mesh_table`");
      _db.execSQL("DELETE FROM `gws`");
      _db.execSQL("DELETE FROM `rooms`");
      _db.execSQL("DELETE FROM `devices`");
      _db.execSQL("DELETE FROM `products`");
      // Marks the work committed; without this line endTransaction would discard every delete.
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs on success and failure alike: endTransaction commits or rolls back,
      // then a full WAL checkpoint writes committed pages from the log into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so when this method was called within an outer
      // transaction that is still open after endTransaction, the file is left uncompacted;
      // otherwise VACUUM rebuilds it to release the pages freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the first check skips the lock once the DAO exists, and the second,
  // under this instance's monitor, stops two threads that both saw null from each building a
  // HomeDao_Impl. Every caller of one database instance therefore shares a single DAO.
  @Override
  HomeDao homeDao() {
    if (_homeDao != null) {
      return _homeDao;
    } else {
      synchronized(this) {
        if(_homeDao == null) {
          _homeDao = new HomeDao_Impl(this);
        }
        return _homeDao;
      }
    }
  }
}
