package com.telbevel.GameEngine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that updates and draws particles, destroying each one once it should die.
 */
public class ParticleManager {

	private static ParticleManager instance = null;

	List<Particle> particles = new ArrayList<Particle>();

	List<Particle> deadParticles = new ArrayList<Particle>();

	protected ParticleManager() {
	}

	public static ParticleManager getInstance() {
		if (instance == null) {
			instance = new ParticleManager();
		}
		return instance;
	}

	public void addParticle(Particle particle) {
		particles.add(particle);
	}

	/**
	 * Dead particles are collected first and destroyed and removed afterwards, never while the
	 * list is being iterated.
	 */
	public void update() {
		for (Particle particle : particles) {
			particle.update();
			if (particle.shouldDie()) {
				deadParticles.add(particle);
			}
		}
		for (Particle particle : deadParticles) {
			particle.destroy();
			particles.remove(particle);
		}
		deadParticles.clear();
	}

	public void draw(SpriteBatch spriteBatch) {
		for (Particle particle : particles) {
			particle.draw(spriteBatch);
		}
	}

	/**
	 * Destroys every particle's body before emptying the list, since the world outlives a level.
	 */
	public void clear() {
		for (Particle particle : particles) {
			particle.destroy();
		}
		particles.clear();
	}
}
