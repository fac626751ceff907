package ch.taltarex.sinkships.ui.action;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.ResourceIdentifier;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Abstract base class for all actions used in this game.
 */
public abstract class AbstractSinkShipAction extends AbstractAction
{

   /**
    * Runs inside the implicit super() call, before subclass fields are assigned. The four getters
    * must therefore return constants and never read subclass fields.
    */
   public AbstractSinkShipAction()
   {
      GameResources res = GameResources.getInstance();
      putValue(Action.NAME, res.getMessage(getName()));
      // A null image means the action gets no icon.
      if (getImage() != null)
      {
         Icon img = new ImageIcon(UIHelper.getInstance().getBufferedImage(getImage()));
         putValue(Action.SMALL_ICON, img);
      }
      putValue(Action.SHORT_DESCRIPTION, res.getMessage(getToolTip()));
      // The default null means no mnemonic. Otherwise the first character of the localized text is
      // used, so it must not be empty.
      if (getMnemonicKey() != null)
      {
         putValue(Action.MNEMONIC_KEY, new Integer(res.getMessage(getMnemonicKey()).charAt(0)));
      }
   }

   /**
    * This method returns the image that is used in the menu entry or toolbar.
    * @return the image.
    */
   protected abstract SinkShipImageId getImage();

   /**
    * This method returns the menu mnemonic key.
    * @return the mnemonic key.
    */
   protected ResourceIdentifier getMnemonicKey()
   {
      return null;
   }

   /**
    * This method returns the name of the action.
    * @return the name.
    */
   protected abstract ResourceIdentifier getName();

   /**
    * This method returns the tool tip text for the action.
    * @return the tool tip text.
    */
   protected abstract ResourceIdentifier getToolTip();
}
