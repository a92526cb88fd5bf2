/*
 * Holds process-wide push state: the context, the pending config, the channel manager and the
 * retry counter, which the login collector and the push callbacks read and write. requestToken is
 * the entry point; it hands a config to the channel manager along with a TokenRequestCallback
 * pointing back here.
 */
package io.trtc.tuikit.atomicxcore.impl.push

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.ComponentLogger
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.push.channel.ChannelManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class PushManager {
    var context: Context? = null
    var channelManager: ChannelManager? = null

    var retryCount: Int = 0
    var pendingConfig: PushConfig? = null
    var loginJob: Job? = null

    val logger: ComponentLogger = LoggerFactory.getLogger(
        "PushManager",
        "file",
        "AtomicXCore-Common",
        "PushManager"
    )
    /**
     * SupervisorJob keeps one failing child from cancelling the others, and children run on the
     * main dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun requestToken(context: Context, config: PushConfig) {
        logger.log(0, "[PushManager] requestToken: begin")
        DataReport.reportAtomicMetrics(AtomicMetrics.OFFLINE_PUSH)

        // Created once from the first context passed in; later calls reuse it.
        if (channelManager == null) {
            channelManager = ChannelManager(context)
            logger.log(0, "[PushManager] ChannelManager initialized")

        }

        // The local copy lets the mutable property be smart-cast to non-null.
        val channelManager = channelManager
        if (channelManager == null) {
            logger.log(2, "[PushManager] requestToken: channelManager is null, abort")
            return
        }

        channelManager.requestToken(config, TokenRequestCallback(this))
    }

    companion object {
        /**
         * Kotlin lazy defaults to synchronized initialization, so only one instance is created.
         */
        private val instanceLazy = lazy { PushManager() }
        fun getInstance(): PushManager = instanceLazy.value
    }
}
