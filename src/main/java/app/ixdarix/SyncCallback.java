/*
 * Callback contract with five notifications, each keyed by a channel host class. Request, error
 * and close pass a Function1, while response and event pass a DescriptorSerializer.
 */
package app.ixdarix;

import kotlin.jvm.functions.Function1;

import kotlin.reflect.KClass;

import serialization.DescriptorSerializer;

public interface SyncCallback {
    void onRequest(KClass channelHost, Function1 request);

    void onResponse(KClass channelHost, KClass otherHost, DescriptorSerializer descriptorSerializer);

    void onError(KClass channelHost, Function1 error);

    void onEvent(KClass channelHost, DescriptorSerializer descriptorSerializer);

    void onClose(KClass channelHost, Function1 close);
}
