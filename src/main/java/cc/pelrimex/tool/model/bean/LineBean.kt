/*
 * Holds the two float endpoints of one line segment, and every coordinate defaults to 0f.
 */
package cc.pelrimex.tool.model.bean

data class LineBean(var startX: Float? = 0f,
                    var startY: Float? = 0f,
                    var endX: Float? = 0f,
                    var endY: Float? = 0f)
