package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.extensions.ResourceUtils;
import app.extensions.ViewClickKt;


import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogSearchConfigurationBinding;
import me.drarebex.leafnote.manager.SearchManager;

import org.jetbrains.annotations.NotNull;

import app.homepage.NoteListManager;

import folders.FolderPathFormatter;

/**
 * Edits the current search configuration object directly. Callers check hasChanges after closing.
 */
public final class SearchConfigDialog extends BindingDialog<DialogSearchConfigurationBinding> {
    @NotNull
    public final FragmentManager fragmentManager;
    public boolean changed;
    @NotNull
    public final SearchManager.Configuration configuration;
    @NotNull
    public final String originalFolder;

    public SearchConfigDialog(@NotNull FragmentManager fragmentManager) {
        super();
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        this.fragmentManager = fragmentManager;
        this.configuration = SearchManager.getCurrentConfiguration();
        // Snapshot of the configuration JSON taken at construction, compared in hasChanges.
        this.originalFolder = SearchManager.getConfigurationJson();
    }

    public static final void onTitleOnlyChanged$lambda$0(SearchConfigDialog this$0, CompoundButton $noName_0, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($noName_0, "<anonymous parameter 0>");
        // Writes to the configuration without setting changed. Only the JSON comparison in
        // hasChanges can see this edit.
        this$0.configuration.setTitleOnly(isChecked);
    }

    public static final void onIgnoreCaseChanged$lambda$1(SearchConfigDialog this$0, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(buttonView, "<anonymous parameter 0>");
        this$0.configuration.setIgnoreCase(isChecked);
    }

    @Override
    public void onViewCreated(@NotNull Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        ((DialogSearchConfigurationBinding)this.getBinding()).cbCase.setChecked(this.configuration.getIgnoreCase());
        ((DialogSearchConfigurationBinding)this.getBinding()).cbCase.setOnCheckedChangeListener((compoundButton,b) -> {
            SearchConfigDialog.onIgnoreCaseChanged$lambda$1(this, compoundButton, b);
        });
        ((DialogSearchConfigurationBinding)this.getBinding()).cbTitleOnly.setChecked(this.configuration.getTitleOnly());
        ((DialogSearchConfigurationBinding)this.getBinding()).cbTitleOnly.setOnCheckedChangeListener((compoundButton,b) -> {
            SearchConfigDialog.onTitleOnlyChanged$lambda$0(this, compoundButton, b);
        });

        LinearLayout llFolder = ((DialogSearchConfigurationBinding)this.getBinding()).llFolder;
        Intrinsics.checkNotNullExpressionValue(llFolder, "llFolder");
        ViewClickKt.setOnClick(llFolder, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            NoteListManager.showFolderSelector(ctx, fragmentManager, ResourceUtils.getString(R.string.stringIdSelectSearchFolder), folder -> {
                Intrinsics.checkNotNullParameter(folder, "it");
                // Marks changed even if the same folder is picked again.
                this.configuration.setSearchFolder(folder.getPath());
                this.updateFolderLabel();
                this.changed = true;
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        // Shows the current folder when the dialog opens, before any selection.
        this.updateFolderLabel();
    }

    public final void updateFolderLabel() {
        TextView textView = ((DialogSearchConfigurationBinding)this.getBinding()).tvFolder;
        String folder;
        // A null or empty folder shows the "no search folder" text instead of a path.
        if (TextUtils.isEmpty(this.configuration.getSearchFolder())) {
            folder = ResourceUtils.getString(R.string.stringIdNoSearchFolder);
        } else {
            String searchFolder = this.configuration.getSearchFolder();
            if (searchFolder == null) {
                searchFolder = "";
            }

            folder = FolderPathFormatter.format(searchFolder);
        }
        textView.setText(folder);
    }

    public final boolean hasChanges() {
        // True if a folder was picked here or the configuration JSON no longer matches the
        // snapshot.
        return this.changed || !Intrinsics.areEqual(this.originalFolder, SearchManager.getConfigurationJson());
    }

}
