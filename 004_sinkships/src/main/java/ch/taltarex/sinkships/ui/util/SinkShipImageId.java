/*
 * Enumerates the image resources, with each constant holding the string key that getId returns.
 * UIHelper.getBufferedImage caches each scaled image under this key, so two constants with the
 * same string would share one cached image. Several keys differ from their constant names.
 */
package ch.taltarex.sinkships.ui.util;

import ch.taltarex.games.common.resource.ResourceIdentifier;

/**
 * All image identifiers used by sinkships.
 * 
 */

public enum SinkShipImageId implements ResourceIdentifier {

	ABOUT							("about"),
    BATTLEFIELD                     ("battlefield"),
	COMPUTER						("computer"),
    FRAME_ICON                      ("frame_icon"),
	HUMAN							("human"),
	/**
	 * Ship images come in _H and _V pairs; UIHelper.prepareShipImages maps submarine, destroyer,
	 * cruiser and carrier to sizes 1 to 4 for each orientation.
	 */
	CARRIER_H							("carrier_h"),
	CARRIER_V							("carrier_v"),
	CRUISER_H							("cruiser_h"),
	CRUISER_V							("cruiser_v"),
	DESTROYED					    ("destroyed"),
	DESTROYER_H							("destroyer_h"),
	DESTROYER_V							("destroyer_v"),
	ERROR							("error"),
	EXIT							("exit"),
	HIT							    ("hit"),
	HELP							("help"),
	/**
	 * The key is "miss", not the constant name.
	 */
	MISSED  						("miss"),
	RANKING							("ranking"),
	SENDMESSAGE						("sendmessage"),
	SHOT_ICON_SIMPLE                ("shot_icon_simple"),
	/**
	 * Each SELECT variant uses the shortened "_sel" suffix in its key.
	 */
	SHOT_ICON_SIMPLE_SELECT         ("shot_icon_simple_sel"),
	SHOT_ICON_TORPEDO_VERTICAL      ("shot_icon_torpedo_vert"),
	SHOT_ICON_TORPEDO_VERTICAL_SELECT ("shot_icon_torpedo_vert_sel"),
	SHOT_ICON_TORPEDO_HORIZONTAL    ("shot_icon_torpedo_hor"),
	SHOT_ICON_TORPEDO_HORIZONTAL_SELECT ("shot_icon_torpedo_hor_sel"),
	SHOT_ICON_BOMB					("shot_icon_bomb"),
	SHOT_ICON_BOMB_SELECT			("shot_icon_bomb_sel"),
	SHOT_ICON_SONAR					("shot_icon_sonar"),
	SHOT_ICON_SONAR_SELECT			("shot_icon_sonar_sel"),
	/**
	 * SONARECHO resolves to the key "sono".
	 */
	SONARECHO						("sono"),
	STAT_ICON_SHOT					("stat_icon_shot"),
	STAT_ICON_HIT					("stat_icon_hit"),
	STAT_ICON_MISS					("stat_icon_miss"),
	STAT_ICON_POINTS			("stat_icon_points"),
	STAT_ICON_DESTROYED1		("stat_icon_destroyed1"),
	STAT_ICON_DESTROYED2		("stat_icon_destroyed2"),
	STAT_ICON_DESTROYED3		("stat_icon_destroyed3"),
	STAT_ICON_DESTROYED4		("stat_icon_destroyed4"),
	SUBMARINE_H							("submarine_h"),
	SUBMARINE_V							("submarine_v");

	
    /**
     * Class constructor.
     *
     * @param id id of the image
     */
    private SinkShipImageId(String id) {
        m_id = id;
    }


    /** the image id */
    private String m_id;


	/* (non-Javadoc)
	 * @see ch.taltarex.games.common.resource.ResourceIdentifier#getId()
	 */
	public String getId() {
		return m_id;
	}
}
