/*
 * Base home-screen widget provider whose onUpdate and option-change callbacks both funnel into
 * updateWidget. updateWidget reads the widget's minimum size and builds four MainActivity
 * PendingIntents (launch, add, capture, search) keyed by view id. It then asks the subclass's
 * buildRemoteViews for the layout and pushes the result to AppWidgetManager. Each intent carries
 * the widget id as an "appWidgetId" extra and also uses it as the request code.
 */
package app.widget2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RemoteViews;

import nullability.NotNull;
import nullability.Nullable;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import app.common2.GlobalCustomKt;

import logging.LogUtils;

/**
 * the widget's provider
 */
public abstract class NoteWidgetProvider extends AppWidgetProvider {

    /**
     * A resize changes the min width and height options, so only this widget is rebuilt.
     * newOptions goes unused because updateWidget rereads the options from the manager.
     */
    @Override
    public void onAppWidgetOptionsChanged(@NotNull Context context, @NotNull AppWidgetManager appWidgetManager, int appWidgetId, @Nullable Bundle newOptions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        updateWidget(context, appWidgetManager, appWidgetId);
    }

    @Override
    public void onUpdate(@NotNull Context context, @NotNull AppWidgetManager appWidgetManager, @NotNull int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        // getClass() yields the concrete subclass, so the manager returns only the ids bound to
        // that provider, not those passed in.
        ComponentName provider = new ComponentName(context, this.getClass());
        int[] appWidgetIdsArray = appWidgetManager.getAppWidgetIds(provider);
        // Throws NullPointerException if the manager returned no array, before the loop would
        // dereference it.
        Intrinsics.checkNotNull(appWidgetIdsArray);
        for (int widgetId : appWidgetIdsArray) {
            LogUtils.d("WidgetProvider onUpdate() widget " + widgetId);
            updateWidget(context, appWidgetManager, widgetId);
        }
        // The base callback runs only after every widget has been redrawn.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * The four create*Intent methods differ only in their action string. Using appWidgetId as the
     * request code keeps each widget's PendingIntent distinct, since extras alone do not make two
     * PendingIntents differ.
     */
    public final PendingIntent createCaptureIntent(Context context, int appWidgetId) {
        Intent addNote = new Intent(context, MainActivity.class);
        addNote.setAction("com.example.leafnote.appwidget.CAPTURE");
        addNote.putExtra("appWidgetId", appWidgetId);
        return PendingIntent.getActivity(context, appWidgetId, addNote, GlobalCustomKt.getNewTaskFlags());
    }

    public final PendingIntent createAddIntent(Context context, int appWidgetId) {
        Intent addNote = new Intent(context, MainActivity.class);
        addNote.setAction("com.example.leafnote.appwidget.ADD");
        addNote.putExtra("appWidgetId", appWidgetId);
        return PendingIntent.getActivity(context, appWidgetId, addNote, GlobalCustomKt.getNewTaskFlags());
    }

    public final PendingIntent createLaunchIntent(Context context, int appWidgetId) {
        Intent addNote = new Intent(context, MainActivity.class);
        addNote.setAction("com.example.leafnote.appwidget.LAUNCH");
        addNote.putExtra("appWidgetId", appWidgetId);
        return PendingIntent.getActivity(context, appWidgetId, addNote, GlobalCustomKt.getNewTaskFlags());
    }

    public final PendingIntent createSearchIntent(Context context, int appWidgetId) {
        Intent addNote = new Intent(context, MainActivity.class);
        addNote.setAction("com.example.leafnote.appwidget.SEARCH");
        addNote.putExtra("appWidgetId", appWidgetId);
        return PendingIntent.getActivity(context, appWidgetId, addNote, GlobalCustomKt.getNewTaskFlags());
    }

    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Example: a min height of 100 gives isSingleRow true and 110 gives false. A missing key
        // reads as 0, so it also counts as compact.
        Bundle bundle = appWidgetManager.getAppWidgetOptions(appWidgetId);
        // A widget smaller than 110 in a dimension gets the compact layout for it
        boolean isSingleRow = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) < 110;
        boolean isSingleColumn = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) < 110;
        // Maps each widget view id to the intent it should fire; the subclass decides how to
        // attach them.
        SparseArray<PendingIntent> pendingIntents = new SparseArray<>();
        pendingIntents.put(R.id.widget_launch, createLaunchIntent(context, appWidgetId));
        pendingIntents.put(R.id.widget_add, createAddIntent(context, appWidgetId));
        pendingIntents.put(R.id.widget_capture, createCaptureIntent(context, appWidgetId));
        pendingIntents.put(R.id.widget_search, createSearchIntent(context, appWidgetId));
        // The column flag comes before the row flag, matching the order in buildRemoteViews'
        // signature.
        RemoteViews views = buildRemoteViews(context, appWidgetId,
                isSingleColumn,
                isSingleRow,
                pendingIntents);
        // Replaces the whole view tree of this widget id with the newly built RemoteViews.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Subclasses build the layout from the two compact flags and the intents keyed by
     * R.id.widget_launch, widget_add, widget_capture and widget_search.
     */
    @NotNull
    public abstract RemoteViews buildRemoteViews(@NotNull Context context,
                                                 int appWidgetId,
                                                 boolean isSingleColumn,
                                                 boolean isSingleRow,
                                                 @NotNull SparseArray<PendingIntent> pendingIntents);
}
