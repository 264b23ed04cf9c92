/*
 * Callbacks that LifeCycleActivity calls with itself as the argument, after its own onCreate,
 * onDestroy, onStart and onStop.
 */
package com.vallevia.shellphotoframes.crop;

public interface LifeCycleListener {

	void onActivityCreated ( LifeCycleActivity activity );

	void onActivityDestroyed ( LifeCycleActivity activity );

	void onActivityStarted ( LifeCycleActivity activity );

	void onActivityStopped ( LifeCycleActivity activity );

}
