package io.trtc.tuikit.atomicxcore.impl.common

import java.util.concurrent.CopyOnWriteArrayList

/**
 * post runs the event on a snapshot, so a listener may remove itself while it is called.
 */
class ListenerRegistry<T> {
    private val listeners = CopyOnWriteArrayList<T>()

    fun add(listener: T) {
        listeners.addIfAbsent(listener)
    }

    fun remove(listener: T) {
        listeners.remove(listener)
    }

    fun post(event: (T) -> Unit) {
        listeners.forEach(event)
    }
}
