package app.plugin;

import app.block.SerializerBlock;
import app.pluginapi.PluginModule;
import app.registry.Registry;

public class SerializerRegistrar implements Registry.Contributor, PluginModule {
    /**
     * Private constructor, so instances come only from create().
     */
    private SerializerRegistrar() {
    }

    public static PluginModule create() {
        return new SerializerRegistrar();
    }

    @Override
    public void registerSerializers(Registry.Builder registry) {
        registry.addFactory(new SerializerBlock.Factory());
    }
}
