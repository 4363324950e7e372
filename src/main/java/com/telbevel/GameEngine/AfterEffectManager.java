/*
 * Keeps one lazily created list of after-effects and draws all of them, in the order they were
 * added, on each draw call. Effects stay in the list until removeEffect or clear is called. The
 * static clear() goes through getInstance(), so it creates the singleton if none exists yet.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class AfterEffectManager {
    private static AfterEffectManager instance = null;
    private List<AfterEffect> effects = new ArrayList<AfterEffect>();
   
   protected AfterEffectManager() {
      
   }
   
   public static AfterEffectManager getInstance() {
      if(instance == null) {
         instance = new AfterEffectManager();
      }
      return instance;
   }
   
   public static void clear() {
	   getInstance().effects.clear();
   }
  
  public void addEffect(AfterEffect effect) {
  	effects.add(effect);
  }
  
  public void removeEffect(AfterEffect effect) {
  	effects.remove(effect);
  }
  
  public void draw(SpriteBatch spriteBatch) {
	  for (AfterEffect effect : effects) {
		effect.draw(spriteBatch);
	  }
  }
}
