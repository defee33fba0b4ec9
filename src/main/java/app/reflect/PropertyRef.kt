package app.reflect

import kotlin.reflect.KProperty

/** The property a delegate is asked about. */
typealias PropertyRef = KProperty<*>
