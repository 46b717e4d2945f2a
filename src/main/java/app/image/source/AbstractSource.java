/*
 * Base image source that keeps the wrapped input in a public final field.
 */
package app.image.source;

public abstract class AbstractSource<T> implements ImageSource<T> {
    public final T source;

    public AbstractSource(T source) {
        this.source = source;
    }
}
