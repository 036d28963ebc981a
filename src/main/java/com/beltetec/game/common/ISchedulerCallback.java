/*
 * Single callback that runs when a Scheduler delay ends.
 */
package com.beltetec.game.common;

public interface ISchedulerCallback {
    public void onTimeout();
}
