/*
 * Supplies FlashController; each get builds a new controller that times its modes on the scheduler
 * the dispatcher provider gives.
 */
package app.di;

import android.content.Context;

import flash.FlashController;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class StoreModule {
	public static Provider<FlashController> provideFlashController(final Provider<Context> context, final Provider<Scheduler> dispatcher) {
		return () -> new FlashController(dispatcher.get());
	}
}
