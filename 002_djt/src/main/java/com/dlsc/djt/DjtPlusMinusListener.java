package com.dlsc.djt;

/**
 * Receives one call per step up or down.
 */
public interface SpinListener {

    void onIncrement();

    void onDecrement();
}
