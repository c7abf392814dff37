/*
 * Worker thread that sleeps until the task's runTime deadline, then calls task.run() once and
 * leaves its loop.
 */
package main.vn.nct.utils;

class DelayedTaskThread extends Thread
{
	private final DelayedTask task;

	//---------------------------------------------------------------------
	//
	// Constructor
	//
	//---------------------------------------------------------------------
	
	DelayedTaskThread(DelayedTask task)
	{
		this.task = task;
	}

	//---------------------------------------------------------------------
	//
	// Methods
	//
	//---------------------------------------------------------------------
	
	@Override
	public void run()
	{
		boolean running = true;
		while(running)
		{
			long dt = task.runTime - System.currentTimeMillis();
			// Thread.sleep rejects negative times, so a deadline that has already passed is
			// clamped to 1 ms.
			if(dt < 1)
				dt = 1;

			try
			{
				// An interrupt skips the deadline check; the loop recomputes dt and sleeps again,
				// so interrupting does not cancel the task.
				sleep(dt);
				// the run time may have been pushed back by resetDelay() while sleeping
				if(task.runTime <= System.currentTimeMillis())
				{
					running = false;
					task.run();
				}
			}
			catch(InterruptedException e)
			{
			}
		}
	}
}
