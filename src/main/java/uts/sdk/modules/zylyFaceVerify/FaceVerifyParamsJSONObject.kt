/*
 * JSON-object counterpart of FaceVerifyParams for JS callers; reading any lateinit field before it
 * is set throws.
 */
package uts.sdk.modules.zylyFaceVerify

import io.dcloud.uts.UTSJSONObject

open class FaceVerifyParamsJSONObject : UTSJSONObject {
	lateinit var faceId: String
	
	lateinit var orderNo: String
	
	lateinit var appId: String
	
	lateinit var userId: String
	
	lateinit var nonce: String
	
	lateinit var sign: String
	
	var version: String? = null
	
	constructor() : super()
}
