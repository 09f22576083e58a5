/*
 * Shows a small centered dialog with two centered lines, the loading text and the name of the
 * current step, for use as a LoadStatusManager. Only text progress is kept: the numeric getters
 * return 0 and the numeric setters do nothing. Each progress update shows the dialog if it is
 * hidden and relabels the second line.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class TextLoadStatusManager extends JDialog
    implements LoadStatusManager
{
    private static final String text = "Loading JPeriod99...";

    public TextLoadStatusManager()
    {
        this(text);
    }

    public TextLoadStatusManager(String title)
    {
        // Swing's shared hidden frame serves as the owner of the dialog; it goes with its last
        // dialog.
        this(null, title, text);
    }

    /**
     * The dialog is a third of the screen wide and a sixth tall, then centered; on a 1920 by 1080
     * screen that is 640 by 180, placed at 640, 450.
     */
    public TextLoadStatusManager(Frame f, String title, String text)
    {
        super(f, title);
        JLabel l;
        lProgress = new JLabel("Loading components...", SwingConstants.CENTER);
        setResizable(false);
        if(VerInfo.isJava3D())
        {
            l = new JLabel((new StringBuffer(String.valueOf(text))).append("with Java3D!").toString(), SwingConstants.CENTER);
        } else
        {
            l = new JLabel(text, SwingConstants.CENTER);
        }
        Container content = getContentPane();
        content.setLayout(new GridLayout(2, 1));
        content.add(l);
        content.add(lProgress);
        Toolkit t = Toolkit.getDefaultToolkit();
        Dimension screen = t.getScreenSize();
        setSize(screen.width / 3, screen.height / 6);
        Dimension me = getSize();
        setLocation((screen.width - me.width) / 2, (screen.height - me.height) / 2);
        l.invalidate();
        lProgress.invalidate();
        validate();
    }

    public void dispose()
    {
        super.dispose();
    }

    public int getMaximum()
    {
        return 0;
    }

    public String getProgress()
    {
        return lProgress.getText();
    }

    public int getProgressNum()
    {
        return 0;
    }

    public String getProgressText()
    {
        return getProgress();
    }

    public void setMaximum(int i)
    {
    }

    /**
     * Setting visibility first means the first progress message also brings up the dialog;
     * invalidating and validating then fit the label to the new text.
     */
    public void setProgress(String progressName)
    {
        setVisible(true);
        doLayout();
        lProgress.setText(progressName);
        lProgress.invalidate();
        validate();
        repaint();
    }

    /**
     * The progress number is dropped; only the name is shown.
     */
    public void setProgress(String name, int progress)
    {
        setProgress(name);
    }

    public void setProgressNum(int progress)
    {
    }

    public void setProgressText(String text)
    {
        setProgress(text);
    }

    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
    }

    private JLabel lProgress;
}
