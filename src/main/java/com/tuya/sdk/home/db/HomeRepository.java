/*
 * Implements HomeDao by forwarding each call unchanged to the DAO of the shared HomeDatabase, so
 * callers use the same interface without handling Room directly. It adds no caching, threading or
 * error handling: results, nulls and exceptions come straight from Room. The builder does not
 * allow main-thread queries, so Room throws if any method here runs on the main thread.
 */
package com.tuya.sdk.home.db;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.device.bean.DeviceGwBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;

public class HomeRepository implements HomeDao {
    /**
     * Set once in the constructor; every method delegates to this generated DAO.
     */
    private HomeDao homeDao;


    public HomeRepository() {

        // The first HomeRepository ever constructed builds the database, reading the passphrase
        // along the way; later ones reuse it.
        HomeDatabase db = HomeDatabase.getDatabase();
        homeDao = db.homeDao();

    }

    @Override
    public List<BlueMeshBean> getAllBlueMesh(long homeId) {
        return homeDao.getAllBlueMesh(homeId);
    }

    @Override
    public List<SigMeshBean> getAllSigMesh(long homeId) {
        return this.homeDao.getAllSigMesh(homeId);
    }

    @Override
    public List<DeviceGwBean> getGwBeans(long homeId) {
        return this.homeDao.getGwBeans(homeId);
    }

    @Override
    public List<DeviceRespBean> getDeviceRespBeans(long homeId) {
        return this.homeDao.getDeviceRespBeans(homeId);
    }

    @Override
    public List<DeviceRespBean> getDeviceRespBeansByRoomId(long roomId) {
        return this.homeDao.getDeviceRespBeansByRoomId(roomId);
    }

    @Override
    public List<ProductBean> getProductBeans(long homeId) {
        return this.homeDao.getProductBeans(homeId);
    }

    @Override
    public HomeBean getHomeBean(long homeId) {
        // Null when no home with that id is cached.
        return this.homeDao.getHomeBean(homeId);
    }

    @Override
    public void insertAllBlueMesh(List<BlueMeshBean> blueMeshBeans) {
        this.homeDao.insertAllBlueMesh(blueMeshBeans);
    }

    @Override
    public void insertAllSigMesh(List<SigMeshBean> sigmeshBean) {
        this.homeDao.insertAllSigMesh(sigmeshBean);
    }

    @Override
    public void insertGwBeans(List<DeviceGwBean> gwBeans) {
        this.homeDao.insertGwBeans(gwBeans);
    }

    @Override
    public void insertDeviceRespBeans(List<DeviceRespBean> deviceRespBeans) {
        this.homeDao.insertDeviceRespBeans(deviceRespBeans);
    }

    @Override
    public void insertProductBeans(List<ProductBean> productBeans) {
        this.homeDao.insertProductBeans(productBeans);
    }

    @Override
    public void deleteAllBlueMesh(long homeId) {
        // Removes only blue mesh rows and leaves the home's other tables untouched.
        this.homeDao.deleteAllBlueMesh(homeId);
    }

    @Override
    public void insertHome(HomeBean homeBean) {
        this.homeDao.insertHome(homeBean);
    }
}
