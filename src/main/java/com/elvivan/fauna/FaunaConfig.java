/*
 * Defines every setting of the mod as one Forge config spec, built in a single static initializer.
 * A builder opens a named section with push, defines each value with a key, a default and an
 * allowed range (or a list check), then pops back to the root before the next section opens. Each
 * define returns a handle that is stored in a public static final field, and SPEC is built only
 * after every value is defined, so the spec holds all of them. The handles belong to that spec, so
 * their values come from the config file it is registered for.
 */
package com.elvivan.fauna;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class FaunaConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.DoubleValue HUNGER_DAYS;
    public static final ForgeConfigSpec.DoubleValue THIRST_DAYS;
    public static final ForgeConfigSpec.IntValue BOTTLE_WATER;
    public static final ForgeConfigSpec.IntValue GRASS_BITE;
    public static final ForgeConfigSpec.IntValue HAY_BITE;
    public static final ForgeConfigSpec.IntValue HAND_FEED;
    public static final ForgeConfigSpec.IntValue DROPPED_FOOD;
    public static final ForgeConfigSpec.IntValue FEED_BELOW;
    public static final ForgeConfigSpec.IntValue GRASS_SEARCH_RADIUS;
    public static final ForgeConfigSpec.IntValue GRAZE_BELOW;
    public static final ForgeConfigSpec.IntValue LURE_BELOW;
    public static final ForgeConfigSpec.IntValue DRINK_BELOW;
    public static final ForgeConfigSpec.IntValue SLOW_BELOW;
    public static final ForgeConfigSpec.DoubleValue SLOW_AMOUNT;
    public static final ForgeConfigSpec.IntValue STARVE_DAMAGE_SECONDS;
    public static final ForgeConfigSpec.IntValue WATER_SEARCH_RADIUS;
    public static final ForgeConfigSpec.BooleanValue RAIN_QUENCHES;

    public static final ForgeConfigSpec.DoubleValue CHILD_DAYS;
    public static final ForgeConfigSpec.DoubleValue TEEN_DAYS;
    public static final ForgeConfigSpec.DoubleValue OLD_AT_DAY;
    public static final ForgeConfigSpec.DoubleValue DIES_AT_DAY;
    public static final ForgeConfigSpec.BooleanValue WILD_ANIMALS_AGE;

    public static final ForgeConfigSpec.DoubleValue PREGNANCY_DAYS;
    public static final ForgeConfigSpec.DoubleValue TWIN_CHANCE;
    public static final ForgeConfigSpec.BooleanValue NATURAL_BREEDING;
    public static final ForgeConfigSpec.IntValue HERD_CAP;
    /** "male=female" pairs for animals whose male and female are different creatures. */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PAIRS;

    public static final ForgeConfigSpec.DoubleValue CANE_RANGE;
    public static final ForgeConfigSpec.DoubleValue SCATTER_RANGE;
    public static final ForgeConfigSpec.IntValue ROAM_INTERVAL;

    public static final ForgeConfigSpec.DoubleValue PREY_SEE;
    public static final ForgeConfigSpec.DoubleValue PREY_SEE_SNEAKING;
    public static final ForgeConfigSpec.DoubleValue PREY_SEE_SPRINTING;
    public static final ForgeConfigSpec.DoubleValue PREDATOR_RANGE_DAY;
    public static final ForgeConfigSpec.DoubleValue PREDATOR_RANGE_NIGHT;
    public static final ForgeConfigSpec.DoubleValue GUNSHOT_RADIUS;
    /** Wild game runs this many times as fast as a player sprints, on a straight line. */
    public static final ForgeConfigSpec.DoubleValue WILD_FLEE_SPEED;
    /** Wild animals walk up steps this high without stopping to jump. */
    public static final ForgeConfigSpec.DoubleValue WILD_STEP_HEIGHT;

    /** "id=health,armor,drop multiplier,attack" entries for wild game. */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> GAME;

    public static final ForgeConfigSpec.DoubleValue BLEED_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue BLEED_SECONDS;

    public static final ForgeConfigSpec.BooleanValue REGROWTH;
    public static final ForgeConfigSpec.BooleanValue NO_WINTER_REGROWTH;
    public static final ForgeConfigSpec.IntValue REGROWTH_INTERVAL;
    public static final ForgeConfigSpec.IntValue REGROWTH_ATTEMPTS;
    public static final ForgeConfigSpec.IntValue REGROWTH_RADIUS;
    public static final ForgeConfigSpec.DoubleValue FLOWER_CHANCE;
    public static final ForgeConfigSpec.DoubleValue TALL_GRASS_CHANCE;

    public static final ForgeConfigSpec.BooleanValue CROP_REWORK;
    public static final ForgeConfigSpec.DoubleValue CROP_DAYS;
    public static final ForgeConfigSpec.IntValue HARVEST_DRAIN;
    public static final ForgeConfigSpec.IntValue BONEMEAL_NUTRIENTS;
    public static final ForgeConfigSpec.IntValue SINEW_MIN;
    public static final ForgeConfigSpec.IntValue SINEW_MAX;

    public static final ForgeConfigSpec.BooleanValue SNEAK_READOUT;

    static {
        // The builder is local and only reaches SPEC through build(). Every define is placed under
        // the sections pushed at that moment, so hungerDays sits at the path needs.hungerDays.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // A builder comment attaches to the next push or define, so this text labels the whole
        // needs section. Each push below is paired with a pop; a missing pop would nest the next
        // section inside this one and change every later key path.
        b.comment("Hunger and thirst. Only animals in the srmfauna:domestic tag (livestock) have needs.")
         .push("needs");
        // An in-game day is 24000 game ticks, so the default of 4 days is 96000 ticks, and the
        // floor of 0.25 days is 6000 ticks.
        HUNGER_DAYS = b.comment("In-game days for a full animal to starve to 0% if it never eats")
                .defineInRange("hungerDays", 4.0D, 0.25D, 100.0D);
        THIRST_DAYS = b.comment("In-game days for a full animal to reach 0% water if it never drinks")
                .defineInRange("thirstDays", 3.0D, 0.25D, 100.0D);
        BOTTLE_WATER = b.comment("Water % gained from a water bottle given by hand (a water bucket always fills it to 100%)")
                .defineInRange("bottleWater", 35, 1, 100);
        GRASS_BITE = b.comment("Hunger % gained per bite of grass / tall grass / flowers")
                .defineInRange("grassBite", 18, 1, 100);
        HAY_BITE = b.comment("Hunger % gained per bite of a hay bale (bales are slowly used up)")
                .defineInRange("hayBite", 15, 1, 100);
        HAND_FEED = b.comment("Hunger % gained when a player hand-feeds the animal its food (wheat, seeds, carrots...)")
                .defineInRange("handFeed", 20, 1, 100);
        DROPPED_FOOD = b.comment("Hunger % gained when the animal eats its food lying on the ground")
                .defineInRange("droppedFood", 12, 1, 100);
        // With the defaults graze 60, lure 70 and feed 90, an animal at 65% hunger does not walk
        // to grass (65 is not below 60), does follow a player holding its food (65 < 70), and is
        // fed by hand-feeding (65 < 90). At 95% the same hand-feeding puts it in love mode
        // instead.
        GRAZE_BELOW = b.comment("Animals walk to grass and eat whenever hunger is below this")
                .defineInRange("grazeBelow", 60, 1, 100);
        GRASS_SEARCH_RADIUS = b.comment("How far (blocks) animals look for grass. They go to the nearest one they can actually reach (not behind fences)")
                .defineInRange("grassSearchRadius", 32, 4, 64);
        FEED_BELOW = b.comment("Hand-feeding an animal below this hunger feeds it; above it, feeding puts it in love mode (breeding)")
                .defineInRange("feedBelow", 90, 1, 100);
        LURE_BELOW = b.comment("Animals only follow a player holding their food when hunger is below this")
                .defineInRange("lureBelow", 70, 1, 100);
        DRINK_BELOW = b.comment("Animals go looking for water when thirst is below this")
                .defineInRange("drinkBelow", 75, 1, 100);
        SLOW_BELOW = b.comment("Below this hunger OR water the animal moves slower")
                .defineInRange("slowBelow", 50, 0, 100);
        // The upper bound of 0.95 keeps at least 5% of normal speed; the default 0.15 leaves 85%.
        SLOW_AMOUNT = b.comment("Speed lost when hungry or thirsty (0.15 = 15% slower)")
                .defineInRange("slowAmount", 0.15D, 0.0D, 0.95D);
        // At 20 ticks per second, the default of 20 seconds is one health lost every 400 game
        // ticks.
        STARVE_DAMAGE_SECONDS = b.comment("At 0% hunger or water, the animal loses 1 health every this many seconds")
                .defineInRange("starveDamageSeconds", 20, 1, 3600);
        WATER_SEARCH_RADIUS = b.comment("How far (blocks) animals look for water")
                .defineInRange("waterSearchRadius", 24, 4, 64);
        RAIN_QUENCHES = b.comment("Animals standing out in the rain slowly regain water")
                .define("rainQuenches", true);
        b.pop();

        b.comment("Life stages. Child = baby model. Teen = grown but can't breed yet. Old = slower, can't breed, then dies.")
                .push("life");
        // This value has no comment of its own, so the file shows only the section comment above
        // it. Its floor is 0.1 days, while teenDays below may be 0.
        CHILD_DAYS = b.defineInRange("childDays", 3.0D, 0.1D, 100.0D);
        TEEN_DAYS = b.comment("Days spent as a teen after the child stage")
                .defineInRange("teenDays", 3.0D, 0.0D, 100.0D);
        OLD_AT_DAY = b.comment("Age (days) at which livestock becomes old")
                .defineInRange("oldAtDay", 30.0D, 1.0D, 10000.0D);
        DIES_AT_DAY = b.comment("Age (days) at which old livestock dies")
                .defineInRange("diesAtDay", 40.0D, 1.0D, 10000.0D);
        WILD_ANIMALS_AGE = b.comment("Wild (non-livestock) animals also grow old and die")
                .define("wildAnimalsAge", false);
        b.pop();

        b.comment("Breeding: an adult male and adult female mate, then after the pregnancy the female gives birth.")
                .push("breeding");
        // pregnancyDays may be 0, which the range allows, unlike childDays.
        PREGNANCY_DAYS = b.defineInRange("pregnancyDays", 3.0D, 0.0D, 100.0D);
        TWIN_CHANCE = b.comment("Chance of 2 babies instead of 1")
                .defineInRange("twinChance", 0.1D, 0.0D, 1.0D);
        NATURAL_BREEDING = b.comment("Well-fed livestock with a partner nearby will mate on their own")
                .define("naturalBreeding", true);
        // The floor of 2 keeps the cap at a pair or more.
        HERD_CAP = b.comment("Natural breeding stops when this many of the same animal are within 24 blocks")
                .defineInRange("herdCap", 12, 2, 200);
        // The list check accepts any string that contains "=", so only that one character is
        // checked here. In the default "epichunt:deer=epichunt:doe", the part before "=" is the
        // male and the part after it is the female.
        PAIRS = b.comment("Animals where the male and female are different creatures: \"male=female\"")
                .defineList("pairs", List.of("epichunt:deer=epichunt:doe", "epichunt:drake=epichunt:duck"),
                        o -> o instanceof String s && s.contains("="));
        b.pop();

        b.comment("Driving livestock: hold a Herding Cane (either hand) and walk toward animals - they move away from you. Sneak to approach without pushing.")
                .push("herding");
        CANE_RANGE = b.comment("Livestock within this many blocks of a player holding a Herding Cane is driven away from them")
                .defineInRange("caneRange", 8.0D, 0.0D, 32.0D);
        SCATTER_RANGE = b.comment("Sprinting this close makes livestock bolt in all directions")
                .defineInRange("scatterRange", 8.0D, 0.0D, 32.0D);
        // At 20 ticks per second the default of 60 ticks is about 3 seconds between new wander
        // targets.
        ROAM_INTERVAL = b.comment("Livestock picks a new spot to wander to about every this many ticks (lower = always on the move)")
                .defineInRange("roamInterval", 60, 10, 1200);
        b.pop();

        b.comment("Wild animals (tags srmfauna:prey / herd / predator)").push("wild");
        // The three preySee values and both predator ranges carry no comment, so the config file
        // shows only their key, default and range of 0 to 64.
        PREY_SEE = b.defineInRange("preySee", 14.0D, 0.0D, 64.0D);
        PREY_SEE_SNEAKING = b.defineInRange("preySeeSneaking", 5.0D, 0.0D, 64.0D);
        PREY_SEE_SPRINTING = b.defineInRange("preySeeSprinting", 22.0D, 0.0D, 64.0D);
        PREDATOR_RANGE_DAY = b.defineInRange("predatorRangeDay", 8.0D, 0.0D, 64.0D);
        PREDATOR_RANGE_NIGHT = b.defineInRange("predatorRangeNight", 16.0D, 0.0D, 64.0D);
        GUNSHOT_RADIUS = b.comment("Gunshots (any projectile with 'bullet' in its id) spook animals this far away")
                .defineInRange("gunshotRadius", 48.0D, 0.0D, 128.0D);
        // With the default 1.6, fleeing game moves 1.6 times as fast as a sprinting player; the
        // range allows half speed up to four times.
        WILD_FLEE_SPEED = b.comment("Fleeing wild game runs this many times as fast as a sprinting player (1.0 = same speed), in a straight line away from you")
                .defineInRange("wildFleeSpeed", 1.6D, 0.5D, 4.0D);
        WILD_STEP_HEIGHT = b.comment("Wild prey/herd animals walk straight up steps this high without stopping to jump (1.0 = full blocks)")
                .defineInRange("wildStepHeight", 1.1D, 0.6D, 2.5D);
        b.pop();

        b.comment("Hunting. Bleeding applies to every animal; the 'game' list sets realistic health and rewards for wild game.")
                .push("hunting");
        // Worked from the two comments: with multiplier 3 and 6 seconds, a 4-damage hit causes 12
        // more bleed damage, spread as 2 per second, and a second hit adds its own bleed on top.
        BLEED_MULTIPLIER = b.comment("Every 1 damage an animal takes from a creature or player makes it bleed this much more")
                .defineInRange("bleedMultiplier", 3.0D, 0.0D, 20.0D);
        BLEED_SECONDS = b.comment("...spread over this many seconds. Hits stack.")
                .defineInRange("bleedSeconds", 6, 1, 120);
        // Each entry is "id=health,armor,drop multiplier,attack". For "epichunt:deer=50,2,3,5"
        // that is health 50, armor 2, drops times 3 and attack 5. The birds' 0.5 uses the under-1
        // rule from the comment, and attack 0 keeps the animal's own. As with pairs, the list
        // check tests only for "=", so the four numbers are not checked here.
        GAME = b.comment("\"entity=health,armor,drop multiplier,attack\". Attack 0 = keep the animal's own. Health below 1 (e.g. 0.5) = 1 health that takes extra damage (Minecraft's minimum is 1). Remove a line to leave that animal vanilla.")
                .defineList("game", List.of(
                        "epichunt:quail=0.5,0,1,0", "epichunt:partridge=0.5,0,1,0", "epichunt:pigeon=0.5,0,1,0",
                        "epichunt:nightingale=0.5,0,1,0", "epichunt:bullfinch=0.5,0,1,0", "epichunt:kestrel=0.5,0,1,0",
                        "epichunt:pheasant=0.5,0,1,0", "epichunt:raven=0.5,0,1,0", "epichunt:razorbill=0.5,0,1,0",
                        "epichunt:owl=0.5,0,1,0", "epichunt:hawk=0.5,0,1,0", "epichunt:loon=0.5,0,1,0",
                        "epichunt:great_auk=0.5,0,1,0", "epichunt:eagle=0.5,0,1,0", "epichunt:white_stork=0.5,0,1,0",
                        "epichunt:crane=0.5,0,1,0", "epichunt:duck=0.5,0,1,0", "epichunt:drake=0.5,0,1,0",
                        "epichunt:goose=0.5,0,1,0", "minecraft:chicken=0.5,0,1,0", "minecraft:parrot=0.5,0,1,0",
                        "minecraft:rabbit=10,0,1.5,0", "epichunt:hare=12,0,1.5,0", "minecraft:fox=20,0,1.5,0",
                        "epichunt:beaver=25,1,2,0", "epichunt:badger=25,2,1.5,4", "minecraft:goat=30,1,2,0",
                        "epichunt:roe_deer=30,1,2.5,0", "epichunt:doe=40,1,3,0", "epichunt:deer=50,2,3,5",
                        "epichunt:caribou=60,2,3,5", "epichunt:boar=50,4,3,6", "epichunt:moose=100,4,4,8",
                        "epichunt:wisent=110,5,4,8", "minecraft:wolf=30,2,1.5,6", "epichunt:wolf=30,2,1.5,6",
                        "epichunt:lynx=35,1,1.5,5", "epichunt:bear=130,5,4,10", "minecraft:polar_bear=140,5,3,10"
                ), o -> o instanceof String s && s.contains("="));
        b.pop();

        b.comment("Grass, tall grass and flowers slowly grow back around players")
                .push("regrowth");
        // The key "enabled" is also used under farming; the two do not clash because each sits in
        // its own section (regrowth.enabled and farming.enabled).
        REGROWTH = b.define("enabled", true);
        NO_WINTER_REGROWTH = b.comment("Nothing grows back in winter (needs Serene Seasons)")
                .define("noWinterRegrowth", true);
        // Counted on the fauna clock, which moves by the random tick speed rule divided by 3 each
        // game tick. At the default tick speed of 3 that is 1 per tick, so 100 means 100 game
        // ticks (5 seconds). At tick speed 30 it is 10 per tick, so a pass comes every 10 game
        // ticks. A forward /time jump adds its skipped ticks to the clock as well.
        REGROWTH_INTERVAL = b.comment("Fauna-clock ticks between regrowth passes (tick speed and /time skips make it run more often)")
                .defineInRange("interval", 100, 1, 24000);
        // 0 is allowed, which means no spots are tried even when regrowth is enabled.
        REGROWTH_ATTEMPTS = b.comment("Random spots tried per player per pass")
                .defineInRange("attempts", 40, 0, 2000);
        // radius, flowerChance and tallGrassChance have no comments, so the file shows only their
        // keys and ranges.
        REGROWTH_RADIUS = b.defineInRange("radius", 48, 8, 256);
        FLOWER_CHANCE = b.defineInRange("flowerChance", 0.08D, 0.0D, 1.0D);
        TALL_GRASS_CHANCE = b.defineInRange("tallGrassChance", 0.2D, 0.0D, 1.0D);
        b.pop();

        b.comment("Crops on farmland (vanilla, Simple Farming, Farmer's Delight...). Growth speed = 40% water closeness + 60% soil nutrients.")
                .push("farming");
        CROP_REWORK = b.define("enabled", true);
        // Using the 40/60 split from the section comment, a crop with water right next to it (full
        // 40%) on soil with 50% nutrients (half of 60%, so 30%) grows at 70% speed, slower than
        // the 100% that cropDays is set for.
        CROP_DAYS = b.comment("In-game days for a crop to fully grow at 100% growth speed (water right next to it, 100% nutrients). 22 = about one Serene Seasons season")
                .defineInRange("cropDays", 22.0D, 0.5D, 1000.0D);
        HARVEST_DRAIN = b.comment("Nutrients (%) a crop takes out of the soil when it ripens")
                .defineInRange("harvestDrain", 15, 0, 100);
        BONEMEAL_NUTRIENTS = b.comment("Nutrients (%) bone meal adds to every dirt/grass/farmland block in a 6x6 area (bone meal no longer grows crops)")
                .defineInRange("bonemealNutrients", 45, 0, 100);
        // sinewMin and sinewMax are two separate ranges of 0 to 64 with defaults 1 and 3.
        SINEW_MIN = b.comment("Sinew dropped by medium and large animals")
                .defineInRange("sinewMin", 1, 0, 64);
        SINEW_MAX = b.defineInRange("sinewMax", 3, 0, 64);
        b.pop();

        // This section has no comment, so it appears in the file under its bare name.
        b.push("display");
        SNEAK_READOUT = b.comment("Sneak + look at an animal to see its info in the action bar (for players without Jade)")
                .define("sneakReadout", false);
        b.pop();

        // Must run after every define; a value defined after build() would not be part of SPEC.
        SPEC = b.build();
    }

    /**
     * The class holds only static handles, and the private constructor stops it from being
     * instantiated.
     */
    private FaunaConfig() {
    }
}
