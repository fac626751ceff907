/*
 * One queued animation: play runs it, getEndState names the next UI state.
 */
package ch.taltarex.sinkships.ui.animation;

import ch.taltarex.sinkships.ui.state.UIState;

public interface GameAnimation
{
    public void play();
    
    public UIState getEndState();
}
