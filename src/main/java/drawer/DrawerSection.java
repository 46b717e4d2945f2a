package drawer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import adapter.factory.AdapterFactory;
import app.notes.repo.NotesRepo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.SortableItem;
import me.drarebex.leafnote.view.MainActivity;

/**
 * The drawer's sections: the top folders of the data source, one row each; a click hands the
 * row's index to the callback. The list is read once and kept until {@link #refresh()} (the data
 * source changed).
 */
public final class DrawerSection {

    @Nullable
    private static List<SortableItem> sections;

    private DrawerSection() {
    }

    /** A row of the drawer's section list: 1 holds the format options, 2 the section list. */
    public static final class SectionItem {
        private final int type;

        public SectionItem(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static void bindSectionList(@NotNull MainActivity activity, @NotNull RecyclerView list, @NotNull Function1<? super Integer, Unit> callback) {
        BaseQuickAdapter<SortableItem, BaseViewHolder> adapter = AdapterFactory.createAdapter(setup -> {
            setup.withType(SortableItem.class, R.layout.layoutSortableItem, new SectionRowTypeConfigurator(callback));
            return Unit.INSTANCE;
        });
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setNewData(getSections());
    }

    /** Drops the kept sections, so the next bind reads them from the new data source. */
    public static void refresh() {
        sections = null;
    }

    @NotNull
    private static List<SortableItem> getSections() {
        List<SortableItem> items = sections;
        if (items == null) {
            items = new ArrayList<>();
            List<Folder> folders = NotesRepo.Companion.getInstance().listSubFolders(NotesRepo.Companion.getInstance().getCurrentFolder().getPath());
            for (int i = 0; i < folders.size(); i++) {
                Folder folder = folders.get(i);
                items.add(new SortableItem(i, folder.getName(), R.drawable.ic_folder, false, 0, folder.getPath()));
            }
            sections = items;
        }
        return items;
    }
}
