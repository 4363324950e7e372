/*
 * A permanent 100x100 sprite centred on (x, y), chosen at random from the "blood-1" to "blood-8"
 * images.
 */
package com.telbevel.Tetragon.Entities;

import com.telbevel.GameEngine.PermanentSprite;

import java.util.Random;

public class BloodStain extends PermanentSprite {
	
	static Random random = new Random();

	public BloodStain(int x, int y){
		super("data/sprites/pack", "blood-" + (random.nextInt(8) + 1), x - 50, y - 50, 100, 100);
		
	}

}
