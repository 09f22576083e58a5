import java.awt.AWTEvent;

/**
 * Event that PropertyPanelManager sends to every IPanelListener: 2000 deactivate, 2001 activate,
 * 2002 a new element, 2003 a new style.
 */
public class PanelEvent extends AWTEvent
{
	private TElement element;
	private int style;

	public PanelEvent(int id, Object source, TElement element, int style)
	{
		super(source, id);
		this.element = element;
		this.style = style;
	}

	public TElement getElement()
	{
		return element;
	}

	public int getStyle()
	{
		return style;
	}
}
