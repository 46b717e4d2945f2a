/*
 * Sets a NoteTag row's tv_title text to a hash mark, the tag name and its note count in
 * parentheses. This is the same label format TagItemBinder builds for its tag views. The binder
 * keeps no state, so its INSTANCE can be reused.
 */
package app.homepage;

import com.chad.library.adapter.base.BaseViewHolder;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.NoteTag;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TagNameBinder extends Lambda implements Function2 {
    public static final TagNameBinder INSTANCE = new TagNameBinder();

    public TagNameBinder() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        bind((BaseViewHolder) o, (NoteTag) o1);
        return Unit.INSTANCE;
    }

    public final void bind(@NotNull BaseViewHolder helper, @NotNull NoteTag tag) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(tag, "tag");
        // For a tag named ideas with 12 notes, the title becomes "# ideas(12)", and a tag with an
        // empty notes list shows "(0)".
        helper.setText(R.id.tv_title, new StringBuilder("# ").append(tag.getName()).append('(').append(tag.getNotes().size()).append(')').toString());
    }
}
