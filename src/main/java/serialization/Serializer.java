package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

/**
 * Pairs a descriptor with a way to write values to an Encoder.
 */
public abstract interface Serializer
{
  public abstract SerialDescriptor getDescriptor();
  
  public abstract void serialize(Encoder writer, Object value);
}
