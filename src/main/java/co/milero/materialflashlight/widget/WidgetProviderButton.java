/*
 * Draws one button on every placed widget; a tap on it sends this receiver an explicit toggle
 * broadcast, which flips the shared light. onUpdate binds the button, and onReceive injects the
 * fields, lets AppWidgetProvider handle its standard actions, then handles the toggle.
 */
package co.milero.materialflashlight.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import co.brains.materialflashlight.R;

import core.AppRouter;

import dagger.android.AndroidInjection;

import flash.FlashController;

import settings.Preferences;

/**
 * Home-screen widget: one button that toggles the light.
 */
public class WidgetProviderButton extends AppWidgetProvider {
    static final String ACTION_TOGGLE = "co.milero.materialflashlight.widget.TOGGLE";

    AppRouter appRouter;
    Preferences preferences;
    FlashController flashController;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection comes first because the toggle below needs appRouter, and the system makes a
        // new receiver for each broadcast, so the fields start empty every time.
        AndroidInjection.inject(this, context);
        super.onReceive(context, intent);
        if (ACTION_TOGGLE.equals(intent.getAction())) {
            appRouter.toggle();
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent toggle = new Intent(context, WidgetProviderButton.class).setAction(ACTION_TOGGLE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_button);
        // The same request code and intent give the same PendingIntent on every update, and
        // FLAG_IMMUTABLE stops senders from altering the intent.
        views.setOnClickPendingIntent(R.id.btnWidget,
                PendingIntent.getBroadcast(context, 0, toggle, PendingIntent.FLAG_IMMUTABLE));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
