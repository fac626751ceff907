package ch.taltarex.sinkships.ui.panel;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.ResourceIdentifier;
import ch.taltarex.sinkships.ui.util.UIHelper;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Base of the game's panels, with the names of their components and access to the resources.
 */
public abstract class AbstractPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns the name of a component of this panel, "PANEL.NAME", the prefix UIComponentInitializer
	 * reads its sizes, borders and fonts under.
	 * 
	 * @param name the component's own name
	 * @return the qualified name
	 */
	protected String getQualifiedName(String name) {
		return getName() + "." + name;
	}

	/**
	 * @param id the image
	 * @return the scaled image as icon
	 */
	protected Icon getIcon(ResourceIdentifier id) {
		return UIHelper.getInstance().getIcon(id);
	}

	/**
	 * @param id the message
	 * @return the text of the message
	 */
	protected String getMessage(ResourceIdentifier id) {
		return GameResources.getInstance().getMessage(id);
	}
}
