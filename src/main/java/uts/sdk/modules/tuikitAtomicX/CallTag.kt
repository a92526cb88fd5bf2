package uts.sdk.modules.tuikitAtomicX

/** Log tag of CallCoreViewComponent. */
const val CALL_TAG = "CallCoreViewComponent"
