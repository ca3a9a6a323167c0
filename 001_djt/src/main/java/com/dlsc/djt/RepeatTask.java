/*
 * After a 300 ms delay, calls the panel's notify method every 10 ms until stopped, rereading the
 * direction on each pass; these calls run on this worker thread.
 */
package com.dlsc.djt;

class RepeatTask implements Runnable {

    private volatile boolean stopped;
    final PlusMinusMouseListener owner;

    RepeatTask(PlusMinusMouseListener owner) {
        this.owner = owner;
        stopped = false;
    }

    public void stop() {
        stopped = true;
    }

    public void run() {
        try {
            // A press released within this delay gives no repeated step, because the loop checks
            // the stop flag first.
            Thread.sleep(300);
        } catch (InterruptedException e) {
        }
        while (!stopped) {
            if (owner.pressedUpper)
                owner.owner.notifyIncrement();
            else
                owner.owner.notifyDecrement();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                System.err.println("DjtPlusMinusButton:run():"+e);
            }
        }
    }
}
