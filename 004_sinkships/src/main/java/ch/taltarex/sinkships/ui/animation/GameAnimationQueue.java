/*
 * Runs animations one at a time on a single background thread named AnimationQueue, started when
 * the lazily created singleton is first requested. Callers on any thread enqueue with
 * addAnimation, and the consumer takes each animation in arrival order. It plays the animation,
 * applies its end state through UIController, then pauses twice before the next take. Because play
 * runs on this thread, animations that touch Swing hand that work to the event thread themselves.
 */
package ch.taltarex.sinkships.ui.animation;

import ch.taltarex.sinkships.GameConfig;
import ch.taltarex.sinkships.ui.state.UIController;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

public class GameAnimationQueue
{
    private static Logger s_log = Logger.getLogger(GameAnimationQueue.class);
    private static GameAnimationQueue m_instance;
    private BlockingQueue<GameAnimation> m_animationQueue;
    private Thread m_consumer;
    /**
     * Checked once per loop pass before the blocking take, so clearing it ends the loop only after
     * the current take returns.
     */
    private volatile boolean m_isRunning = true;
    
    private GameAnimationQueue()
    {
        m_animationQueue = new LinkedBlockingQueue<GameAnimation>();
        Runnable queueConsumer = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    s_log.debug("starting queue consumer");
                    while(m_isRunning)
                    {
                        // Blocks until an animation is queued; an interrupt here ends the consumer
                        // through the outer catch.
                        GameAnimation animation = m_animationQueue.take();
                        if(animation != null) {
                            s_log.debug("playing animation " + animation.getClass().getSimpleName());
                            try
                            {
                                animation.play();
                            }
                            catch (RuntimeException e)
                            {
                                // the queue goes on with the end state and the next animation
                                s_log.error("Error playing animation " + animation.getClass().getSimpleName(), e);
                            }
                            // Applied even if play threw a runtime exception, so a failed
                            // animation still moves the UI on.
                            if(animation.getEndState() != null) {
                                UIController.getInstance().setState(animation.getEndState());
                            }
                            s_log.debug("delaying");
                            sleepAWhile(GameConfig.ANIMATION_QUEUE_DEFAULT_DELAY);
                        }
                        s_log.debug("sleeping");
                        // This pause follows every loop pass, so the gap between two animations is
                        // the default delay plus this sleep time.
                        sleepAWhile(GameConfig.ANIMATION_QUEUE_SLEEP_TIME);
                    }
                }
                catch (InterruptedException e)
                {
                }
            }

            // Swallows interrupts, so an interrupt during a pause does not stop the loop.
            private void sleepAWhile(long delayTime)
            {
                try
                {
                    Thread.sleep(delayTime);
                }
                catch (InterruptedException e)
                {
                }
            }
            
        };
        
        
        m_consumer = new Thread(queueConsumer);
        m_consumer.setName("AnimationQueue");
        m_consumer.start();
    }
    
    public static synchronized GameAnimationQueue getInstance()
    {
        if(m_instance == null) {
            m_instance = new GameAnimationQueue();
        }
        return m_instance;
    }
    
    public void addAnimation(GameAnimation animation)
    {
        // The queue has no set capacity, so offer does not wait for the consumer.
        m_animationQueue.offer(animation);
    }
    
    public boolean hasAnimations()
    {
        return !m_animationQueue.isEmpty();
    }
    
    public void stopConsumer()
    {
        m_isRunning = false;
    }
}
