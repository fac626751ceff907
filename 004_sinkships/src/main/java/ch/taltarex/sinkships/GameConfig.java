package ch.taltarex.sinkships;

import ch.taltarex.games.common.resource.GameResources;

public class GameConfig {

    public static final int MAX_THREAD_JOIN_WAIT_TIME = 0;

    public static final int SERVER_PORT_FROM = 50000;
    public static final int SERVER_PORT_TO = 50001;
    public static final int SERVER_MAX_PLAYERS = 4;
    public static final int SERVER_MAX_WAIT_FOR_CANCEL = 5000;
    public static final int SERVER_PLAYER_TIMEOUT = 30000;
    public static final int CLIENT_PORT_FROM = 51000;
    public static final int CLIENT_PORT_TO = 51010;
    public static final int CLIENT_MAX_WAIT_FOR_CONNECTION = 1000;
    public static final int CLIENT_MAX_CONNECT_RETRIES = 3;
    public static final int CLIENT_CONNECT_RETRY_WAIT = 50;

    public static final int ANIMATION_QUEUE_SLEEP_TIME = 10;
    public static final long ANIMATION_QUEUE_DEFAULT_DELAY = 10;

    /**
     * Base name for the resource-bundle.
     */
    public static final String GAME_RESOURCE_BASE_NAME = "config/sinkship";

    public static final int NO_SHOT_LIMIT = -1;
    public static final String SHOTS_PROPERTY = "SHOTS";

    /**
     * Allowed shots for the shot-type specified by shotClass. The name of the
     * shotClass is used as prefix for the property SHOTS. The method searches
     * for a property named SHOTCLASS.SHOTS. E.g. for the class 'Sonar' the
     * property named 'SONAR.SHOTS' is searched.
     *
     * @param shotClass
     *            Class for the specific shot.
     */
    public static int getAllowedShots(Class shotClass) {
        // For SplinterBomb the key becomes SPLINTERBOMB.SHOTS.
        String key = shotClass.getSimpleName().toUpperCase() + "." + SHOTS_PROPERTY;
        // Integer.parseInt throws NumberFormatException if the property is missing or not a whole
        // number.
        return Integer.parseInt(GameResources.getInstance().getProperty(key));
    }

    /**
     * Returns the number of ships to place on the battlefield for the specific
     * shipsize
     *
     * @param size
     *            Size of the ship
     * @return Number of ships with size
     */
    public static int getMaxShips(int size) {
        // Sizes 1 to 4 give 4, 3, 2 and 1 ships, which is 10 ships covering 4+6+6+4 = 20 cells.
        // Any other size yields 0.
        switch (size) {
        case 1:
            return 4;
        case 2:
            return 3;
        case 3:
            return 2;
        case 4:
            return 1;
        }
        return 0;
    }
}
