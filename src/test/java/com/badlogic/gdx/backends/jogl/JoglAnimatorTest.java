/*
 * Runs JoglAnimator against a proxy drawable that only counts display calls, then reads the count
 * across short sleeps. Continuous rendering is expected to give more than ten displays in 100 ms.
 * Non-continuous rendering gives none until requestRendering, which gives exactly one. After stop,
 * after a restart and after the drawable's removal, the counts must change as asserted.
 */
package com.badlogic.gdx.backends.jogl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.media.opengl.GLAutoDrawable;

import org.junit.Test;

/**
 * The animator displaying a caller's drawable from its own thread.
 */
public class JoglAnimatorTest {
	final AtomicInteger displays = new AtomicInteger();
	/**
	 * A dynamic proxy stands in for the drawable: equals answers by identity, and every other call
	 * returns null.
	 */
	final GLAutoDrawable drawable = (GLAutoDrawable) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { GLAutoDrawable.class }, (proxy, method, args) -> {
				if (method.getName().equals("display"))
					displays.incrementAndGet();
				return method.getName().equals("equals") ? proxy == args[0] : null;
			});

	/**
	 * The count is read before and after sleeping on the test thread while display calls come from
	 * elsewhere, hence the AtomicInteger.
	 */
	int displaysDuring(long millis) throws InterruptedException {
		int before = displays.get();
		Thread.sleep(millis);
		return displays.get() - before;
	}

	@Test
	public void displaysContinuouslyOrOncePerRequestAndCanBeRestarted() throws InterruptedException {
		JoglAnimator animator = new JoglAnimator(drawable);
		animator.start();
		assertTrue(displaysDuring(100) > 10);
		animator.setContinuousRendering(false);
		// Lets any display already under way end before the zero count starts.
		Thread.sleep(50);
		assertEquals(0, displaysDuring(100));
		int before = displays.get();
		animator.requestRendering();
		Thread.sleep(100);
		assertEquals(before + 1, displays.get());

		animator.stop();
		assertFalse(animator.isAnimating());
		animator.setContinuousRendering(true);
		// Turning continuous rendering back on while stopped must not display anything; only start
		// brings displays back.
		assertEquals(0, displaysDuring(50));
		animator.start();
		assertTrue(displaysDuring(100) > 10);
		animator.remove(drawable);
		// Gives the animator time to drop the drawable before counting.
		Thread.sleep(20);
		assertEquals(0, displaysDuring(100));
		animator.stop();
	}
}
