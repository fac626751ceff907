/*
 * Converts shots to and from ShotMessage objects. shotToMessage writes the shot's class name, both
 * player ids, its position and its results, encoded as semicolon-separated "x,y,STATE,size"
 * entries, plus the direction for torpedoes. messageToShot reverses this by loading the named
 * class reflectively and parsing that string back into ShotResult objects.
 */
package ch.taltarex.sinkships.game.shot;

import ch.belroto.common.exception.TextExceptionFormater;
import ch.taltarex.sinkships.net.messages.ShotMessage;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class ShotFactory {
	
	private static Logger s_log = Logger.getLogger(ShotFactory.class); 

	
	public static Shot messageToShot(ShotMessage msg){
		try{
			Shot shot = null;
			// only instantiate classes that really are shots, without initializing others
			Class<?> shotClass = Class.forName(msg.getShotClass(), false, ShotFactory.class.getClassLoader());
			// Rejects a class that does not implement Shot before newInstance runs. The
			// ClassCastException is caught below, so the caller gets null.
			if(!Shot.class.isAssignableFrom(shotClass)){
				throw new ClassCastException(msg.getShotClass());
			}
			// newInstance needs an accessible no-argument constructor.
			shot = (Shot) shotClass.newInstance();
			shot.setShootingPlayer(msg.getShootingPlayer());
			shot.setTargetPlayer(msg.getTargetPlayer());
			shot.setPos(new Point(msg.getPosX(), msg.getPosY()));
			
			//parse results
			StringTokenizer results  = new StringTokenizer(msg.getResults(), ";");
			List<ShotResult> shotResults = new ArrayList<ShotResult>();
			// Each entry needs at least four comma parts, e.g. "3,7,HIT,0". A shorter entry, a
			// non-numeric coordinate or an unknown state name throws, and the shot comes back as
			// null.
			while(results.hasMoreTokens()){
				String resTxt = results.nextToken();
				StringTokenizer resultParts = new StringTokenizer(resTxt, ",");
				int x = Integer.parseInt(resultParts.nextToken());
				int y = Integer.parseInt(resultParts.nextToken());
				String state = resultParts.nextToken();
				int size = Integer.parseInt(resultParts.nextToken());
				shotResults.add(new ShotResult(new Point(x, y), ResultState.valueOf(state), size));
			}
			shot.setShotResults(shotResults);
			
			// Only torpedoes carry a direction.
			if(shot instanceof Torpedo){
				((Torpedo) shot).setDirection(msg.getDirection());
			}
			return shot;
		}catch(Throwable e){
			s_log.error(new TextExceptionFormater().formatThrowable(e));
			return null;
		}
	}
	
	public static ShotMessage shotToMessage(Shot shot){
		ShotMessage msg = new ShotMessage();
		msg.setShotClass(shot.getClass().getName());
		msg.setShootingPlayer(shot.getShootingPlayer());
		msg.setTargetPlayer(shot.getTargetPlayer());
		msg.setPosX(shot.getPos().x);
		msg.setPosY(shot.getPos().y);

		StringBuffer resText = new StringBuffer();
		for(ShotResult result : shot.getShotResults()){
			// Puts the separator before every entry except the first. An empty result list gives
			// an empty string, which parses back to an empty list.
			if(resText.length() > 0)
				resText.append(";");
			resText.append(result.getPoint().x);
			resText.append(",");
			resText.append(result.getPoint().y);
			resText.append(",");
			resText.append(result.getState().name());
			resText.append(",");
			resText.append(result.getShipSize());
		}
		msg.setResults(resText.toString());
		if(shot instanceof Torpedo){
			msg.setDirection(((Torpedo) shot).getDirection());
		}
		return msg;
	}
}
