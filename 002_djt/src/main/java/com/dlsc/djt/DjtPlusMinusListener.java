/*
 * Receives single steps: plus for one up, minus for one down.
 */
package com.dlsc.djt;

public interface DjtPlusMinusListener {

    void plus();

    void minus();
}
