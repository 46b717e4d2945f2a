package app.dispatch;

import v4.Event;

/**
 * @概要 イベントをテキストに変換するフォーマッタ。
 */
public interface TextFormatter {
    /**
     * 与えられたイベントをテキストにフォーマットします。
     * @param event 変換対象イベント
     */
    String format(Event event);

    /**
     * 与えられたイベントをテキスト化して引数の Appendable に追加します。
     */
    void formatTo(Event event, Appendable out);
}
