/*
 * Declares the Room reads and writes for locally cached home data: blue and sig mesh networks,
 * gateways, device records, products and the home itself. Every read filters by homeId except the
 * device lookup by roomId. Every insert replaces rows whose primary key already exists. Room
 * generates the implementation, and HomeDatabase hands it out.
 */
package com.tuya.sdk.home.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.device.bean.DeviceGwBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;

@Dao
public interface HomeDao {

    @Query("SELECT * FROM blue_mesh WHERE  homeId = :homeId")
    List<BlueMeshBean> getAllBlueMesh(long homeId);

    @Query("SELECT * FROM sig_mesh WHERE  homeId = :homeId")
    List<SigMeshBean> getAllSigMesh(long homeId);

    @Query("SELECT * FROM DeviceGWBean WHERE  homeId = :homeId")
    List<DeviceGwBean> getGwBeans(long homeId);


    @Query("SELECT * FROM DeviceRespBean WHERE  homeId = :homeId")
    List<DeviceRespBean> getDeviceRespBeans(long homeId);

    @Query("SELECT * FROM DeviceRespBean WHERE  roomId = :roomId")
    List<DeviceRespBean> getDeviceRespBeansByRoomId(long roomId);

    @Query("SELECT * FROM ProductBean WHERE  homeId = :homeId")
    List<ProductBean> getProductBeans(long homeId);

    /**
     * Returns one HomeBean, or null when no row matches.
     */
    @Query("SELECT * FROM HomeBean WHERE  homeId = :homeId")
    HomeBean getHomeBean(long homeId);

    /**
     * REPLACE removes the conflicting row and inserts the new one, so writing the same records
     * again overwrites them instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllBlueMesh(List<BlueMeshBean> blueMeshBeans);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllSigMesh(List<SigMeshBean> sigmeshBean);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGwBeans(List<DeviceGwBean> gwBeans);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDeviceRespBeans(List<DeviceRespBean> deviceRespBeans);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProductBeans(List<ProductBean> productBeans);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHome(HomeBean homeBean);



    /**
     * The only delete, and it clears blue_mesh rows for one home only; other tables change solely
     * through the REPLACE inserts.
     */
    @Query("DELETE FROM blue_mesh WHERE  homeId = :homeId")
    void deleteAllBlueMesh(long homeId);


}
