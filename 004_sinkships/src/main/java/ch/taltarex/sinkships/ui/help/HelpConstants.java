package ch.taltarex.sinkships.ui.help;

/**
 * Ids of the help topics the dialogs open. The help map in help/map.jhm knows them, together
 * with "main" and "ranking".
 */
public class HelpConstants {
    public static final String CREATE_GAME = "creategame";
    public static final String JOIN_GAME = "joingame";
    public static final String START_GAME = "startgame";
    public static final String BUILD_FIELD = "buildfield";
}
