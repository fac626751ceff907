/*
 * Enumerates the property keys for localized texts, with each constant holding the key that getId
 * returns. UIHelper passes these constants to GameResources.getMessage, either alone for error
 * dialogs or with a list of string parameters for info dialogs. The key string, not the constant
 * name, is what must match the properties entry. Most keys are the lowercased constant name with a
 * "msg." prefix, but several differ, so check the string itself when adding or renaming an entry.
 */
package ch.taltarex.sinkships.ui.util;

import ch.taltarex.games.common.resource.ResourceIdentifier;

/**
 * All property keys for sinkships.properties files.
 * 
 */

public enum SinkShipMessageId implements ResourceIdentifier {
    

	ADD_COMPUTER						("msg.addcomputer"),
	ALIAS								("msg.alias"),
	ALIAS_REQUIRED						("msg.aliasrequired"),
	BUILD_FIELD							("msg.build_field"),
	BUID_FIELD_HINT						("msg.buildfield_hint"),
	CATEGORY							("msg.category"),
	CHAT								("msg.chat"),
	COMPUTER							("msg.computer"),
	CREATE_GAME							("msg.creategame"),
	CREATE_GAME_ICON					("msg.creategame_icon"),
	CREATE_GAME_TOOLTIP					("msg.creategame_tooltip"),
	DEFAULT_ALIAS						("msg.defaultalias"),
	ERROR_TITLE							("msg.error_title"),
	/**
	 * The key uses "expires", while the constant name uses EXPIRE.
	 */
	EXPIRE_NEVER						("msg.expires_never"),
	GAME_LOST						    ("msg.gamelost"),
	GAME_OVER							("msg.gameover"),
	GAME_WON						    ("msg.gamewon"),
	GAMETYPE							("msg.gametype"),
	HELP								("msg.help"),
	HOST								("msg.host"),
	HOST_REQUIRED						("msg.hostrequired"),
	HUMAN								("msg.human"),
	JOIN_GAME							("msg.joingame"),
	JOIN_GAME_ICON						("msg.joingame_icon"),
	JOIN_GAME_TOOLIP					("msg.joingame_tooltip"),
	LICENSE_EXPIRED						("msg.license_expired"),
	LICENSE_TRIES_REMAINING				("msg.license_tries_remaining"),
	LICENSE_NOT_FOUND					("msg.license_notfound"),
	LICENSE_INVALID						("msg.license_invalid"),
	/**
	 * Menu entries pair a text key with a "_mnemonic" key, but only about and exit have both; the
	 * file, game, help, create, join and ranking entries below carry just a mnemonic key.
	 */
	MNU_ABOUT                           ("msg.menu_about"),
	MNU_ABOUT_MNEMONIC                  ("msg.menu_about_mnemonic"),
	MNU_EXIT                            ("msg.menu_exit"),
	MNU_EXIT_MNEMONIC                   ("msg.menu_exit_mnemonic"),
	MNU_FILE_MNEMONIC                   ("msg.menu_file_mnemonic"),
	MNU_GAME_MNEMONIC                   ("msg.menu_game_mnemonic"),
	MNU_HELP_MNEMONIC                   ("msg.menu_help_mnemonic"),
	MNU_CREATE_GAME_MNEMONIC            ("msg.menu_creategame_mnemonic"),
	MNU_JOIN_GAME_MNEMONIC              ("msg.menu_joingame_mnemonic"),
	MNU_RANKING_MNEMONIC                ("msg.menu_ranking_mnemonic"),
	NO_LICENSEE                         ("msg.no_licensee"),
	PLAYER                              ("msg.player"),
	RANDOM			  					("msg.random"),
	RANKING_RESULT						("msg.ranking_result"),
	RANKING_MISSED						("msg.ranking_missed"),
    REMOVE_SHIPS						("msg.remove_ships"),
	/**
	 * SEND resolves to "msg.sendmessage", the same wording as the SENDMESSAGE image key.
	 */
	SEND								("msg.sendmessage"),
	SENDSHOT_REQUEST					("msg.sendshot_request"),
	SHOTTYPE							("msg.shottype"),
    SHOT_TYPE_SIMPLE                    ("msg.shot_type_simple"),
    SHOT_TYPE_SIMPLE_ICON               ("msg.shot_type_simple_icon"),
    SHOT_TYPE_TORPEDO_VER                   ("msg.shot_type_torpedo_ver"),
    SHOT_TYPE_TORPEDO_HOR                   ("msg.shot_type_torpedo_hor"),
    /**
     * Torpedo has separate vertical and horizontal text keys but one icon key shared by both.
     */
    SHOT_TYPE_TORPEDO_ICON              ("msg.shot_type_torpedo_icon"),
    SHOT_TYPE_SONAR                     ("msg.shot_type_sonar"),
    SHOT_TYPE_SONAR_ICON                ("msg.shot_type_sonar_icon"),
    SHOT_TYPE_BOMB                      ("msg.shot_type_bomb"),
    SHOT_TYPE_BOMB_ICON                 ("msg.shot_type_bomb_icon"),
	SHOT_MESSAGE			  			("msg.shotmessage"),
	SHOOTS_SIMPLE				        ("msg.shoots_simple"),
	SHOOTS_TORPEDO				        ("msg.shoots_torpedo"),
	SHOOTS_SONAR				        ("msg.shoots_sonar"),
	/**
	 * SHOOTS_SPLINTER has no matching SHOT_TYPE_ constant in this enum.
	 */
	SHOOTS_SPLINTER				        ("msg.shoots_splinter"),
	STATISTICS							("msg.statistics"),
	START_GAME							("msg.startgame");
	
    /**
     * Class constructor.
     *
     * @param id id of the message
     */
    private SinkShipMessageId(String id) {
        m_id = id;
    }


    /** the message id */
    private String m_id;


	/* (non-Javadoc)
	 * @see ch.taltarex.games.common.resource.ResourceIdentifier#getId()
	 */
	public String getId() {
		// Returns the key fixed at construction, which is non-null for every constant listed
		// because each passes a string literal.
		return m_id;
	}
}
