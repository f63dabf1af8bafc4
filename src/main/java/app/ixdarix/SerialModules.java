package app.ixdarix;

import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleKt;

public abstract class SerialModules {

    /**
     * Returns the empty SerializersModule directly, without any wrapping.
     */
    public static final SerializersModule getSerializersModule() {
        return SerializersModuleKt.getEmptySerializersModule();
    }
}
