package ch.taltarex.sinkships.game;

import java.util.Observable;
import java.util.Observer;

/**
 * A player observes its own battlefield and re-announces every change of it, and of its own
 * fields, to the player's observers.
 */
public class Player extends Observable implements Observer {

	/**
	 * Name of this player
	 */
	private String m_alias;
	
	/**
	 * Is this computer controlled or not?
	 */
	private boolean m_isComputer;
	
	/**
	 * ID of this player
	 */
	private short m_playerId;
	
	/**
	 * This players battlefield
	 */
	private BattleField m_battleField;
	
	/**
	 * Default constructor
	 */
	public Player()
	{
	}
	
	/**
	 * Detail constructor
	 * @param alias Name of this player
	 * @param isComputer Computer controlled?
	 * @param networkId ID of this player
	 */
	public Player(final String alias, final boolean isComputer,	final short networkId)
	{
		super();
		m_alias = alias;
		m_isComputer = isComputer;
		m_playerId = networkId;
	}

	/**
	 * @return Name of this player
	 */
	public String getAlias(){
		return m_alias;
	}
	
	/**
	 * @return BattleField, null if not set
	 */
	public BattleField getBattleField(){
		return m_battleField;
	}
	
	/**
	 * @return ID of this player
	 */
	public short getPlayerId()
	{
		return m_playerId;
	}
	
	/**
	 * Is this a computer player?
	 * @return True, if player is a computer, fale otherwise
	 */
	public boolean isComputer(){
		return m_isComputer;
	}
	
	/**
	 * Set the name of this player
	 * @param alias
	 */
	public void setAlias(final String alias){
		this.m_alias = alias;
		changed();
	}
	
	/**
	 * Set the battle field
	 * @param battleField
	 */
	public void setBattleField(final BattleField battleField){
		// Detach from the old field first so its changes no longer reach this player; setting the
		// same field again detaches and then re-attaches it.
		if(m_battleField != null)
			m_battleField.deleteObserver(this);
		
		if(battleField != null)
			battleField.addObserver(this);
		m_battleField = battleField;
		changed();
	}
	
	/**
	 * Set if this player should be computer controlled
	 * @param isComputer true if computer controlled, false otherwise
	 */
	public void setComputer(final boolean isComputer)
	{
		this.m_isComputer = isComputer;
		changed();
	}
	
	/**
	 * Set unique ID of this player
	 * @param networkId
	 */
	public void setPlayerId(final short networkId)
	{
		// Unlike the other setters this does not notify observers.
		this.m_playerId = networkId;
	}
	
	/**
	 * Convenience method for handling correct state while setting values and notifing other observers.
	 */
	protected void changed()
	{
		// Without setChanged, notifyObservers informs nobody.
		setChanged();
		notifyObservers();
	}
	
	/**
	* {@inheritDoc}
	*/
	public void update(final Observable o, final Object arg)
	{
		// Every battlefield notification is forwarded; the argument is dropped.
		changed();
	}
}
