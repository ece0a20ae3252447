// Stand-in for Forge's FMLCommonSetupEvent: work run once the event is done.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class FMLCommonSetupEvent {

    private final List<Runnable> work = new ArrayList<>();

    /**
     * Forge's version returns a CompletableFuture; this returns nothing.
     */
    public void enqueueWork(Runnable runnable) { work.add(runnable); }

    public void runEnqueuedWork() { work.forEach(Runnable::run); }
}
