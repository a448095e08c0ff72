// Stand-in for Serene Seasons (host stub): the four seasons.
package sereneseasons.api.season;

public enum Season { SPRING, SUMMER, AUTUMN, WINTER }
