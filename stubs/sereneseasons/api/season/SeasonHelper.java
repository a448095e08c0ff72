// Stand-in for Serene Seasons (host stub): the current season, which the host sets.
package sereneseasons.api.season;

import net.minecraft.world.level.Level;

public final class SeasonHelper {
    private SeasonHelper() {}
    public static volatile Season season = Season.SPRING;

    public static ISeasonState getSeasonState(Level level) { return () -> season; }
}
