// Stand-in for the game's EntityDataSerializers: the value types synced entity data can hold.
package net.minecraft.network.syncher;

public class EntityDataSerializers {

    public static final Serializer<Boolean> f_135035_ = new Serializer<>();

    public static final class Serializer<T> {}
}
