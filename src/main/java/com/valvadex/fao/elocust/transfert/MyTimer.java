/*
 * A contract of three no-argument callbacks, for running a timer and for starting or stopping a
 * connecting phase.
 */
package com.valvadex.fao.elocust.transfert;

public interface MyTimer {
    void runTimer();

    void stopTimeConnecting();

    void startTimerConnecting();
}
