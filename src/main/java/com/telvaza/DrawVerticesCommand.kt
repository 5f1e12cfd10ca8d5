/*
 * Decodes a vertex-drawing command from a binary stream in a fixed order: layer id, command id,
 * point count, that many points, then a bitmask.
 */
package com.telvaza

import com.microsoft.clarity.models.display.commands.DrawVertices

internal class DrawVerticesCommand(override val paint: ImageSource) : DrawCommandParser() {
    override fun readDrawVertices(buffer: BinaryReader): DrawVertices {
        // Both ids are stored one higher than the value used, so a stored 1 becomes 0.
        val layerId = buffer.readInt() - 1

        val drawCommandId = buffer.readInt() - 1
        val verticesLength = buffer.readInt()
        val verticesLinked = mutableListOf<RawPoint>()
        (0 until verticesLength).forEach {
            verticesLinked.add(DrawCommandParser.readPoint(buffer))
        }
        // read as an unsigned 32-bit value
        val bitmask = buffer.readMask().toLong() and 0xFFFFFFFFL

        // Masking to 32 bits stops the sign from spreading into the Long, so a mask read as -1 is
        // passed on as 4294967295.
        return DrawVertices(drawCommandId, bitmask, layerId, verticesLinked)
    }
}
