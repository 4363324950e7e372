package com.badlogic.gdx.backends.jogl;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLException;
import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * Drives its drawables from its own thread. JComponent drawables are painted through Swing's
 * RepaintManager on the event dispatch thread; all others are displayed directly.
 */
public class JoglAnimator
{
	protected boolean               ignoreExceptions;
	protected boolean               printExceptions;
	boolean                   runAsFastAsPossible;
	private Runnable                runnable;
	volatile boolean                shouldStop;
	Thread                    thread;
	/**
	 * add() and remove() replace this list rather than change it, so an iterator taken in
	 * display() is never disturbed by them.
	 */
	volatile ArrayList              drawables       = new ArrayList();

	Object                    contMonitor     = new Object();
	volatile boolean                isContinuous    = true;

	List lightweights = new ArrayList();
	Map repaintManagers = new IdentityHashMap();
	Map dirtyRegions = new IdentityHashMap();
	/**
	 * Runs on the event dispatch thread. Each dirty rect is in the ancestor's coordinates; for
	 * example, visible.x 5 in a child at x 10 gives x 15 in its parent.
	 */
	private Runnable drawWithRepaintManagerRunnable = new Runnable() {
		public void run() {
			for (Iterator iter = lightweights.iterator(); iter.hasNext();) {
				JComponent comp = (JComponent) iter.next();
				RepaintManager rm = RepaintManager.currentManager(comp);
				rm.markCompletelyDirty(comp);
				
				JComponent current = comp;
				// Used as an identity set, so each manager paints only once per frame.
				repaintManagers.put(rm, rm);
				Rectangle visible = comp.getVisibleRect();
				int x = visible.x;
				int y = visible.y;

				// Walk up hierarchy and compute visible rect
				while (current != null) {
					x += current.getX();
					y += current.getY();
					Component c = current.getParent();
					if (c == null || !(c instanceof JComponent)) {
						current = null;
					} else {
						current = (JComponent) c;
						// An ancestor whose children may overlap gets the child's visible area
						// added to its own dirty region.
						if (!current.isOptimizedDrawingEnabled()) {
							rm = RepaintManager.currentManager(current);
							repaintManagers.put(rm, rm);
							Rectangle dirty = (Rectangle) dirtyRegions.get(current);
							if (dirty == null) {
								dirty = new Rectangle(x, y, visible.width, visible.height);
								dirtyRegions.put(current, dirty);
							} else {
								// Several lightweights under one ancestor merge into one bounding
								// rect.
								dirty.add(new Rectangle(x, y, visible.width, visible.height));
							}
						}
					}
				}
			}

			for (Iterator iter = dirtyRegions.keySet().iterator(); iter.hasNext(); ) {
				JComponent comp = (JComponent) iter.next();
				Rectangle rect = (Rectangle) dirtyRegions.get(comp);
				RepaintManager rm = RepaintManager.currentManager(comp);
				rm.addDirtyRegion(comp, rect.x, rect.y, rect.width, rect.height);
			}
			
			for (Iterator iter = repaintManagers.keySet().iterator(); iter.hasNext();) {
				RepaintManager rm = (RepaintManager) iter.next();
				rm.paintDirtyRegions();
			}
			// The maps are reused across frames, so each frame must start empty.
			dirtyRegions.clear();
			repaintManagers.clear();
		}
	};

	public JoglAnimator()
	{
	}



	public JoglAnimator(GLAutoDrawable drawable)
	{
		add(drawable);
	}

	public synchronized void add(GLAutoDrawable drawable)
	{
		ArrayList newList = (ArrayList)drawables.clone();
		newList.add(drawable);
		drawables = newList;
		// Wakes MainLoop if it is waiting for a first drawable.
		notifyAll();
	}

	public synchronized void remove(GLAutoDrawable drawable)
	{
		ArrayList newList = (ArrayList)drawables.clone();
		newList.remove(drawable);
		drawables = newList;
	}

	public Iterator drawableIterator()
	{
		return drawables.iterator();
	}



	// signals if exceptions thrown in GLAutoDrawable.display should be ignored
	public void setIgnoreExceptions(boolean ignoreExceptions)
	{
		this.ignoreExceptions = ignoreExceptions;
	}

	// signals if exceptions thrown in GLAutoDrawable.display should be printed
	public void setPrintExceptions(boolean printExceptions)
	{
		this.printExceptions = printExceptions;
	}

	/**
	 * Turns continuous rendering on or off. While it is off, the
	 * animator thread waits in display() until rendering is requested
	 * or this method is called again.
	 */
	public void setContinuousRendering(boolean isContinuous) {
		this.isContinuous = isContinuous;
		synchronized (contMonitor) {
			contMonitor.notifyAll();
		}
	}

