/*
 * Starts face verification for native or JS callers. The JS entry copies its JSON fields into
 * FaceVerifyParams and wraps the callback. The native entry trims each field, fills in a default
 * version and passes everything to FaceVerifyLauncher, whose result goes straight to the callback.
 */
package uts.sdk.modules.zylyFaceVerify

import android.app.Activity

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback

import uts.sdk.modules.zylyFaceVerify.kotlin.FaceVerifyLauncher

/**
 * Null becomes an empty string, so a null version trims to "" and then takes the default; for
 * example, " 2.0 " gives "2.0".
 */
fun trim(value: String?): String {
	return value?.trim() ?: ""
}

fun startFaceVerifyNative(params: FaceVerifyParams, callback: (success: Boolean, msg: String, orderNo: String) -> Unit) {
	// With no Activity the launcher is never called, and the callback receives false at once with
	// the trimmed order number.
	val activity: Activity = UTSAndroid.getUniActivity() ?: run {
		callback(false, "无法获取 Activity", trim(params.orderNo))
		return
	}
	
	val version = trim(params.version)
	// Null, "" and "  " all end up as the default "1.0.0".
	val finalVersion = if (version.length == 0) "1.0.0" else version
	
	FaceVerifyLauncher.launch(
		activity = activity,
		faceId = trim(params.faceId),
		orderNo = trim(params.orderNo),
		appId = trim(params.appId),
		userId = trim(params.userId),
		nonce = trim(params.nonce),
		sign = trim(params.sign),
		version = finalVersion,
		onResult = { success, message, orderNo ->
			callback(success, message, orderNo)
		}
	)
}

fun startFaceVerifyNativeByJs(params: FaceVerifyParamsJSONObject, callback: UTSCallback) {
	
	// Copying reads the lateinit fields, so a field that was never set throws here before any
	// callback runs.
	var typedParams = FaceVerifyParams(
		faceId = params.faceId,
		orderNo = params.orderNo,
		appId = params.appId,
		userId = params.userId,
		nonce = params.nonce,
		sign = params.sign,
		version = params.version
	)
	// 首次调用时为 JS 回调创建并缓存原生函数包装
	if (callback.fnJS == null) {
		callback.fnJS = { success: Boolean, message: String, orderNo: String ->
			callback.invoke(success, message, orderNo)
			Unit
		}
	}
	@Suppress("UNCHECKED_CAST")
	startFaceVerifyNative(typedParams, callback.fnJS as (success: Boolean, message: String, orderNo: String) -> Unit)
}
