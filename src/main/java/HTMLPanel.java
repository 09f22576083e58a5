import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class HTMLPanel extends JScrollPane implements Runnable, IPanelListener
{
	private JEditorPane ep = new JEditorPane();
	private String sCaption;
	private TElement theElement = null;
	private Object loading = new Object();
	private PropertyPanelScript script;
	private String sCodeBase;
	private int index;

	public HTMLPanel(
			PropertyPanelScript script,
			int index,
			ConfigManager cnf,
			String sCaption)
	{
		this.sCaption = sCaption;
		this.script = script;
		this.index = index;

		sCodeBase = cnf.getCodeBase();
		if(cnf.isApp())
		{
			// In application mode the working directory is split on backslashes and slashes and
			// rejoined with forward slashes to form a file URL base, e.g. "C:\app\data" becomes
			// "file:/C:/app/data/" and "/home/a/app" becomes "file:/home/a/app/".
			StringTokenizer st = new StringTokenizer(System.getProperty("user.dir"), "\\/");
			String sTmp = "";
			while(st.hasMoreTokens())
				sTmp = sTmp + st.nextToken() + "/";
			sCodeBase = "file:/" + sTmp;
		}

		// Content served with an unknown type is rendered as HTML instead of plain text.
		ep.setEditorKitForContentType("content/unknown", ep.getEditorKitForContentType("text/html"));
		ep.setEditable(false);
		setViewportView(ep);
	}

	public void onActivate(PanelEvent e) { }
	public void onDeactivate(PanelEvent e) { }

	public void run() {
		// Pages load one at a time and each run loads the newest element, so the last selection
		// is the page that stays.
		synchronized(loading) {
			TElement el = theElement;
			if(el == null) {
				return;
			}
			try {
				URL url = new URL(sCodeBase + script.getHtmlPanelData(index, el));
				ep.setPage(url);
			} catch (IOException ex) {
				ep.setText(ex.toString());
			} catch (IllegalArgumentException ex) {
				ep.setText(ex.toString());
			}
			// This is cleared even when loading fails, so a later run without a new element does
			// nothing. A newer element, set meanwhile, is left for its own run.
			synchronized(this) {
				if(theElement == el)
					theElement = null;
			}
		}
	}

	public void setAtom(PanelEvent e)
	{
		synchronized(this) {
			theElement = e.getElement();
		}
		// The URL is built and the page is requested on a new thread, so the caller does not wait.
		new Thread(this).start();
	}
	public void setStyle(PanelEvent e) { }

	public String toString() {
		return sCaption;
	}
}