	/**
	 * Retrieves whether the animator is animating continuously or not.
	 */
	public boolean isContinuousRendering() {
		return isContinuous;
	}

	/**
	 * Cause the animator to render once.
	 */
	public void requestRendering() {
		synchronized (contMonitor) {
			contMonitor.notifyAll();
		}
	}

	/**
         * A flag indicating the rendering thread should run as fast as
         * possible instead of yielding after each frame.
         */
        public final void setRunAsFastAsPossible(boolean runFast){
          runAsFastAsPossible = runFast;
        }

	protected void display()
	{
		// The iterator is taken before any wait, so drawables added while blocked show up only on
		// the next call.
		Iterator iter = drawableIterator();

		/* if we aren't suppose to be animating, then block until we are
		 * (this.display() gets called from MainLoop.run(), which is executed
		 * in the thread invoked by Animator.start())
		 */
		if(isContinuous == false) {
			// Waits until requestRendering() or setContinuousRendering() notifies. An interrupt
			// also ends the wait.
			boolean needToWait = true;
			while (needToWait) {
				needToWait = false;
				try {
					synchronized (contMonitor) {
						contMonitor.wait();
						needToWait = false;
					}
				} catch (InterruptedException e) {
				}
			}
		}
		while (iter.hasNext()) {
			GLAutoDrawable drawable = (GLAutoDrawable)iter.next();
			// Lightweight components are painted through the repaint manager
			if (drawable instanceof JComponent) {
				lightweights.add(drawable);
			}
			else
			{
				try
				{
					drawable.display();
				}
				catch(RuntimeException e)
				{
					// Rethrowing ends MainLoop; its finally block then clears thread.
					if(ignoreExceptions == false)
					{
						throw e;
					}
					else if(printExceptions == true)
					{
						e.printStackTrace();
					}
				}
			}
		}

		// invokeAndWait blocks this thread until Swing has painted. Its failures are only printed,
		// and the list is cleared either way.
		if (lightweights.size() > 0) {
			try {
					SwingUtilities.invokeAndWait(drawWithRepaintManagerRunnable);
				} catch (Exception e) {
					e.printStackTrace();
				}
				lightweights.clear();
		}
	}

	/**
	 * The MainLoop runnable is reused when the animator is restarted after a stop.
	 */
	public synchronized void start()
	{
		if(thread != null)
		{
			throw new GLException("Already started");
		}

		if(runnable == null)
		{
			runnable = new MainLoop();
		}
		thread = new Thread(runnable);
		thread.start();
	}

	public synchronized boolean isAnimating()
	{
		return thread != null;
	}

	/**
	 * Waiting on the animator thread or the event dispatch thread is skipped: the animator cannot
	 * wait for its own exit, and invokeAndWait in display() needs the dispatch thread.
	 */
	public synchronized void stop()
	{
		shouldStop = true;
		// Wake up animation thread in case it's asleep
		notifyAll();
		synchronized (contMonitor) {
			contMonitor.notifyAll();
		}
		// Only wait when not called from the animator thread or the event dispatch thread
		if ((Thread.currentThread() != thread) &&
				!EventQueue.isDispatchThread()) {
			Thread animThread = thread;
			// Ends when MainLoop's finally block resets shouldStop and clears thread; wait()
			// releases the monitor it needs.
			while(shouldStop && thread != null)
			{
				try
				{
					wait();
				}
				catch(InterruptedException e)
				{
				}
			}

			// Wait until the animator thread has terminated
			while(animThread != null && animThread.isAlive())
			{
				// Polls every 10 ms until the thread has fully terminated.
				try
				{
					Thread.sleep(10);
				}
				catch(InterruptedException e)
				{
				}
			}
		}
	}

	class MainLoop implements Runnable
	{
		public void run()
		{
			try
			{
				while (shouldStop == false)
				{
					// Sleeps while there are no drawables. add() or stop() wakes it.
					if(drawables.size() == 0)
					{
						synchronized(JoglAnimator.this)
						{
							while(drawables.size() == 0 && shouldStop == false)
							{
								try
								{
									JoglAnimator.this.wait();
								}
								catch(InterruptedException e)
								{
								}
							}
						}
					}

					display();

					if(runAsFastAsPossible == false)
					{
						Thread.yield();
					}
				}
			}
			finally
			{
				// Reset so that a later start() can run again. The notify wakes stop().
				synchronized (JoglAnimator.this) {
					shouldStop = false;
					thread = null;
					JoglAnimator.this.notify();
				}
			}
		}
  }
}
