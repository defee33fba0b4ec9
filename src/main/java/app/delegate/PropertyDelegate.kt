package app.delegate

import kotlin.properties.ReadWriteProperty

/** A read/write property delegate over untyped values (the not-null and view-binding delegates). */
interface PropertyDelegate : ReadWriteProperty<Any, Any>
