/*
 * Activity base that forwards its onCreate, onStart, onStop and onDestroy to registered listeners,
 * in registration order and each time after the superclass call.
 */
package com.vallevia.shellphotoframes.crop;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

abstract class LifeCycleActivity extends AppCompatActivity {

    private final ArrayList<LifeCycleListener> lifeCycleListeners = new ArrayList<>();

    public void addLifeCycleListener ( LifeCycleListener listener ) {

        // A listener already registered (by equals) is not added again, so no listener gets the
        // same event twice.
        if ( !lifeCycleListeners.contains( listener ) )
            lifeCycleListeners.add( listener );
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );

        // Only listeners registered before this point receive onActivityCreated; a callback must
        // not add or remove listeners, because the for-each iterator would then throw
        // ConcurrentModificationException.
        for ( LifeCycleListener listener : lifeCycleListeners ) {

            listener.onActivityCreated( this );
        }
    }

    @Override
    protected void onDestroy () {

        super.onDestroy();

        for ( LifeCycleListener listener : lifeCycleListeners ) {

            listener.onActivityDestroyed( this );
        }
    }

    @Override
    protected void onStart () {

        super.onStart();

        for ( LifeCycleListener listener : lifeCycleListeners ) {

            listener.onActivityStarted( this );
        }
    }

    @Override
    protected void onStop () {

        super.onStop();

        for ( LifeCycleListener listener : lifeCycleListeners ) {

            listener.onActivityStopped( this );
        }
    }

    public void removeLifeCycleListener ( LifeCycleListener listener ) {

        lifeCycleListeners.remove( listener );
    }
}
