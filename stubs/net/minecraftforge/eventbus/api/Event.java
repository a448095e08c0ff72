// Stand-in for Forge 47 (host stub): an event that listeners may cancel or give a result.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean c) { canceled = c; }
    public Result getResult() { return result; }
    public void setResult(Result r) { result = r; }

    public enum Result { DENY, DEFAULT, ALLOW }
}
