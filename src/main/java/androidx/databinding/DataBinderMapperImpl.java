package androidx.databinding;

/** The app's mapper, which DataBindingUtil loads: this app's layouts and those of the libraries it depends on. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selrelix.zenneto.DataBinderMapperImpl());
  }
}
