package net.zalrefen.launcher;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.Logger;
import net.norrilor.home.HomeActivity;

/**
 * Home-screen widget whose only job is to open HomeActivity with action 4097 when tapped; every
 * other callback just defers to the base class and logs.
 */
public class LauncherWidgetProvider extends AppWidgetProvider {


    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Logger.debugAll("LauncherWidgets", "===onRestored=====");
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Logger.debugAll("LauncherWidgets", "===onReceive=====");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.debugAll("LauncherWidgets", "===onUpdate=====");
        Intent intent = new Intent(context, HomeActivity.class);
        
        // HomeActivity reads this extra to tell a widget tap apart from a normal launch.
        intent.putExtra("action", 4097);
        // Request code 0 and FLAG_CANCEL_CURRENT mean each update replaces the previous pending
        // intent, so only the newest one stays valid; Android 12 and later also need the
        // mutability flag.
        final PendingIntent btnIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.b2);
        rv.setOnClickPendingIntent(R.id.kz, btnIntent);
        // Updates every instance of this provider at once rather than looping over appWidgetIds,
        // so all placed widgets share the same views.
        ComponentName mwidget = new ComponentName(context, LauncherWidgetProvider.class);
        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
        mAppWidgetManager.updateAppWidget(mwidget, rv);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Logger.debugAll("LauncherWidgets", "===onAppWidgetOptionsChanged=====");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // The log text names onEnabled although this callback is onDeleted.
        Logger.debugAll("LauncherWidgets", "===onEnabled=====");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // The log text names onRestored although this callback is onEnabled.
        Logger.debugAll("LauncherWidgets", "===onRestored=====");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Logger.debugAll("LauncherWidgets", "===onDisabled=====");
    }


}
