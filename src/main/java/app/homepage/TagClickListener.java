/*
 * Handles a click on a tag's TextView by logging a tracking event and sending the activity to the
 * notes view for the tag captured at construction. The clicked TextView is only null-checked; the
 * tag comes from the field, not from the view.
 */
package app.homepage;

import android.widget.TextView;

import me.drarebex.leafnote.model.NoteTag;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.view.homepage.NotesFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import app.config.TrackManager;

import org.jetbrains.annotations.NotNull;

public final class TagClickListener extends Lambda<Unit> implements Function1<TextView, Unit> {

    public final MainActivity activity;
    public final NoteTag tag;

    public TagClickListener(MainActivity activity, NoteTag tag) {
        super(1);
        this.activity = activity;
        this.tag = tag;
    }

    public final void onClick(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "it");
        TrackManager.INSTANCE.trackLegacy("tags_item_click");
        // The builder block passed to navigateToTag does nothing and returns Unit, so it adds no
        // extra configuration to the navigation.
        NotesFragment.navigateToTag(this.activity, this.tag, builder -> Unit.INSTANCE);
    }

    @Override
    public Unit invoke(TextView textView) {
        onClick(textView);
        return Unit.INSTANCE;
    }
}
