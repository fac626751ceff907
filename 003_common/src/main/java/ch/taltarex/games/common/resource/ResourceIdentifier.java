package ch.taltarex.games.common.resource;

/**
 * <p>
 * Define the ids of a resource
 * </p>
 * 
 */
public interface ResourceIdentifier {
  /**
   * Key used both for message texts and for the image and sound mappings.
   */
  String getId();
}
