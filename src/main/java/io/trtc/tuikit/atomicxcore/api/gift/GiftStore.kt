/*
 * Abstract store with no members; subclasses supply the whole API.
 */
package io.trtc.tuikit.atomicxcore.api.gift

abstract class GiftStore
