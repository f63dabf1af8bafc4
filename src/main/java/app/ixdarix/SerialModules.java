package app.ixdarix;

import kotlinx.serialization.modules.d_2;

public abstract class SerialModules {

    /**
     * Returns the result of d_2.a() directly, without any wrapping.
     */
    public static final CodecHost getSerializersModule() {
        return d_2.a();
    }
}
