/*
 * Holds the typed inputs for one face verification request: six required strings marked
 * @JsonNotNull and an optional version. startFaceVerifyNative trims every field before launch, and
 * a null or blank version becomes 1.0.0.
 */
package uts.sdk.modules.zylyFaceVerify

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class FaceVerifyParams : UTSObject {
	/**
	 * 人脸识别ID
	 */
	@JsonNotNull
	var faceId: String
	
	/**
	 * 订单号
	 */
	@JsonNotNull
	var orderNo: String
	
	/**
	 * APP_ID
	 */
	@JsonNotNull
	var appId: String
	
	/**
	 * 用户唯一标识
	 */
	@JsonNotNull
	var userId: String
	
	/**
	 * 随机串
	 */
	@JsonNotNull
	var nonce: String
	
	/**
	 * 签名
	 */
	@JsonNotNull
	var sign: String
	
	/**
	 * 版本号，为空时使用 1.0.0
	 */
	var version: String? = null
	
	/**
	 * 构造函数，version 默认为 null
	 */
	constructor(
		faceId: String,
		orderNo: String,
		appId: String,
		userId: String,
		nonce: String,
		sign: String,
		version: String? = null
	) {
		this.faceId = faceId
		this.orderNo = orderNo
		this.appId = appId
		this.userId = userId
		this.nonce = nonce
		this.sign = sign
		this.version = version
	}
}
