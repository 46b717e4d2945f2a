package app.dispatch;

import v4.Event;

/**
 * @概要 {@link Event} を扱うインターフェース。
 */
public interface EventDispatcher {
    /**
     * このインターフェースが扱うイベント型を返します。
     */
    java.util.Set<Class<? extends Event>> getEventTypes();

    /**
     * イベントを処理します。
     * @param event 処理対象のイベント
     */
    void dispatch(Event event);
}
