/*
 * Wires the data binding runtime for a module that defines no binding layouts of its own.
 * collectDependencies hands lookups on to the base adapters mapper. Both getDataBinder overloads
 * return null after an optional tag check. getLayoutId and convertBrIdToString read the static
 * tables in the nested classes.
 */
package me.drarebex.vmlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.List;

@SuppressWarnings({"unchecked","deprecation"})
public class DataBinderMapperImpl extends DataBinderMapper {
  // Layouts whose root view must carry a tag; none are registered in this module
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    java.util.ArrayList<DataBinderMapper> result = new java.util.ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedLayoutId) {
    return ViewNames.names.get(localizedLayoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId) {
    // SparseIntArray.get returns 0 for a missing key, so the check only fires for ids stored in
    // LAYOUT_IDS with a positive value.
    if (LAYOUT_IDS.get(localizedLayoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Null means this mapper supplies no binding for the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int localizedLayoutId) {
    // A null or empty array skips the check, and only the first view's tag is examined.
    if (views != null && views.length != 0 && LAYOUT_IDS.get(localizedLayoutId) > 0
        && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String name) {
    if (name == null) {
      return 0;
    }
    Integer tmpInt = ViewIdLookup.nameToId.get(name);
    // A missing name yields 0 rather than a null that would fail on unboxing.
    return (tmpInt != null) ? tmpInt : 0;
  }

  public static class ViewIdLookup {
    public static final java.util.HashMap<String,Integer> nameToId = new java.util.HashMap<String, Integer>(0);
  }

  public static class ViewNames {
    public static final android.util.SparseArray<String> names = new android.util.SparseArray<String>(1);
    static {
      // Only id 0 resolves, to "_all"; for any other id SparseArray.get returns null.
      names.put(0, "_all");
    }
  }
}
