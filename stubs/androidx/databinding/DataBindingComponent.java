/*
 * Stand-in for androidx.databinding:databinding-runtime (served only from Google's repository):
 * the component passed to binding mappers.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
