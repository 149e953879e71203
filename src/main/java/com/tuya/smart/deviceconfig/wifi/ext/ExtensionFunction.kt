/*
 * Gathers extension helpers for the Wi-Fi configuration screens: band checks, resource and dp/px
 * conversions, and permission and GPS queries. It also holds activity launching that acts only
 * when the receiver is an Activity, AES-encrypted string storage, and building expected
 * access-point names. Each helper keeps no state and forwards to Android resources or the imported
 * utility classes.
 */
package com.tuya.smart.deviceconfig.wifi.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.utils.AssetsUtils
import com.tuya.smart.deviceconfig.utils.PermissionUtil
import com.tuya.smart.utils.AES
import com.syteno.stencil.utils.ActivityUtils

/**
 * @Description: kotlin 拓展函数 静态全局方法 开发小助手
 */

val Int.is5GHz:Boolean get() = this in 4901 .. 5899

/**
 * Both band checks are inclusive ranges on a frequency value. For example, 2437 is in 2401..2499
 * and 5180 is in 4901..5899, while values outside both ranges match neither.
 */
val Int.is24GHz:Boolean get() = this in 2401 .. 2499

/**
 * 获取context颜色
 */
fun Int.res2Color(ctx: Context): Int{
    return ctx.resources.getColor(this)
}

fun Int.res2String(ctx: Context): String{
    return ctx.resources.getString(this)
}

fun Int.res2Bool(ctx: Context): Boolean{
    return ctx.resources.getBoolean(this)
}

/**
 * dp->px
 */
fun Float.dp2px(ctx: Context): Int{
    // The result is truncated rather than rounded: 10f at density 2.75 gives 27.5, which becomes
    // 27.
    return (this * ctx.resources.displayMetrics.density).toInt()
}

/**
 * dp->px
 */
fun Int.dp2px(ctx: Context): Int{
    return (this * ctx.resources.displayMetrics.density).toInt()
}

/**
 * px->dp
 */
fun Int.px2dp(ctx: Context): Float{
    return this / ctx.resources.displayMetrics.density
}

/**
 * textView添加color
 */
fun TextView.setTextColorByResource(resId: Int){
    this.setTextColor(resId.res2Color(this.context))
}

/**
 * 跳转activity带id
 */
fun Context.startActivityForResultWithAnim(intent: Intent, requestCode: Int= -1, direction: Int = 0,
                                           finish:Boolean = false){
    // Nothing is launched when the context is not an Activity, since only an Activity can start
    // for a result.
    if(this is Activity) {
        ActivityUtils.startActivityForResult(this, intent, requestCode, direction, finish)
    }
}

fun Context.hasPermission(permission: String): Boolean {
    return PermissionUtil.checkSinglePermission(permission, this)
}

/**
 * 判断是否打开GPS
 */
fun Context.isGpsOpen(): Boolean{
    return PermissionUtil.checkSystemGPSLocation(this)
}

val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

inline fun <reified T: Activity> Context.startActivity(){
    this.startActivity(Intent(this, T::class.java))
}

inline fun <reified T: Activity> Context.startActivityForResult(requestCode: Int){
    if(this is Activity) {
        startActivityForResult(Intent(this, T::class.java), requestCode)
    }
}

inline fun <reified T: Activity> Fragment.startActivityForResult(requestCode: Int){
    startActivityForResult(Intent(this.context, T::class.java), requestCode)
}

fun Context.finishActivity(){
    if(this is Activity){
       this.finish()
    }
}


fun <T> Context.startActivityNoArgs(clazz: Class<T>){
    startActivity(Intent(this, clazz))
}

fun String.decryptSpString(aesKey: String): String {
    var result = ""
    try{
        // The receiver string is the storage key. Any exception from reading or decrypting leaves
        // the result as the empty string.
        val sp = StorageHelper.getStringValue(this, null)
        result = AES.decryptString(sp, aesKey)
    }catch(e: Exception){

    }

    return result
}

fun String.encryptSpString(aesKey: String, key: String){
    val encryptPwd = AES.encryptString(this, aesKey)
    StorageHelper.setStringValue(key, encryptPwd)
}

fun Context.getSuitableAPList(): List<String>{

    val list = mutableListOf<String>()

    var ssids: String? = null

    // The SSID setting comes from the asset JSON's ap_mode_ssid when present, otherwise from the
    // theme attribute ap_default_ssid.
    val data = AssetsUtils.getDataFromAssets(this, "asset_resource.json")
    if(data.ap_mode_ssid != null){
        ssids = data.ap_mode_ssid
    }else {

        val ssidAttr = obtainStyledAttributes(intArrayOf(R.attr.ap_default_ssid))

        ssids = ssidAttr.getString(0)

        // The TypedArray is recycled after reading so the pooled instance can be reused.
        ssidAttr.recycle()

    }

    // An empty or missing SSID setting yields a single default name.
    if(TextUtils.isEmpty(ssids)){
        list.add("SmartLife_XXXX")
    }else{
        // The setting is split on '|' and only trailing empty pieces are dropped. "A|B|" yields
        // A_XXXX and B_XXXX, but "A||B" keeps the middle empty piece as _XXXX.
        ssids!!.split(Regex("\\|")).dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
            list.add("${it}_XXXX")
        }
    }

    return list
}

/**
 * This returns null instead of throwing when the receiver is not a T.
 */
inline fun <reified T>Any.safelyCast(): T?{
    return this as? T
}
