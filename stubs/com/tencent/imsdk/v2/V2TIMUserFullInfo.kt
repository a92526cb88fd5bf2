// Stand-in for the IM SDK's user profile. A null field is one not set.
package com.tencent.imsdk.v2

class V2TIMUserFullInfo {
    var userID: String = ""
        internal set

    var faceUrl: String? = null
    var selfSignature: String? = null
    var gender: Int? = null
    var allowType: Int? = null
    var customInfo: HashMap<String, String>? = null

    // Read as properties, set through the functions below.
    var nickName: String? = null
        private set
    var role: Int? = null
        private set
    var level: Int? = null
        private set
    var birthday: Long? = null
        private set

    fun setNickname(nickname: String) {
        nickName = nickname
    }

    fun setRole(role: Int) {
        this.role = role
    }

    fun setLevel(level: Int) {
        this.level = level
    }

    fun setBirthday(birthday: Long) {
        this.birthday = birthday
    }
}
