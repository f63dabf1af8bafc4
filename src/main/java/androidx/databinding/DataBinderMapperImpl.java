package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: the app module's mapper, which brings in
 * com.dravelio.frame's and the libraries' through its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.dravelio.ring.DataBinderMapperImpl());
        addMapper(new com.dravelio.frame.DataBinderMapperImpl());
    }
}
