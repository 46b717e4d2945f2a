/*
 * Binds a DrawerSection.SectionItem into a section view that holds a nested RecyclerView, choosing
 * the list content by item type. Type 1 fills the list with format options through
 * EditorPanelManager and formatCallback. Type 2 fills it with the section list through
 * DrawerSection and sectionCallback. Any other type leaves the list as it was. The activity and
 * both callbacks are captured at construction and passed on unchanged on every bind.
 */
package drawer;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.view.MainActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.lorvara.EditorPanelManager;
import app.resources3.ResourceIds;

public final class DrawerSectionItemBinder extends Lambda implements Function2 {
    public final Function1<Integer, Unit> $formatCallback;
    public final MainActivity $mainActivity;
    public final Function1<Integer, Unit> $sectionCallback;

    public DrawerSectionItemBinder(MainActivity mainActivity, Function1<? super Integer, Unit> formatCallback, Function1<? super Integer, Unit> sectionCallback) {
        super(2);
        this.$mainActivity = mainActivity;
        this.$formatCallback = (Function1<Integer, Unit>) formatCallback;
        this.$sectionCallback = (Function1<Integer, Unit>) sectionCallback;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        bindSection((BaseViewHolder) obj, (DrawerSection.SectionItem) obj2);
        return Unit.INSTANCE;
    }

    public final void bindSection(@NotNull BaseViewHolder helper, @NotNull DrawerSection.SectionItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        // setGone with false shows the empty slot and the header on every bind, whatever the
        // item's type.
        helper.setGone(ResourceIds.ResourceIds2.idSlotEmpty, false);
        helper.setGone(ResourceIds.ResourceIds2.idSlotHeader, false);
        RecyclerView list = (RecyclerView) helper.getView(ResourceIds.ResourceIds2.idSlotList);
        if (item.getType() == 1) {
            MainActivity mainActivity = this.$mainActivity;
            // Throws if the layout has no idSlotList view, before the list reaches
            // EditorPanelManager.
            Intrinsics.checkNotNull(list);
            EditorPanelManager.bindFormatOptions(mainActivity, list, this.$formatCallback);
            return;
        }
        if (item.getType() == 2) {
            MainActivity mainActivity2 = this.$mainActivity;
            Intrinsics.checkNotNull(list);
            DrawerSection.bindSectionList(mainActivity2, list, this.$sectionCallback);
        }
    }
}
