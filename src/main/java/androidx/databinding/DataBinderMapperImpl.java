package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by this name, in the form the data-binding plug-in generates
 * for an app: it hands every lookup to the app's own AppDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.databinding.AppDataBinderMapper());
  }
}
