package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Finds the binding class of a layout. Each module has one; a module's mapper names the mappers
 * of the modules it depends on, so a lookup can ask them all.
 */
public abstract class DataBinderMapper {

    /**
     * Returns the binding for view inflated from layoutId, or null when the layout is not this
     * mapper's.
     */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    /**
     * By default a mapper has no dependencies. Any mappers returned here are asked after this one.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
