package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name. It adds the app's own mapper, which in turn
 * brings in the mapper of the base adapters library through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.calderio.colorful.DataBinderMapperImpl());
    }
}
