/*
 * Bullets are removed in two phases. draw() puts each bullet whose shouldDie() is true into
 * deadBullets, and the next update() removes and destroys those bullets before updating the rest.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class BulletManager {
	   private static BulletManager instance = null;
	   protected List<Bullet> bullets = new ArrayList<Bullet>();
	   List<Bullet> deadBullets = new ArrayList<Bullet>();
	   
	   protected BulletManager() {
		   
	   }
	   
	   public static BulletManager getInstance() {
	      if(instance == null) {
	         instance = new BulletManager();
	      }
	      return instance;
	   }
	   
	   public void addBullet(Bullet bullet) {
		  bullets.add(bullet);
	   }
	   
	   public void update() {
		   // Removing here rather than during draw's loop avoids a
		   // ConcurrentModificationException. If draw runs twice between updates, a bullet can be
		   // queued twice, and then destroy() is called on it twice.
		   for (Bullet bullet : deadBullets) {
			   bullets.remove(bullet);
			   bullet.destroy();
		   }
		   deadBullets.clear();
		   
		   for (Bullet bullet : bullets) {
				bullet.update();
			}
	   }
	   
	   public void draw(SpriteBatch batch) {
		   for (Bullet bullet : bullets) {
			   bullet.draw(batch);
			   if (bullet.shouldDie()) {
				   deadBullets.add(bullet);
			   }
		   }
		   
	   } 
}
