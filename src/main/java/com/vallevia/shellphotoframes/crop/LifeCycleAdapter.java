/*
 * Implements every LifeCycleListener callback with an empty body, so a subclass overrides only the
 * lifecycle events it needs.
 */
package com.vallevia.shellphotoframes.crop;

public class LifeCycleAdapter implements LifeCycleListener {

	@Override
	public void onActivityCreated ( LifeCycleActivity activity ) {

	}

	@Override
	public void onActivityDestroyed ( LifeCycleActivity activity ) {

	}

	@Override
	public void onActivityStarted ( LifeCycleActivity activity ) {

	}

	@Override
	public void onActivityStopped ( LifeCycleActivity activity ) {

	}
}
