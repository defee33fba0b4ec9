/*
 * Stores a delegated property's value in a nullable field; reads throw IllegalStateException
 * naming the property until a value is set.
 */
package app.delegate

import app.reflect.PropertyRef

class NotNullProperty() : PropertyDelegate {
    private var value: Any? = null

    override fun setValue(thisRef: Any, property: PropertyRef, value: Any) {
        this.value = value
    }

    override fun getValue(thisRef: Any, property: PropertyRef): Any {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }
}
