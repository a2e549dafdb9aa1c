/*
 * A data binding mapper with no layouts of its own. Its tag table and layout id table are both
 * empty, so getDataBinder returns null, getLayoutId returns 0 and convertBrIdToString returns
 * null. The only lookup work is handed to the base adapters mapper named in collectDependencies.
 */
package com.canhub.cropper;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Empty, so get(indexes) returns the SparseIntArray default of 0, and the "must have a tag"
    * checks below never throw.
    */
   private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

   @Override
   public List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> result = new ArrayList<>(1);
      // Lookups this mapper cannot answer are left to the listed dependency, here the base
      // adapters mapper.
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int indexes) {
      if (tagRequiredLayouts.get(indexes) > 0 && view.getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }

      return null;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int indexes) {
      // Checks that views is non-null and non-empty before reading views[0], so a null or empty
      // array just yields null.
      if (views != null && views.length != 0 && tagRequiredLayouts.get(indexes) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }

      return null;
   }

   @Override
   public int getLayoutId(String tag) {
      // A null tag yields 0 without touching the map; a tag missing from the map also yields 0.
      if (tag == null) {
         return 0;
      } else {
         Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
         return tmpVal != null ? tmpVal : 0;
      }
   }

   /**
    * The holder class delays building the map until the first getLayoutId call that reaches it.
    */
   private static class LayoutIdHolder {
      static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
   }

   @Override
   public String convertBrIdToString(int localId) {
      return null;
   }
}
