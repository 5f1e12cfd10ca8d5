/*
 * Adds a gesture handler's values to an event map: five values are read once, in the constructor,
 * and written after the base class's fields.
 */
package com.telvaza

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.PixelUtil
import com.swmansion.gesturehandler.core.c

class GestureEventPayload(gestureHandler: c) : GestureEventDataBuilder(gestureHandler) {
    val touchX = gestureHandler.J()
    val touchY = gestureHandler.K()
    val absoluteX = gestureHandler.H()
    val absoluteY = gestureHandler.I()
    val duration = gestureHandler.S0()

    override fun populateEventData(eventData: WritableMap) {
        super.populateEventData(eventData)
        // x, y, absoluteX and absoluteY are converted from pixels to DIP before storing; duration
        // is stored as an int unchanged.
        eventData.putDouble("x", PixelUtil.toDIPFromPixel(touchX).toDouble())
        eventData.putDouble("y", PixelUtil.toDIPFromPixel(touchY).toDouble())
        eventData.putDouble("absoluteX", PixelUtil.toDIPFromPixel(absoluteX).toDouble())
        eventData.putDouble("absoluteY", PixelUtil.toDIPFromPixel(absoluteY).toDouble())
        eventData.putInt("duration", duration)
    }
}
