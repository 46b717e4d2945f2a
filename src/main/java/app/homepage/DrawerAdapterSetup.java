/*
 * Registers every drawer row type on the adapter being built. Each addType call maps a
 * DrawerManager item class to its layout resource and to a configurator that is run on that type's
 * builder. Configurators such as TagItemTypeConfigurator and HeaderTypeConfigurator in turn
 * install binders and click handlers that keep the references passed to them here.
 */
package app.homepage;

import com.chad.library.adapter.base.BaseViewHolder;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.xadapter.adapter.AdapterSetup;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DrawerAdapterSetup extends Lambda implements Function1 {
    /**
     * Passed on to each configurator whose rows call back into the activity, for example to
     * navigate or to handle a header click.
     */
    public final MainActivity $activity;
    /**
     * Passed on to configurators whose rows use DrawerManager helpers, such as
     * access$createBackground for row backgrounds or access$openTagEditor for title clicks.
     */
    public final DrawerManager $drawerManager;

    public DrawerAdapterSetup(MainActivity mainActivity, DrawerManager drawerManager) {
        super(1);
        this.$activity = mainActivity;
        this.$drawerManager = drawerManager;
    }

    public final void setup(@NotNull AdapterSetup<DrawerManager.DrawerItem, BaseViewHolder> createAdapter) {
        Intrinsics.checkNotNullParameter(createAdapter, "$this$createAdapter");
        createAdapter.addType(DrawerManager.PremiumItem.class, R.layout.item_drawer_premium, new ShowTypeRegistrar(this.$activity));
        createAdapter.addType(DrawerManager.SpacerItem.class, R.layout.item_drawer_spacer, new BackgroundTypeRegistrar(this.$drawerManager));
        createAdapter.addType(DrawerManager.TitleItem.class, R.layout.item_drawer_title, new TextTypeRegistrar(this.$drawerManager));
        createAdapter.addType(DrawerManager.TitledItem.class, R.layout.item_drawer_titled, new NoteTagRegistrar(this.$drawerManager, this.$activity));
        createAdapter.addType(DrawerManager.TagsItem.class, R.layout.item_drawer_tags, new NestedListRegistrar(this.$drawerManager));
        // NoteTagItem reuses the item_drawer_tags layout registered just above for TagsItem, so
        // both row types inflate the same views. TagItemBinder expects tag_head, tag_flow and
        // tv_title to exist in that layout.
        createAdapter.addType(DrawerManager.NoteTagItem.class, R.layout.item_drawer_tags, new TagItemTypeConfigurator(this.$drawerManager, this.$activity));
        createAdapter.addType(DrawerManager.BlankItem.class, R.layout.item_drawer_blank, new HeaderTypeConfigurator(this.$drawerManager, this.$activity));
        createAdapter.addType(DrawerManager.ActivitiesItem.class, R.layout.item_drawer_activities, new ActivityMapTypeConfigurator(this.$activity));
    }

    @Override
    public Object invoke(Object o) {
        setup((AdapterSetup) o);
        return Unit.INSTANCE;
    }
}
