package serialization;

import descriptors.Descriptor;

/**
 * One object that acts as both Serializer and Deserializer for one descriptor.
 */
public abstract interface DescriptorSerializer
  extends Serializer, Deserializer
{
  /**
   * Also declared in Serializer, so one implementation satisfies both.
   */
  public abstract Descriptor getDescriptor();
}
