package serialization;

import descriptors.Descriptor;
import encoding.SerialWriter;

/**
 * Pairs a descriptor with a way to write values to a SerialWriter.
 */
public abstract interface Serializer
{
  public abstract Descriptor getDescriptor();
  
  public abstract void serialize(SerialWriter writer, Object value);
}
