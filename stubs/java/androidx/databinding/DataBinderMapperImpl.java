// Stand-in for the androidx data-binding runtime: the merged mapper that the data-binding build step
// generates in the app module, which DataBindingUtil asks for every layout. It adds the mappers of
// the app and of the SDK modules that have data-binding layouts; each brings its dependencies
// (collectDependencies). A module whose mapper is not in this build is skipped.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MODULE_MAPPERS = {
        "com.lorranor.intelligence.DataBinderMapperImpl",
        "com.qihoo.lan.ui.DataBinderMapperImpl",
        "com.q360.lanprot.DataBinderMapperImpl",
        "com.q360.common.module.DataBinderMapperImpl",
    };

    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        for (String name : MODULE_MAPPERS) {
            DataBinderMapper mapper;
            try {
                mapper = (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                continue;
            }
            addMapper(mapper);
        }
    }
}
