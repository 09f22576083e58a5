import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Shows a splash window with an image and a progress bar taking care of loading
 * images while accepting progress information for loading bytes.
 *
 */
public class ImageLoadStatusManager extends JWindow implements
		ImageObserver, LoadStatusManager {

	Image splashIm;
	JLabel splashLabel;
	JLabel textLabel;
	JProgressBar progressBar;
	/**
	 * Current progress value. setProgress(text) shows it and then adds one.
	 */
	int iCalls = 0;

	/**
	 * ImageLoadStatusManager constructs the splash screen and creates the
	 * necessary image tracking support.
	 *
	 * @param parent a Frame for the ImageLoadStatusManager to use as its parent
	 * window.
	 * @param splashIm an Image to display as the single image in the splash
	 * screen.
	 */
	public ImageLoadStatusManager(Frame parent, Image splashIm) {
		super(parent);

		this.splashIm = splashIm;
		setBackground(Color.white);

		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());

		textLabel = new JLabel("Creating Property Panels...", SwingConstants.CENTER);
		textLabel.setForeground(Color.red);

		splashLabel = new JLabel(new ImageIcon(splashIm));
		cp.add("Center", splashLabel);

		splashLabel.add(textLabel);
		// The label and bar get absolute bounds on the splash label, overlaying the image at y 300
		// and 324. Images shorter than about 344 pixels hide them.
		textLabel.setBounds(20, 300, 230, 20);

		progressBar = new JProgressBar(0, 100);
		splashLabel.add(progressBar);
		progressBar.setBounds(20, 324, 230, 20);
		// The bar starts at 33 of 100.
		progressBar.setValue(33);
		progressBar.setStringPainted(true);
		progressBar.setForeground(Color.red);
		progressBar.setBackground(Color.black);
		progressBar.setBorder(new LineBorder(Color.white,1));

		// This may do nothing yet if the image width is still unknown.
		resetSize();
	}

	public ImageLoadStatusManager(Image splashIm)
	{
		// A new JFrame is created only to act as owner.
		this(new JFrame(), splashIm);
	}

	public void dispose() {
		super.dispose();
	}

	/**
	 * Looks for a splash image file with specific filename using a frame as the
	 * parent window. It blocks until the image is ready (or until an error
	 * occurs). Note that the image doesn't have to be fully drawn in the GUI
	 * when this method returns.
	 */
	public static ImageLoadStatusManager getImageLoadStatusManager(Frame parent, String filename) {
		MediaTracker mt = new MediaTracker(parent);
		Image img = Toolkit.getDefaultToolkit().getImage(filename);
		mt.addImage(img, 0);
		try {
			// This blocks until the image loads or fails. An interrupt is ignored, and the window
			// is built with whatever the image state is then.
			mt.waitForID(0);
		} catch (InterruptedException e) {
		}
		return new ImageLoadStatusManager(parent, img);
	}

	/**
	 * Looks for a splash image file with specific filename without using a frame
	 * as the parent window. It blocks until the image is ready (or until an error
	 * occurs). Note that the image doesn't have to be fully drawn in the GUI
	 * when this method returns.
	 */
	public static ImageLoadStatusManager getImageLoadStatusManager(String filename)
	{
		return getImageLoadStatusManager(new JFrame(), filename);
	}

	public int getMaximum()
	{
		return progressBar.getMaximum();
	}

	public int getProgressNum()
	{
		return progressBar.getValue();
	}

	public String getProgressText() {
		return textLabel.getText();
	}

	/**
	 * Method called by system
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
		// Each image notification resizes and recentres the window. Returning true keeps
		// notifications coming.
		resetSize();
		return true;
	}

	private void resetSize() {
		// The width is negative while unknown. Passing this as observer makes imageUpdate call
		// back once it is known.
		if(splashIm.getWidth(this) < 0) {
			return;
		}
		// The window is the image plus 2 pixels. A 250x350 image on a 1024x768 screen gives a
		// 252x352 window at (386, 208).
		setSize(new Dimension(splashIm.getWidth(this) + 2, splashIm.getHeight(this) + 2));
		Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension wd = getSize();
		setLocation((sd.width - wd.width) / 2, (sd.height - wd.height) / 2);
		setVisible(true);
	}

	public void setMaximum(int max)
	{
		progressBar.setMaximum(max);
	}

	public void setProgress(String text) {
		// Every progress setter shows the window again, so a hidden splash reappears on the next
		// update.
		setVisible(true);
		doLayout();
		// Three calls starting from 0 show 0, 1 and 2.
		progressBar.setValue(iCalls++);
		textLabel.setText(text);
	}

	public void setProgress(String text, int val) {
		setVisible(true);
		doLayout();
		iCalls = val;
		progressBar.setValue(iCalls);
		textLabel.setText(text);
	}

	public void setProgressNum(int val) {
		setVisible(true);
		doLayout();
		iCalls = val;
		progressBar.setValue(iCalls);
	}

	public void setProgressText(String text) {
		setVisible(true);
		doLayout();
		textLabel.setText(text);
	}

	public void setVisible(boolean b) {
		super.setVisible(b);
	}
}
