/*
 * Abstract callback that receives a URL string; subclasses decide what a call does with it.
 */
package com.telbevel.GameEngine;

public abstract class UrlCall {
	public abstract void call(String url);
}
