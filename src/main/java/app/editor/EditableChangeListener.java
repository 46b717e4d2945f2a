package app.editor;

import android.text.Editable;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations answer through replaceCallback, since this method returns nothing.
 */
public interface EditableChangeListener {

    /**
     * 编辑器改变回调
     * @param editable 原始编辑器值
     * @param content 插入的内容
     * @param start 插入编辑器开始下标
     * @param replaceCallback 返回新的InputText
     */
    void onTextChanged(@NotNull Editable editable, @NotNull CharSequence content, int start, @NotNull ReplaceCallback replaceCallback);

}
