/*
 * Runs the subclass's run() once on its own thread, no earlier than delay milliseconds after the
 * last call to start() or resetDelay(). The volatile runTime is the deadline shared with
 * DelayedTaskThread, which rereads it after each sleep.
 */
package main.vn.nct.utils;

/**
 * A class to run a task after some specific time
 */
public abstract class DelayedTask
{
	private final int delay;

	private final Thread thread;

	volatile long runTime;

	//---------------------------------------------------------------------
	//
	// Constructor
	//
	//---------------------------------------------------------------------

	public DelayedTask(int delay)
	{
		this.delay = delay;
		this.thread = new DelayedTaskThread(this);
	}


	//---------------------------------------------------------------------
	//
	// Methods
	//
	//---------------------------------------------------------------------

	public abstract void run();

	/**
	 * Can be called only once, since a Java Thread cannot be started twice.
	 */
	public final void start() {
		resetDelay();
		thread.start();
	}

	public void resetDelay() {
		runTime = System.currentTimeMillis() + delay;
	}
}
