package matti.util;

import matti.gui.MApplet;

// callbacks a TickListener at regular intervals

public class LoopThread implements Runnable, Stoppable  {

    // interval in milli seconds between tick() calls
    private int interval;

    private TickListener listener;

    private MApplet applet;

    Thread thread;

    private boolean running = true;

    /**
     * Sleeps before each tick, so the first tick comes one interval after start. The loop ends
     * when running is cleared or the sleep is interrupted.
     */
    public synchronized void run() {
    	try {
	        while (running) {
	            Thread.sleep(interval);
	            
	            listener.tick(this);
	
	        }
    	} catch (InterruptedException x) {
    	}
        if (thread != null) thread.interrupt();
        thread = null;
    }

    public void stop() {
        stop(true);
    }
    
    /**
     * Pass false to keep this timer in the applet's list.
     */
    public void stop(boolean removeFromList) {
        running = false;
        if (removeFromList)
	        applet.removeTimer(this);
        
        if (thread != null) {
        	Thread temp = thread;
        	// The field is cleared before interrupting, so run() finds it null and does not
        	// interrupt the thread again. A tick in progress runs to its end first.
        	thread = null;
        	temp.interrupt();        
        }
    }

    public LoopThread(MApplet applet, TickListener listener, int interval) {
        this.applet = applet;
        this.listener = listener;
        this.interval = interval;
        thread = new Thread(this);
        // The thread starts inside the constructor, so ticks can begin before the caller holds the
        // reference.
        thread.start();
    }
}
