/*
 * Binds a NoteTagItem row, which holds a group of note tags. The row gets a style background and
 * collapses to zero height when it is not selected. Its FlowLayout is then refilled with one tag
 * view per tag, each labelled with the tag's name and note count. Each tag view gets a
 * TagClickListener for its own tag, and the tag_head view and the flow are hidden when the item
 * has no tags.
 */
package app.homepage;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import app.extensions.ViewPropertiesKt;
import app.image3.TagManager;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.NoteTag;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.uix.widget.layout.FlowLayout;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({"SMAP\nDrawerManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DrawerManager.kt\nme/drarebex/leafnote/manager/homepage/impl/DrawerManager$createHomePageAdapter$1$6$1\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,471:1\n1855#2,2:472\n*S KotlinDebug\n*F\n+ 1 DrawerManager.kt\nme/drarebex/leafnote/manager/homepage/impl/DrawerManager$createHomePageAdapter$1$6$1\n*L\n307#1:472,2\n*E\n"})
public final class TagItemBinder extends Lambda implements Function2 {
    public final DrawerManager $drawerManager;
    public final MainActivity $activity;

    public TagItemBinder(DrawerManager drawerManager, MainActivity mainActivity) {
        super(2);
        this.$drawerManager = drawerManager;
        this.$activity = mainActivity;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        bind((BaseViewHolder) o, (DrawerManager.NoteTagItem) o1);
        return Unit.INSTANCE;
    }

    public final void bind(@NotNull BaseViewHolder helper, @NotNull DrawerManager.NoteTagItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        helper.itemView.setBackground(DrawerManager.access$createBackground(this.$drawerManager, item.getStyle()));
        View view = helper.itemView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Collapsed items get zero height, expanded ones wrap their content (-2).
        layoutParams.height = item.isSelected() ? -2 : 0;
        // Assigning the params back makes the view lay itself out again with the new height.
        // Editing the height in place alone would not trigger that.
        view.setLayoutParams(layoutParams);
        final View headView = helper.getView(R.id.tag_head);
        ViewGroup textView = (FlowLayout) helper.getView(R.id.tag_flow);
        // Clearing first matters because rows are reused. Without it, tags from the previously
        // bound item would stay in the flow, and the new ones would be appended after them.
        textView.removeAllViews();
        MainActivity mainActivity = this.$activity;
        for (final NoteTag noteTag : item.getTags()) {
            // For a tag named work with 3 notes, the label reads "# work(3)". Each listener is
            // built with its own noteTag, so every view in the flow refers to a different tag.
            View customTagView = TagManager.createTagView(mainActivity, new StringBuilder("# ").append(noteTag.getName()).append('(').append(noteTag.getNotes().size()).append(')').toString(), false, new TagClickListener(mainActivity, noteTag));
            textView.addView(customTagView);
        }
        Intrinsics.checkNotNull(textView);
        // Visibility is set after the loop. An empty tag list therefore leaves an empty flow that
        // is hidden rather than shown blank, and the header view follows the same test.
        ViewPropertiesKt.setVisible(textView, !item.getTags().isEmpty());
        Intrinsics.checkNotNull(headView);
        ViewPropertiesKt.setVisible(headView, !item.getTags().isEmpty());
    }
}
