package com.lorradex.splash;

/** Listens to a splash ad: A is what a loaded ad reports, E what a failure reports. */
public interface AdListener<A, E> {
}
