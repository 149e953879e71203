/*
 * Global helpers that show a non-empty toast, run an action on the main thread, and publish
 * LOADING, SUCCESS or FAIL into a MutableLiveData<NetworkStatus>. Each @JvmName extension form
 * only forwards to its top-level function.
 */
package com.tuya.smart.family.lighting.extension

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.family.lighting.common.NetworkStatus
import com.tuya.smart.utils.ToastUtil

/**
 * Created once on the main looper; runOnUIThread posts here when called from another thread.
 */
private val handler = Handler(Looper.getMainLooper())

fun showToast(content: String?) {
    if (TextUtils.isEmpty(content)) {
        return
    }
    ToastUtil.showToast(getContext(), content ?: "")
}

@JvmName("showToastOf")
fun String?.showToast() = showToast(this)

fun runOnUIThread(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        action()
    } else {
        handler.post {
            action()
        }
    }
}


/**
 * Assigning LiveData value is allowed only on the main thread, so call these helpers there or
 * inside runOnUIThread.
 */
fun loading(liveData: MutableLiveData<NetworkStatus>) {
    liveData.value = NetworkStatus.LOADING
}

fun success(liveData: MutableLiveData<NetworkStatus>) {
    liveData.value = NetworkStatus.SUCCESS
}

/**
 * The message is stored on FAIL before publishing, so observers read it as it.msg.
 */
fun fail(liveData: MutableLiveData<NetworkStatus>, message: String?) {
    liveData.value = NetworkStatus.FAIL.also { it.msg = message }
}

@JvmName("loadingOf")
fun MutableLiveData<NetworkStatus>.loading() = loading(this)

@JvmName("successOf")
fun MutableLiveData<NetworkStatus>.success() = success(this)

@JvmName("failOf")
fun MutableLiveData<NetworkStatus>.fail(message: String?) = fail(this, message)
