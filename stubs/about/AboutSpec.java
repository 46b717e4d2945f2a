// Stand-in for the UI library's description of its "about the project" page (not served): what
// the app's page class (an AboutSpec.Page, named in the "__arg_strategy__" argument of
// stylepage.StylePageFragment) shows there.
package about;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import app.rows.NestedRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AboutSpec {

    private AboutSpec() {
    }

    /** The page's texts, its rows (a tap starts the row's intent), its contributors and its repository link. */
    public interface Page {
        @NotNull
        CharSequence getContent();

        @NotNull
        CharSequence getTitle();

        @NotNull
        CharSequence getSummary();

        @NotNull
        List<NestedRow> getLibraries(@NotNull Context context);

        @NotNull
        List<Contributor> getContributors(@NotNull Context context);

        void applyStatusBarTheme(@NotNull Activity activity);

        @NotNull
        Function0<Unit> getRepositoryAction(@NotNull Context context);

        /** The texts' defaults: none. */
        final class DefaultImpls {
            private DefaultImpls() {
            }

            @NotNull
            public static CharSequence getContent(@NotNull Page page) {
                return "";
            }

            @NotNull
            public static CharSequence getTitle(@NotNull Page page) {
                return "";
            }

            @NotNull
            public static CharSequence getSummary(@NotNull Page page) {
                return "";
            }
        }
    }

    /** Someone credited on the page: the text shown, and optionally a link and an avatar. */
    public static final class Contributor {
        @NotNull
        public final String name;
        @Nullable
        public final String link;
        @Nullable
        public final String avatar;

        public Contributor(@NotNull String name, @Nullable String link, @Nullable String avatar) {
            this.name = name;
            this.link = link;
            this.avatar = avatar;
        }

        /** Kotlin's default-argument form: mask bit 2 leaves out the link, bit 4 the avatar. */
        public Contributor(@NotNull String name, @Nullable String link, @Nullable String avatar, int mask,
                           @Nullable DefaultConstructorMarker marker) {
            this(name, (mask & 2) != 0 ? null : link, (mask & 4) != 0 ? null : avatar);
        }
    }
}
