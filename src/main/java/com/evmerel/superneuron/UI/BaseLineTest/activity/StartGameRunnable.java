/*
 * Wraps a call to Startgame on the given BaseLineTestDualFocusGameNew_3 so it can be posted as a
 * task.
 */
package com.evmerel.superneuron.UI.BaseLineTest.activity;

class StartGameRunnable implements Runnable {
    final BaseLineTestDualFocusGameNew_3 activity;
    
    StartGameRunnable(final BaseLineTestDualFocusGameNew_3 activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.Startgame();
    }
}
