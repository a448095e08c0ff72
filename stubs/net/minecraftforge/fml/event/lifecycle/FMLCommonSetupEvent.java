// Stand-in for Forge 47 (host stub): common setup; enqueued work runs on the main thread afterwards.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable r) { work.add(r); return new CompletableFuture<>(); }
    public void runWork() { work.forEach(Runnable::run); }
}
