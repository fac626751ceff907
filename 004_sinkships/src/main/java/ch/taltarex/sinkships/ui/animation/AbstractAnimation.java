/*
 * Base for animations that stores the UI state the queue switches to after play; null means no
 * switch.
 */
package ch.taltarex.sinkships.ui.animation;

import ch.taltarex.sinkships.ui.state.UIState;

public abstract class AbstractAnimation implements GameAnimation
{
    private UIState m_endState;
    
    public void setEndState(UIState endState)
    {
        m_endState = endState;
    }
    
    public UIState getEndState()
    {
        return m_endState;
    }
}
