/*
 * Pairs one video-series feature with its on-screen pieces: a bitmap, a host LinearLayout, a
 * Fresco SimpleDraweeView and a float box plus integer size.
 */
package cc.pelrimex.tool.model.bean

import android.graphics.Bitmap
import android.widget.LinearLayout
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Generated equals and hashCode cover every property, the views and bitmap included, and the
 * defaults allow construction with no arguments.
 */
data class InteractionVideoSeriseViewBean(val id:Int? = 0,
                                          var videoUrl: String? = "",
                                          var feature: InteractionVideoSeriseBean.Chapter.Feature? = null,
                                          var bitmap: Bitmap? = null,
                                          var layout: LinearLayout? = null,
                                          var left:Float? = 0f,
                                          var top:Float? = 0f,
                                          var right:Float? = 0f,
                                          var bottom:Float? = 0f,
                                          var width:Int? = 0,
                                          var height:Int? = 0,
                                          var simpleDrawView:SimpleDraweeView? = null)
