/*
 * Renders a list of TagItem objects as toggleable "# name" views in a FlowLayout and shows an
 * empty-state label only when the list is empty. Clicking a view flips checked on the very TagItem
 * held in tags, so getCheckedTagNames always reflects the current selection. addTag appends to the
 * same list passed to the constructor, so the caller sees new items too.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.drarebex.leafnote.databinding.DialogTagsPickContentBinding;
import me.drarebex.uix.widget.layout.FlowLayout;

import org.jetbrains.annotations.NotNull;


import app.image3.TagManager;

import app.extensions.ViewPropertiesKt;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

public final class TagsPickContent extends BindingDialog<DialogTagsPickContentBinding> {
    @NotNull
    public final List<TagItem> tags;

    public TagsPickContent(@NotNull List<TagItem> tags) {
        this.tags = tags;
    }

    @Override
    public void onAttach(@NotNull final Context ctx) {
        for (TagItem tagItem : this.tags) {
            getBinding().fl.addView(createTagView(ctx, tagItem));
        }
        AppCompatTextView appCompatTextView = getBinding().tvEmpty;
        // setGone(true) hides the label, so it is visible only for an empty list.
        ViewPropertiesKt.setGone(appCompatTextView, !this.tags.isEmpty());
    }

    public final void addTag(@NotNull final TagItem item) {
        FlowLayout flowLayout = getBinding().fl;
        Context context = flowLayout.getContext();
        flowLayout.addView(createTagView(context, item));
        // The list is updated before the label check, so adding the first tag hides the empty
        // text.
        this.tags.add(item);
        AppCompatTextView appCompatTextView = getBinding().tvEmpty;
        ViewPropertiesKt.setGone(appCompatTextView, !this.tags.isEmpty());
    }

    /**
     * The click handler captures this exact item, so toggling persists in the shared list without
     * any lookup.
     */
    public final View createTagView(final Context context, final TagItem item) {
        return TagManager.createTagView(context, "# " + item.getName(), item.getChecked(), new Function1<TextView, Unit>() {
            @Override
            public Unit invoke(TextView it) {
                // Toggle the tag and restyle its view
                item.setChecked(!item.getChecked());
                TagManager.applyTagStyle(context, it, item.getChecked());
                return Unit.INSTANCE;
            }
        });
    }

    /** Names of the checked tags, in list order. */
    @NotNull
    public final List<String> getCheckedTagNames() {
        Iterable<TagItem> iterable = this.tags;
        Collection<TagItem> checkedTags = new ArrayList<>();
        for (TagItem tagItem : iterable) {
            if (tagItem.getChecked()) {
                checkedTags.add(tagItem);
            }
        }
        // Presized to the number of checked tags; for [a checked, b unchecked, c checked] the
        // result is [a, c].
        Collection<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(checkedTags, 10));
        for (TagItem tagItem : checkedTags) {
            names.add(tagItem.getName());
        }
        return kotlin.collections.CollectionsKt.toList(names);
    }
}
