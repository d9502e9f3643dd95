package portal.in.gui;

/** Interface for listening to events among objects in <code>ListPane</code> objects.
 * @see ListPane
 */
public interface ListPaneElementListener {

  /** Called by the associated <code>ListPane</code> object when an element
   * of there is newly highlighted.
   * @param element A reference to the newly highlighted element, or <code>null</code>
   * if no element is highlighted.
   * @param index The element's position in the underlying list of its <code>ListPane</code>
   * container, or -1 if no element is highlighted.
   */
  public void newElementHighlighted(Object element, int index);

  /**
   * Called by the <code>ListPane</code> holding the element
   * when the <code>changeContents</code> method is called.
   */
  public void contentsChanged();

  /** Called by the <code>ListPane</code> holding the element
   * when the holding <code>ListPane</code> has its selection
   * made. The element specified here is not necessarily
   * the one just clicked, but one that was already selected and
   * gets currently unselected or vice versa.
   * @param element The element just changed.
   * @param index The index of this element.
   * @param state If true, the element was newly selected. If
   * false, the element was unselected.
   */
  public void elementChangedSelectionState(Object element, int index, boolean state);

}
