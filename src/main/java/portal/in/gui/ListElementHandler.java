package portal.in.gui;

/**<p>Title: ListElementHandler</p>
 *
 * @see ListPane
 */
public interface ListElementHandler {


  /** Called when the user adds an element to the list.
   * @return The new element just created, or null, if any problems.
   */
  public Object handleAddElement();

  /** Called when the user removes an element from the list.
   * @param element The element that was selected to be removed.
   * @param position The zero-based position of the element.
   * @return true if removal allowed, false otherwise.
   */
  public boolean handleRemoveElement(Object element, int position);

  /** Called when the user changes an element in the list.
   * @param element The element that was selected to be changed.
   * @param position The zero-based position of the element.
   * @return The new element, or null if no modify took place.
   */
  public Object handleModifyElement (Object element, int position);

}
