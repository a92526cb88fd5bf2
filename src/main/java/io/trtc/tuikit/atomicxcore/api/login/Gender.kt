package io.trtc.tuikit.atomicxcore.api.login

enum class Gender(val value: Int) {
    UNKNOWN(0),
    MALE(1),
    FEMALE(2);

    companion object {
        /**
         * null for a value that is absent or not listed.
         */
        fun parse(value: Int?): Gender? = entries.firstOrNull { it.value == value }
    }
}
