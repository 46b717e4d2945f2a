package app.editor.input;

import android.widget.EditText;

import org.jetbrains.annotations.NotNull;

/**
 * Extra values arrive in objects; it is an empty array when the caller passes none.
 */
public interface EditInputCallback {

    /**
     * 替换参数
     * @param start 插入的下标
     * @param replacement 需要替换的部分
     * @param count 需要替换的部分长度
     * @param before 需要替换的位置
     * @param after 替换后的值
     * @param editText 编辑器组件
     * @param objects 其他参数
     */
    void onReplace(int start, @NotNull String replacement, int count, int before, @NotNull String after, @NotNull EditText editText, @NotNull Object... objects);
}
