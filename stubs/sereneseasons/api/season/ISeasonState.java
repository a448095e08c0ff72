// Stand-in for Serene Seasons (host stub): a level's season state.
package sereneseasons.api.season;

public interface ISeasonState {
    Season getSeason();
}
