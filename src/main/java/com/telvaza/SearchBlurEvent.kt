/*
 * Describes a React Native "topSearchBlur" event for a view on a given surface. It carries a new
 * empty map as its data, and every instance uses coalescing key 0.
 */
package com.telvaza

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class SearchBlurEvent(surfaceId: Int, viewId: Int) : Event<SearchBlurEvent>(surfaceId, viewId) {

    override fun getEventName(): String {
        return EVENT_NAME
    }

    override fun getCoalescingKey(): Short {
        return 0
    }

    override fun getEventData(): WritableMap {
        return Arguments.createMap()
    }

    companion object {
        private const val EVENT_NAME = "topSearchBlur"
    }
}
