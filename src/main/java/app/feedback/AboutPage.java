/*
 * Supplies the content of the about screen. The content, title and summary come from the
 * interface's default implementations. The library rows are the social items, and the contributor
 * list is fixed at two entries. The status bar style follows the current theme. The repository
 * entry is an action that opens the project page inside the app's fragment container.
 */
package app.feedback;

import android.app.Activity;
import android.content.Context;

import app.social.SocialUtils;

import app.common2.GlobalCustomKt;

import app.extensions.ResourceUtils;

import utils.ScreenUtils;

import about.AboutSpec;

import me.drarebex.leafnote.R;

import me.drarebex.leafnote.theme.ThemeUtils;

import app.rows.NestedRow;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AboutPage implements AboutSpec.Page {

    @NotNull
    @Override
    public CharSequence getContent() {
        return AboutSpec.Page.DefaultImpls.getContent(this);
    }

    @NotNull
    @Override
    public CharSequence getTitle() {
        return AboutSpec.Page.DefaultImpls.getTitle(this);
    }

    @NotNull
    @Override
    public CharSequence getSummary() {
        return AboutSpec.Page.DefaultImpls.getSummary(this);
    }

    /**
     * 关于界面其他功能
     */
    @NotNull
    @Override
    public List<NestedRow> getLibraries(@NotNull Context context) {
        return SocialUtils.INSTANCE.getSocialItems(context);
    }

    /**
     * 获取贡献者信息
     */
    @NotNull
    @Override
    public List<AboutSpec.Contributor> getContributors(@NotNull Context context) {
        // Each contributor uses Kotlin's default-argument constructor form. The mask 6 (binary
        // 110) marks the second and third parameters as defaulted, so only the display text is
        // actually supplied, and the trailing null fills the marker slot.
        return CollectionsKt.listOf(new AboutSpec.Contributor[]{
                new AboutSpec.Contributor("- Русский: Anna Sample", null, null, 6, null),
                new AboutSpec.Contributor("- 中文繁體: ExampleUser & SampleUser", null, null, 6, null)
        });
    }

    /**
     * 设置关于界面的顶部状态栏颜色
     */
    @Override
    public void applyStatusBarTheme(@NotNull Activity activity) {
        // The boolean passed is the inverse of isDarkTheme: a dark theme gets false and a light
        // theme gets true.
        if (ThemeUtils.Companion.getInstance().getTheme().isDarkTheme()) {
            ScreenUtils.setLightStatusBar(activity, false);
        } else {
            ScreenUtils.setLightStatusBar(activity, true);
        }
    }

    /**
     * 关于页面的开源项目跳转链接
     */
    @NotNull
    @Override
    public Function0<Unit> getRepositoryAction(@NotNull final Context context) {
        // Nothing opens here; the returned function only opens the page when the caller invokes
        // it, and it returns Unit.INSTANCE to satisfy the Function0 contract.
        return new Function0<Unit>() {
            @Override
            public Unit invoke() {
                GlobalCustomKt.openFragmentContainer(context, "https://repo.example/notes/community", ResourceUtils.getString(R.string.stringIdRepository));
                return Unit.INSTANCE;
            }
        };
    }
}
