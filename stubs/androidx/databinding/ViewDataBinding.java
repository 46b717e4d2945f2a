/*
 * Stand-in for androidx.databinding:databinding-runtime (served only from Google's repository):
 * the base type that DataBinderMapper.getDataBinder returns.
 */
package androidx.databinding;

public abstract class ViewDataBinding {
}
