package ch.taltarex.sinkships.game.shot;

import ch.taltarex.sinkships.GameConfig;

import java.util.HashMap;
import java.util.Map;

public class ShotCounter {

	/**
	 * Keyed by the concrete class, so each shot type is counted on its own.
	 */
	private Map<Class, Integer> m_shotsFired = new HashMap<Class, Integer>();
	
	public ShotCounter() {
		super();

	}

	/**
	 * Counts a shot
	 * @param shot
	 */
	public void countShot(Shot shot){
		Integer fired = m_shotsFired.get(shot.getClass());
		if(fired == null) {
			m_shotsFired.put(shot.getClass(), new Integer(1));
		}else{
			fired = m_shotsFired.put(shot.getClass(), new Integer(fired.intValue() + 1));
		}
	}
	
	/**
	 * Returns how much shots of this class has been fired
	 * @param shotClass
	 * @return
	 */
	public int getShotsFired(Class shotClass){
		Integer fired = m_shotsFired.get(shotClass);
		if(fired == null){
			return 0;
		}
		
		return fired;
	}
	
	/**
	 * Returns how many shots are still remaining for this shotclass
	 * @param shotClass
	 * @return
	 */
	public int getShotsRemaining(Class shotClass){
		int fired = getShotsFired(shotClass);
		int allowed = GameConfig.getAllowedShots(shotClass);
		// Unlimited passes straight through. Otherwise e.g. 3 allowed and 1 fired leaves 2.
		if(AbstractShot.NO_SHOT_LIMIT == allowed){
			return AbstractShot.NO_SHOT_LIMIT;
		}
		return allowed - fired;	
	}
	
	/**
	 * Checks wether we are allowed to shoot with this shot
	 * @param shotClass
	 * @return
	 */
	public boolean shotsAllowed(Class shotClass){
		int fired = getShotsFired(shotClass);
		int allowed = GameConfig.getAllowedShots(shotClass);
		
		// Forbidden only when a limit exists and it has been reached or passed.
		if(AbstractShot.NO_SHOT_LIMIT != allowed
			&& fired >= allowed){
			return false;
		}		
		return true;
	}
}
