/*
 * Data binding mapper for this module that only adds the base adapters mapper as a dependency. Its
 * own tables are empty, so every lookup either returns null or 0.
 */
package com.zenvaro.navigation;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the base adapters mapper so data binding also searches it.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                                                 int layoutId) {

        // A positive entry for the layout means the root view must carry a tag. Without an entry
        // the tag is not checked and the method returns null.
        if(viewTypeIds.get(layoutId) > 0)
        {
            Object tag = view.getTag();
            if(null == tag)
            {
                throw new RuntimeException("view must have a tag");
            }

        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                                                 int layoutId) {
        // Check for a null View, empty View array
        if (views == null || views.length == 0) return null;

        //根据LayoutRes 获取对应的viewId
        if (viewTypeIds.get(layoutId) > 0) {
            //根据viewId获取对应的tag为空 抛出RuntimeException
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Like the single-view overload, but it checks only the first view's tag, and it returns
        // null for a null or empty array.
        return null;
    }


    @Override
    public int getLayoutId(String tag) {
        // A null tag, or a tag missing from the map, gives 0.
        if (tag==null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.idsByName.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    private static class LayoutIdMap {
        static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(0);
    }


    /**
     * Read with get, which gives 0 for any id without an entry.
     */
    private static final SparseIntArray viewTypeIds = new SparseIntArray(0);

    @Override
    public String convertBrIdToString(int localId) {
        // No binding resource ids are mapped, so every id yields null.
        return null;
    }
}
