/*
 * Carries a WritableMap from a native view to React Native as a "topMessage" event for the given
 * view tag. Coalescing is off, so events are not merged, and dispatch hands the map unchanged to
 * the emitter.
 */
package com.telvaza

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class MessageEvent(viewId: Int, mEventData: WritableMap) : Event<MessageEvent>(viewId) {
    private val eventData: WritableMap

    init {
        this.eventData = mEventData
    }

    override fun getEventName(): String {
        return EVENT_NAME
    }

    override fun canCoalesce(): Boolean {
        return false
    }

    override fun getCoalescingKey(): Short {
        return 0
    }

    companion object {
        private const val EVENT_NAME = "topMessage"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, EVENT_NAME, eventData)
    }
}
