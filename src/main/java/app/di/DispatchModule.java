/*
 * Supplies the scheduler of the light modes; every get returns AndroidSchedulers.mainThread(), so
 * all flash steps run on the main looper.
 */
package app.di;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Provider;

/**
 * The light modes time their flashes on the main thread, where the screens and the camera torch
 * are driven too.
 */
public final class DispatchModule {
	public static Provider<Scheduler> provideDispatcher() {
		return AndroidSchedulers::mainThread;
	}
}
