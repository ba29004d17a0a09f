/*
 * Gson instance creator that supplies a fresh ItemModel.Stats on every call and ignores the
 * requested type.
 */
package com.walletconnect;

import com.google.gson.InstanceCreator;

import io.vallazo.data.model.ItemModel;

import java.lang.reflect.Type;

public final class ItemStatsCreator implements InstanceCreator<ItemModel.Stats> {
    @Override
    public final ItemModel.Stats createInstance(Type type) {
        return new ItemModel.Stats();
    }
}
