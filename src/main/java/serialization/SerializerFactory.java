/*
 * Static Java-facing wrappers, each forwarding directly to one kotlinx SerializersKt lookup.
 */
package serialization;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.modules.SerializersModule;

/**
 * Static entry points that only forward to SerializersKt. The class is abstract, so it cannot
 * be instantiated directly.
 */
public abstract class SerializerFactory
{
  /**
   * Passes list and flag on unchanged; SerializersKt decides their meaning.
   */
  public static final List codecItems(SerializersModule codecHost, List list, boolean flag)
  {
    return SerializersKt.serializersForParameters(codecHost, list, flag);
  }
  
  public static final KSerializer channelBufferSerializer(KClass channelHost)
  {
    // Returns null instead of throwing when the class has no serializer.
    return SerializersKt.serializerOrNull(channelHost);
  }
  
  public static final KSerializer channelListSerializer(KClass channelHost, List list, Function0 configHolder)
  {
    return SerializersKt.parametrizedSerializerOrNull(channelHost, list, configHolder);
  }
  
  public static final KSerializer channelSerializer(KClass channelHost)
  {
    // Throws if no serializer exists; channelBufferSerializer returns null in that case.
    return SerializersKt.serializer(channelHost);
  }
  
  public static final KSerializer codecSerializer(SerializersModule codecHost, KType sourceHost)
  {
    // Resolves through the given module, so registered contextual serializers are found; throws
    // when none exists.
    return SerializersKt.serializer(codecHost, sourceHost);
  }
  
  public static final KSerializer codecSourceSerializer(SerializersModule codecHost, KType sourceHost)
  {
    // Same lookup through the module, but returns null when nothing is found.
    return SerializersKt.serializerOrNull(codecHost, sourceHost);
  }
  
  public static final KSerializer sourceBufferSerializer(KType sourceHost)
  {
    // Type-based lookup without a module; returns null when nothing is found.
    return SerializersKt.serializerOrNull(sourceHost);
  }
  
  public static final KSerializer sourceSerializer(KType sourceHost)
  {
    // Type-based lookup without a module; throws when no serializer exists.
    return SerializersKt.serializer(sourceHost);
  }
}
