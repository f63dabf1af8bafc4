/*
 * Joins the write-side Serializer with the kotlinx DeserializationStrategy, and both expose
 * getDescriptor().
 */
package serialization;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract interface DescriptorSerializer
  extends Serializer, DeserializationStrategy
{
  public abstract SerialDescriptor getDescriptor();
}
