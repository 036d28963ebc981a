/*
 * Runs a callback after a delay on the thread that created the Scheduler. schedule replaces the
 * stored callback, so a timeout that is already pending calls the newest callback.
 */
package com.beltetec.game.common;

import android.os.Handler;

//时间调整器
public class Scheduler {

    private Handler mhandler = new Handler();

    private ISchedulerCallback callback;

    public void schedule(int delayMillis,ISchedulerCallback callback){
        this.callback = callback;
        mhandler.postDelayed(timeLoader, delayMillis);
    }

    private Runnable timeLoader=new Runnable(){
        @Override
        public void run() {
            callback.onTimeout();
        }
    };
}
