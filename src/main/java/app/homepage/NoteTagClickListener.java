/*
 * Handles a click on a drawer entry row by looking up the clicked item. If it is a
 * DrawerManager.TitledItem, the listener passes it, along with the activity and the position, to
 * the DrawerManager's click handling. Clicks on rows that hold any other item type are ignored.
 */
package app.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;

import me.drarebex.leafnote.view.MainActivity;

import org.jetbrains.annotations.NotNull;

public final class NoteTagClickListener extends Lambda<Unit> implements Function3<BaseQuickAdapter<?, ?>, View, Integer, Unit> {

    public final DrawerManager drawerManager;
    public final MainActivity activity;

    public NoteTagClickListener(DrawerManager drawerManager, MainActivity activity) {
        super(3);
        this.drawerManager = drawerManager;
        this.activity = activity;
    }

    public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");

        // The adapter looks up the item at the clicked position. The instanceof check also turns a
        // null result into a skipped click, because instanceof is false for null.
        Object item = adapter.getItem(position);
        DrawerManager.TitledItem titledItem = item instanceof DrawerManager.TitledItem ? (DrawerManager.TitledItem) item : null;
        if (titledItem != null) {
            DrawerManager.access$handleItemClick(this.drawerManager, this.activity, titledItem, position);
        }
    }

    @Override
    public Unit invoke(BaseQuickAdapter<?, ?> adapter, View view, Integer position) {
        onItemClick(adapter, view, position.intValue());
        return Unit.INSTANCE;
    }
}
