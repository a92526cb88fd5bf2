package io.trtc.tuikit.atomicxcore.api.login

/**
 * A null field is one not known or, in setSelfInfo, not to be changed.
 */
data class UserProfile(
    val userID: String,
    val nickname: String? = null,
    val avatarURL: String? = null,
    val selfSignature: String? = null,
    val gender: Gender? = null,
    val role: Int? = null,
    val level: Int? = null,
    val birthday: Long? = null,
    val allowType: AllowType? = null,
    val customInfo: Map<String, String>? = null,
)
