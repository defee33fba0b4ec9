package app.lazy

/** A value computed on first use. */
typealias LazyValue<T> = Lazy<T>

/** How a lazy value guards its first computation across threads. */
typealias LazyMode = LazyThreadSafetyMode
