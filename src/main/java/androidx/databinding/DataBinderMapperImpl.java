package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name (data binding generates it for an app).
 * It chains to the app's own mapper, com.zenvaro.dalbevel.DataBinderMapperImpl, which in turn lists
 * the mappers of the library modules. The app's mapper is named by package and loaded on first use
 * (MergedDataBinderMapper's feature-module route), so this class does not depend on every binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.zenvaro.dalbevel");
    // The dialog module's mapper is also listed by the app's; MergedDataBinderMapper adds each class once.
    addMapper(new com.zenvaro.dialog.DataBinderMapperImpl());
  }
}
