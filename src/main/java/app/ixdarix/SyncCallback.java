package app.ixdarix;

import app.func.Handler;

import app.channel.ChannelHost;

import serialization.DescriptorSerializer;

/**
 * One callback for each channel notification kind: request, response, error, event and close.
 */
public interface SyncCallback {
    void onRequest(ChannelHost channelHost, Handler request);

    void onResponse(ChannelHost channelHost, ChannelHost otherHost, DescriptorSerializer descriptorSerializer);

    void onError(ChannelHost channelHost, Handler error);

    void onEvent(ChannelHost channelHost, DescriptorSerializer descriptorSerializer);

    void onClose(ChannelHost channelHost, Handler close);
}
