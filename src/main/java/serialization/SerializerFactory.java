package serialization;

import java.util.List;

import app.ixdarix.CodecHost;
import config.ConfigHolder;
import host.ChannelHost;
import host.SourceHost;

/**
 * Static entry points that only forward to SerializerLookup. The class is abstract, so it cannot
 * be instantiated directly.
 */
public abstract class SerializerFactory
{
  /**
   * Passes list and flag on unchanged; SerializerLookup decides their meaning.
   */
  public static final List codecItems(CodecHost codecHost, List list, boolean flag)
  {
    return SerializerLookup.codecItems(codecHost, list, flag);
  }
  
  public static final DescriptorSerializer channelBufferSerializer(ChannelHost channelHost)
  {
    return SerializerLookup.channelBufferSerializer(channelHost);
  }
  
  /**
   * Unlike the other channel factories, this one also takes a list and a config holder.
   */
  public static final DescriptorSerializer channelListSerializer(ChannelHost channelHost, List list, ConfigHolder configHolder)
  {
    return SerializerLookup.channelListSerializer(channelHost, list, configHolder);
  }
  
  public static final DescriptorSerializer channelSerializer(ChannelHost channelHost)
  {
    return SerializerLookup.channelSerializer(channelHost);
  }
  
  public static final DescriptorSerializer codecSerializer(CodecHost codecHost, SourceHost sourceHost)
  {
    return SerializerLookup.codecSerializer(codecHost, sourceHost);
  }
  
  public static final DescriptorSerializer codecSourceSerializer(CodecHost codecHost, SourceHost sourceHost)
  {
    return SerializerLookup.codecSourceSerializer(codecHost, sourceHost);
  }
  
  public static final DescriptorSerializer sourceBufferSerializer(SourceHost sourceHost)
  {
    return SerializerLookup.sourceBufferSerializer(sourceHost);
  }
  
  public static final DescriptorSerializer sourceSerializer(SourceHost sourceHost)
  {
    return SerializerLookup.sourceSerializer(sourceHost);
  }
}
