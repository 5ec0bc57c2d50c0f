/*
 * Builds, at construction, one flat list of mappers: the app module's mapper first, then its
 * dependencies depth-first. A layout lookup asks each mapper in that order and returns the first
 * binding that is not null.
 */
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's top mapper: asks the app module's mapper and every mapper it depends on, in turn.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private final List<DataBinderMapper> mappers = new ArrayList<>();

    DataBinderMapperImpl() {
        addMapper(new com.jaltetec.didgah.inventory.DataBinderMapperImpl());
    }

    private void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper known : mappers) {
            // A mapper whose class is already listed is skipped. This keeps a dependency shared by
            // several modules from being asked twice, and stops a dependency cycle from recursing
            // without end.
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
