/*
 * Plots one per-element property as a line graph, with atomic number on X and the property value
 * on Y. The constructor walks every element from the database manager to find the atomic-number
 * range and the range of valid values. paint redraws background, grid, axes and curve into a back
 * image only on a resize or when mustRepaint is set, copies that into a front image, overlays the
 * mouse locator and draws the result on screen. Mouse moves turn pixels into grid coordinates for
 * the locator, clicks and drags pass the rounded atomic number to the panel manager, and panel
 * events set activation, selection and style. Both images and their recorded size are static, so
 * every instance shares them.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Registers itself as its own mouse listener and as the action listener of its context-menu items,
 * and receives panel events through IPanelListener.
 */
public class BaseGraph extends javax.swing.JComponent implements IPanelListener, ActionListener, MouseListener, MouseMotionListener{
    public static final java.awt.Color darkGreen = new java.awt.Color(0,48,0);
    public static final java.awt.Color lightGreen = new java.awt.Color(0,255,0);
    public static final java.awt.Color lightBlue = new java.awt.Color(0,0,255);

    private PropertyPanelScript script;
    private PropertyPanelManager ppmgr;
    /**
     * Keyed by Integer atomic number with TElement values, as the lookups by new Integer(...)
     * below show.
     */
    private java.util.Map elements;
    private int index;
    private StatusBar sb;
    /**
     * Both start at opposite extremes so that the first element seen in the constructor sets both
     * bounds.
     */
    private int minElement = Integer.MAX_VALUE; //minimum atomic number
    private int maxElement = Integer.MIN_VALUE; //maximum atomic number
    /**
     * Recomputed in paint as (width - xLeftMargin - 1) / (maxElement - minElement); for example
     * width 551, margin 50 and elements 1..101 give 500 / 100 = 5 pixels per element.
     */
    private float stepX = 1; //number of pixels between two values (along the X axis)
    private float minY = Float.MAX_VALUE;//minimum property value
    /**
     * Starts at -Float.MAX_VALUE because Float.MIN_VALUE is the smallest positive float, not the
     * most negative one.
     */
    private float maxY = -Float.MAX_VALUE;
    private float stepY = 1; //number of pixels between two Y values
    /**
     * Stays -1 until setAtom records a selection, so no crosshair is drawn before then.
     */
    private int selectedAtom = -1;
    private String units;
    /**
     * X and Y hold the locator position in pixels, and gridX and gridY hold the same point in data
     * units.
     */
    private int X = 0, Y = 0;
    private float gridX = 0, gridY = 0;

    public java.awt.Color labelColor = java.awt.Color.white;
    /**
     * Values equal to this one are left out of the Y range and break or bridge the curve.
     */
    public float invalid = 0f; //a value that get's interpreted as invalid
    public java.awt.Color gridColor = darkGreen; //color of the grid
    public java.awt.Color locatorColor = lightBlue; //color of the locator
    /**
     * Measured in property units, not pixels.
     */
    public float yGranularity = 10; // number of Y values between two horizontal lines
    public java.awt.Color axisColor = java.awt.Color.white;
    public java.awt.Color selectedColor = java.awt.Color.red;
    public java.awt.Color curveColor = lightGreen;
    public int yLowerMargin = 30;
    public int xLeftMargin = 50;
    public int yCaptionGranularity = 5; //number of ticks between two captions
    /**
     * Compared with the atomic number modulo this value in paintXAxis, so captions fall on
     * multiples of it.
     */
    public int xCaptionGranularity = 10;
    public int yTopMargin = 10;
    public java.awt.Color locatorCaption = java.awt.Color.black;
    public int yCaptionLength = 5; //number of characters to display in the Y captions

    private java.awt.Dimension oldD = new java.awt.Dimension(0,0);
    /**
     * Set from the bits of the style passed to setStyle.
     */
    private boolean  bInterpolateMissing = false,
                bDrawLocator = true,
                bLocatorFollowCurve = true,
                bOpaqueCoords = true,
                activated = false;
    private javax.swing.JMenuItem miSaveGraphToFile = new javax.swing.JMenuItem("Save Graph Image...",java.awt.event.KeyEvent.VK_S);
    private javax.swing.JMenuItem miPrintGraph = new javax.swing.JMenuItem("Print Graph Image...",java.awt.event.KeyEvent.VK_P);

    /**
     * Handed to the panel manager on activation and taken back on deactivation.
     */
    private javax.swing.JMenu pmContext = new JCoolMenu("Panel");

    /**
     * Forces paint to rebuild the back image even when the size is unchanged.
     */
    private boolean mustRepaint = false;
    private String caption = "";

    /**
     * Static, so the size recorded by one instance is what the next paint of any instance compares
     * against.
     */
    private static int biw,bih;
    private static java.awt.image.BufferedImage iBuffer,iBack;
    private boolean fontInited = false;

    /**
     * Replayed on resize so that the locator is recomputed for the new size.
     */
    private java.awt.event.MouseEvent lastMouseEvent = null;

    public BaseGraph(
                int index,
                PropertyPanelScript script,
                PropertyPanelManager ppmgr,
                ConfigManager configMgr,
                DatabaseManager dbMgr,
                StatusBar sb,
                String units,
                float invalid,
                String caption){
        super();

        this.caption = caption;
        this.invalid = invalid;
        this.units = units;
        this.script = script;
        this.ppmgr = ppmgr;
        elements = dbMgr.getElements();
        this.index = index;
        this.sb = sb;
        for(java.util.Iterator it = elements.values().iterator();it.hasNext();){
            TElement te = (TElement)(it.next());
            int n = te.AtomicNumber;
	    if(n < minElement) minElement = n;
	    if(n > maxElement) maxElement = n;

	    // A value equal to invalid is skipped; if every value is invalid, minY and maxY keep their
	    // starting extremes.
	    float f = this.script.getGraphData(this.index, te);

	    if(f != invalid){
		if(f < minY) minY = f;
		if(f > maxY) maxY = f;
	    }//f
	}//for
	setBackground(java.awt.Color.black);
	addMouseMotionListener(this);
	addMouseListener(this);

        // Each menu item is added only when the configuration allows it, so the context menu can
        // end up empty.
        if(configMgr.canWriteFiles()){
            miSaveGraphToFile.addActionListener(this);
            miSaveGraphToFile.setActionCommand("FileSaveGraph");
            pmContext.add(miSaveGraphToFile);
        }//if

        if(configMgr.canPrint()){
            miPrintGraph.addActionListener(this);
            miPrintGraph.setActionCommand("FilePrintGraph");
            pmContext.add(miPrintGraph);
        }//if

        pmContext.setMnemonic('P');
    }//BaseGraph()

    private void OnFilePrintGraph(){

    }//OnFilePrintGraph

    /**
     * Asks for a path, picks the encoder from the extension and writes the shared front image,
     * reporting progress and errors in the status bar.
     */
    private void OnFileSaveGraph(){
        java.io.OutputStream os = null;
        try{
            SimpleFileFilter sffJPEG = new SimpleFileFilter("jpg","JPEG image");
            SimpleFileFilter sffBMP = new SimpleFileFilter("bmp","Windows Bitmap");
            javax.swing.filechooser.FileFilter[] flt = new javax.swing.filechooser.FileFilter[]{sffJPEG,sffBMP};
            String fName = new DoFileDialog(this,"Save Graph Image...",javax.swing.JFileChooser.SAVE_DIALOG,flt).getPath();
            // An empty path is treated as a cancelled dialog.
            if(fName.equals("")) return;

            String s = DoFileDialog.getExtension(fName);
            sb.setText("Saving " + fName + "...");

            if(s.equals(".bmp")){
                BitmapCodec bc = new BitmapCodec(this);
                if(iBuffer == null) repaint();
                bc.saveBitmap(fName,iBuffer);
            }else if(s.equals(".jpg")){
                os = new java.io.FileOutputStream(fName);
                com.sun.image.codec.jpeg.JPEGImageEncoder ie = com.sun.image.codec.jpeg.JPEGCodec.createJPEGEncoder(os);
                ie.encode(iBuffer);
                os.flush();
                os.close();
            }else{
                // Any other extension becomes an IOException, which the catch below shows in the
                // status bar.
                throw new java.io.IOException(fName + " is not a .jpg or .bmp file");
            }//if

            sb.setText("Saved " + fName + ".");
        }catch(Exception e){
            e.printStackTrace();
            sb.setText("Could not save: " + e.getMessage());
        }finally{
            try{
                if(os != null) os.close();
            }catch(java.io.IOException e){
            }//catch
        }//finally
    }//OnFileSaveGraph

    /**
     * Dispatches on the command strings assigned in the constructor.
     */
    public void actionPerformed(ActionEvent ev){
        String command = ev.getActionCommand();
        if(command.equals("FileSaveGraph")){
            OnFileSaveGraph();
        }else if(command.equals("FilePrintGraph")){
            OnFilePrintGraph();
        }//if
    }//actionPerformed

    /**
     * Moves the label to the left of the locator line when it would run past the right edge, and
     * below the point when it would rise above the top; for example with width 400, cx 350 and
     * text width 80 it becomes this.X - 85.
     */
    private java.awt.Point checkVisible(String sToDraw, java.awt.FontMetrics fm, java.awt.Dimension d,int cx, int cy){
        int X = cx, Y = cy;

        if(cx + fm.stringWidth(sToDraw) > d.width) X = this.X - 5 - fm.stringWidth(sToDraw);
        if(cy - fm.getHeight() < 0) Y = cy + 5 + fm.getHeight();

        return new java.awt.Point(X,Y);
    }//checkVisible

    /**
     * Records the size in the static biw and bih, which paint uses to detect a resize.
     */
    public java.awt.image.BufferedImage createBufferedImage(int width, int height, int type){
        java.awt.image.BufferedImage result = new java.awt.image.BufferedImage(width,height,type);
        biw = width;
        bih = height;
        return result;
    }//createBuffered

    /**
     * Clamps the locator to the left margin, turns it into a grid X, then sets Y either on the
     * curve or at the mouse height.
     */
    private void doMouseMove(int cx, int cy){
        if (cx > xLeftMargin){
            X = cx;
        }else{
            X = xLeftMargin;
        }//if
        gridX = getGridX(X);
        if(gridX < 0) gridX = 0;

        if(!bDrawLocator) return;

        java.awt.Dimension d = getSize();
        if(bLocatorFollowCurve){
            // Uses the raw cx rather than the clamped X, rounded to the nearest atomic number.
            int element = Math.round(this.getGridX(cx));
	    if(element < minElement || element > maxElement){
                // Outside the element range the method returns before updating gridY or
                // repainting.
                Y = Math.round(invalid);
                return;
            }//if

	    // Maps the value to a pixel: (maxY - value) / (maxY - minY) * (height - yLowerMargin);
	    // with minY 0, maxY 100, value 25, height 330 and margin 30 this is 0.75 * 300 = 225.
	    float F = maxY;
            F -= this.script.getGraphData(index,(TElement)(elements.get(new Integer(element))));
            F /= (maxY - minY);
            F *= (d.height - yLowerMargin);
            Y = Math.round(F);
        }else{
            // Keeps the free locator no lower than the bottom of the plot area.
            if(cy < d.height - yLowerMargin)
                Y = cy;
            else
                Y = d.height - yLowerMargin;
        }//if

        gridY = getGridY(Y);
        if(gridY < 0) gridY = 0;
        repaint();
    }//doMouseMove

    /**
     * Chooses speed over quality, with antialiasing off, and applies the component font.
     */
    private void fixG2D(java.awt.Graphics2D g2D){
        g2D.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_OFF);
        g2D.setRenderingHint(java.awt.RenderingHints.KEY_RENDERING, java.awt.RenderingHints.VALUE_RENDER_SPEED);
        g2D.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g2D.setRenderingHint(java.awt.RenderingHints.KEY_FRACTIONALMETRICS, java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
        g2D.setRenderingHint(java.awt.RenderingHints.KEY_COLOR_RENDERING, java.awt.RenderingHints.VALUE_COLOR_RENDER_SPEED);
        g2D.setFont(getFont());
    }//fixG2D

    /**
     * Inverse of the X layout: width 550, margin 50, cx 300 and elements 1..101 give fraction 250
     * / 500 = 0.5 and 1 + 100 * 0.5 = 51.
     */
    private float getGridX(int cx){
	java.awt.Dimension d = getSize();
	float F = d.width - xLeftMargin;
	float fraction = cx - xLeftMargin;
	fraction /= F;

	F = maxElement - minElement;
	F *= fraction;

	F += minElement;
	return F;
    }//getGridX

    /**
     * Pixel row 0 maps to maxY and row height - yLowerMargin maps to minY; row 225 of a 300-pixel
     * plot with range 0..100 gives (1 - 0.75) * 100 = 25.
     */
    private float getGridY(int cy){
	float result;
	java.awt.Dimension d = getSize();

	result = 1f - (float)cy / (d.height - yLowerMargin);
	result = (maxY - minY) * result + minY;

	return result;
    }//getGridY

    public int getMaxElement(){
	return maxElement;
    }//getMaxElement

    public int getMinElement(){
	return minElement;
    }//getMinElement

    /**
     * Scales value by plot width over the element span, with no minElement or margin offset
     * applied.
     */
    private int getPixelX(float value){
	java.awt.Dimension d = getSize();
	value /= maxElement - minElement;
	value *= d.width - xLeftMargin;

	return Math.round(value);
    }//getPixelX

    /**
     * Scales value by the value span, flips it so that larger values sit higher, and multiplies by
     * the plot height, with no minY offset applied.
     */
    private int getPixelY(float value){
	java.awt.Dimension d = getSize();
	value /= maxY - minY;
	value = 1 - value;
	value *= (d.height - yLowerMargin);

	return Math.round(value);
    }//getPixelY

    /**
     * Uses gridX from the last mouse move, which doMouseMove keeps at or above zero.
     */
    public void mouseClicked(java.awt.event.MouseEvent mouseEvent) {
        ppmgr.setAtom(Math.round(gridX));
    }//mouseClicked

    public void mouseDragged(java.awt.event.MouseEvent mouseEvent) {
        // Updates the locator first so that gridX matches the drag position before it is sent.
        mouseMoved(mouseEvent);
        ppmgr.setAtom(Math.round(gridX));
    }//mouseDragged

    public void mouseEntered(java.awt.event.MouseEvent mouseEvent) {
    }//mouseEntered

    public void mouseExited(java.awt.event.MouseEvent mouseEvent) {
    }//mouseExited

    public void mouseMoved(java.awt.event.MouseEvent mouseEvent) {
        doMouseMove(mouseEvent.getX(), mouseEvent.getY());
        lastMouseEvent = mouseEvent;
    }//mouseMoved

    public void mousePressed(java.awt.event.MouseEvent mouseEvent) {
    }//mousePressed

    public void mouseReleased(java.awt.event.MouseEvent mouseEvent) {
    }//mouseReleased

    /**
     * Activation forces a full rebuild of the back image and installs the context menu.
     */
    public void onActivate(PanelEvent event){
        activated = true;
        mustRepaint = true;
	repaint();
        ppmgr.addMenu(pmContext);
    }//onActivate

    public void onDeactivate(PanelEvent event){
        activated = false;
        ppmgr.removeMenu(pmContext);
    }//onDeactivate

    public void paint(java.awt.Graphics graphics){
        // The parent's font is copied once, on the first paint that has a parent.
        if(!fontInited && ( getParent() != null)){
            setFont(getParent().getFont());//use the parent's font settings
            fontInited = true;
        }//if

        java.awt.Dimension d = getSize();
        // Compares against the static size recorded by the last buffer creation.
        boolean sizeChanged = (biw != d.width) || (bih != d.height);

        if((iBuffer == null) || sizeChanged){

	    if(lastMouseEvent != null){
                // Recomputes the locator for the new size; doMouseMove also calls repaint, which
                // schedules a further paint.
                doMouseMove(lastMouseEvent.getX(),lastMouseEvent.getY());
            }//if

            iBuffer = createBufferedImage(d.width,d.height,java.awt.image.BufferedImage.TYPE_3BYTE_BGR);

	    biw = d.width;
	    bih = d.height;
        }//if

	// Uses the same sizeChanged flag, so both images are recreated together on a resize.
	if((iBack == null) || sizeChanged){
	    iBack = createBufferedImage(d.width,d.height,java.awt.image.BufferedImage.TYPE_3BYTE_BGR);
	}//if

	java.awt.Graphics2D g2D = (java.awt.Graphics2D)(iBuffer.getGraphics());
        fixG2D(g2D);

	// Skipping this block on a plain mouse move lets the locator move without redrawing the curve.
	if(sizeChanged || mustRepaint){
	    //recalculate the steps

	    java.awt.Graphics2D gBack = (java.awt.Graphics2D)(iBack.getGraphics());
            fixG2D(gBack);

	    // Pixels per atomic number across the plot width.
	    float st = getSize().width - xLeftMargin - 1;
	    st /= (maxElement - minElement);
	    stepX = st;

	    // Pixels per property unit over the plot height.
	    st = getSize().height - yLowerMargin - 1;
	    st /= (maxY - minY);
	    stepY = st;

	    // Order matters: the background clears the image, the grid lies under the axes and the
	    // curve is drawn last.
	    paintBackground(gBack);
	    paintGrid(gBack);
	    paintXAxis(gBack);
	    paintYAxis(gBack);
	    paintCurve(gBack);
	    gBack.dispose();
	}//if

	// The locator is drawn over a fresh copy of the back image each time, so its old position
	// never lingers.
	g2D.drawImage(iBack,0,0,null);

        paintLocator(g2D);
	g2D.dispose();
	graphics.drawImage(iBuffer,0,0,null);

	// Cleared only after a full paint, so a flag set during painting is lost.
	mustRepaint = false;
    }//paint

    protected void paintBackground(java.awt.Graphics2D g2D){
        java.awt.Dimension d = getSize();
	g2D.setColor(getBackground());
	g2D.fill(new java.awt.Rectangle(0,0,d.width,d.height));
    }//paintBackground

    /**
     * Walks atomic numbers from minElement to maxElement, moving X by stepX each time; oX and Y
     * hold the previous valid point, with -1 meaning there is none.
     */
    protected void paintCurve(java.awt.Graphics2D g2D){
	java.awt.Dimension d = getSize();

        float X = xLeftMargin;
        float oX = -1;
        float Y = -1;
        for(int i = this.minElement; i <= maxElement; i++){
            float F = script.getGraphData(index,(TElement)elements.get(new Integer(i)));
	    float Q = maxY - F;
	    Q /= (maxY - minY);
	    Q *= (d.height - yLowerMargin);

	    // The first valid point starts its segment at itself, so a zero-length line is drawn
	    // there.
	    if(Y < 0 && F != invalid) Y = Q;
	    if(oX < 0 && F != invalid) oX = X;
	    //---------------------------------------------------------------------------------
	    if(F != invalid){
		//---------------------------------------------------------------------------------
		if(i == selectedAtom){
		    g2D.setColor(labelColor);
		    // The selected value is written in the top-left corner with its units.
		    g2D.drawString("Selection: " + Float.toString(F) + " " + units,0,15);
		}//if
		//---------------------------------------------------------------------------------
		g2D.setColor(curveColor);
		g2D.drawLine(Math.round(oX),Math.round(Y),Math.round(X),Math.round(Q));
		//---------------------------------------------------------------------------------
		if(i == selectedAtom){
		    g2D.setColor(selectedColor);
		    g2D.drawLine(Math.round(X),0,Math.round(X),d.height);
		    g2D.drawLine(0,Math.round(Q),d.width,Math.round(Q));

		    // Recovers data coordinates from the rounded pixels and cuts each to 5 characters, so
		    // 12.3456 becomes "12.34".
		    String locY = Float.toString(getGridY(Math.round(Q)));
		    if(locY.length() > 5) locY = locY.substring(0,5);
		
		    String locX = Float.toString(getGridX(Math.round(X)));
		    if(locX.length() > 5) locX = locX.substring(0,5);
		
		    java.awt.FontMetrics fm = g2D.getFontMetrics();
		
		    int cx = Math.round(X) + 5;
		    String sToDraw = "(" + locX + "," + locY + ")";
		
		    if(cx + fm.stringWidth(sToDraw) > d.width) cx = Math.round(X) - 5 - fm.stringWidth(sToDraw);
		
		    int cy = Math.round(Q) + 5 + g2D.getFontMetrics().getHeight();
		
		    // Draws the outline, then fills an interior inset by one pixel, then draws the text on
		    // top.
		    if(bOpaqueCoords){
			g2D.setColor(new java.awt.Color(102,102,153));
			g2D.draw(new java.awt.Rectangle(cx,cy-fm.getHeight(),fm.stringWidth(sToDraw) + 10,fm.getHeight() + 5));
			//---
			g2D.setColor(new java.awt.Color(204,204,255));
			g2D.fill(new java.awt.Rectangle(cx + 1,cy-fm.getHeight() + 1,fm.stringWidth(sToDraw) + 9,fm.getHeight() + 4));
			//---
			g2D.setColor(locatorCaption);
		    }//if

		    g2D.drawString(sToDraw,cx + 5,cy);
		
		    g2D.setColor(axisColor);
		}//if
		//---------------------------------------------------------------------------------
		oX = X;
		Y = Q;
	}else if(!bInterpolateMissing){
	    oX = -1;
	    Y = -1;
	}//if
	//---------------------------------------------------------------------------------
	X += stepX;
    }//for
}//paintCurve

/**
 * Horizontal lines every yGranularity units from minY up to but not including maxY, reaching 15
 * pixels into the left margin; one vertical line per element that stops 15 pixels below the plot.
 */
protected void paintGrid(java.awt.Graphics2D g2D){
    java.awt.Dimension d = this.getSize();

    float X = xLeftMargin;

    g2D.setColor(gridColor);

    for(float i = minY; i < maxY; i += yGranularity){
	float F = maxY - i;
	F /= (maxY - minY);
	F *= (d.height - yLowerMargin);

	g2D.drawLine(xLeftMargin - 15,Math.round(F),d.width,Math.round(F));
    }//for

    for(int i = minElement; i <= maxElement; i++){
	g2D.drawLine(Math.round(X),0,Math.round(X),d.height - (yLowerMargin - 15));
	X += stepX;
    }//for
}//paintGrid

/**
 * Draws the crosshair at the pixel X and Y and labels it with gridX and gridY, placed 5 pixels
 * right and up unless checkVisible moves it.
 */
protected void paintLocator(java.awt.Graphics2D g2D){
    java.awt.Dimension d = this.getSize();

    if(!this.bDrawLocator) return;

    g2D.setColor(locatorColor);
    g2D.drawLine(X,0,X,d.height);
    g2D.drawLine(0,Y,d.width,Y);

    g2D.setColor(locatorCaption);

    String locY = Float.toString(gridY);
    if(locY.length() > 5) locY = locY.substring(0,5);

    String locX = Float.toString(gridX);
    if(locX.length() > 5) locX = locX.substring(0,5);

    java.awt.FontMetrics fm = g2D.getFontMetrics();
    String sToDraw = "(" + locX + "," + locY + ")";

    java.awt.Point pt = checkVisible(sToDraw,fm,d,X + 5,Y - 5);

    int cx = pt.x;
    int cy = pt.y;

    if(bOpaqueCoords){
	g2D.setColor(new java.awt.Color(102,102,153));
	// The box sits 5 pixels higher than the baseline math suggests because the text is drawn at cy
	// - 5.
	g2D.draw(new java.awt.Rectangle(cx,cy-fm.getHeight() - 5,fm.stringWidth(sToDraw) + 10,fm.getHeight() + 5));
	//---
	g2D.setColor(new java.awt.Color(204,204,255));
	g2D.fill(new java.awt.Rectangle(cx + 1,cy-fm.getHeight() - 4,fm.stringWidth(sToDraw) + 9,fm.getHeight() + 4));
	//---
	g2D.setColor(locatorCaption);
    }//if

    g2D.drawString(sToDraw,cx + 5,cy - 5);
}//paintLocator

/**
 * The axis lies 15 pixels below the plot; with yLowerMargin 30, caption ticks run from height - 25
 * to the bottom with a number, multiples of 5 from height - 23, and all others from height - 20,
 * each ending at height - 15.
 */
protected void paintXAxis(java.awt.Graphics2D g2D){
    java.awt.Dimension d = this.getSize();

    float X = xLeftMargin;

    g2D.setColor(axisColor);
    g2D.drawLine(xLeftMargin - 15,d.height - (yLowerMargin - 15),d.width,d.height - (yLowerMargin - 15));

    for(int i = minElement; i <= maxElement; i++){
	if((i % xCaptionGranularity) == 0){
	    g2D.drawLine(Math.round(X),
			 d.height - (yLowerMargin - 5),
			 Math.round(X),
			 d.height);

	    g2D.drawString(Integer.toString(i),Math.round(X),d.height - 3);
	}else if((i % 5) == 0){
	    g2D.drawLine(Math.round(X),
			 d.height - (yLowerMargin - 7),
			 Math.round(X),
			 d.height - (yLowerMargin - 15));
	}else{
	    g2D.drawLine(Math.round(X),
			 d.height - (yLowerMargin - 10),
			 Math.round(X),
			 d.height - (yLowerMargin - 15));
	}//if

	X += stepX;
    }//for
}//paintXAxis

/**
 * The counter i starts at 1, so the first captioned tick is the yCaptionGranularity-th; with 5
 * that is minY + 4 * yGranularity.
 */
protected void paintYAxis(java.awt.Graphics2D g2D){
    java.awt.Dimension d = getSize();

    g2D.setColor(axisColor);
    g2D.drawLine(xLeftMargin - 15,yTopMargin,xLeftMargin - 15,d.height - yLowerMargin + 15);

    int i = 1;

    for(float j = minY; j < maxY; j += yGranularity){
	float F = maxY - j;
	F /= (maxY - minY);
	F *= (d.height - yLowerMargin);

	if((i % yCaptionGranularity) == 0){
	    g2D.drawLine(0,Math.round(F),xLeftMargin - 5,Math.round(F));

	    StringBuffer s = new StringBuffer(Float.toString(j));
	    // Captions are cut to yCaptionLength characters.
	    if(s.length() > yCaptionLength) s.setLength(yCaptionLength);
	    g2D.drawString(s.toString(),3,Math.round(F) - 5);
	}else if((i % 5) == 0){
	    g2D.drawLine(xLeftMargin - 7,Math.round(F),xLeftMargin - 15,Math.round(F));
	}else{
	    g2D.drawLine(xLeftMargin - 10,Math.round(F),xLeftMargin - 15,Math.round(F));
	}//if

	i++;
  }//for
}//paintYAxis

/**
*This implementation gives us information about which atom was just selected.
  */
  public void setAtom(PanelEvent pe) {
      // The selection is always recorded, but while inactive the repaint waits for onActivate.
      selectedAtom = pe.getElement().AtomicNumber;
      mustRepaint = true;
      if(!activated) return;
      repaint();
  }//setAtom

/**
*Updates the style according to the switches in the calling PropertyPanel.
*Uses : bInterpolateMissing, bDrawLocator, bLocatorFollowCurve, bOpaqueCoords.
*/
public void setStyle(PanelEvent pe){
    int style = pe.getStyle();
    // For example style 6 turns on the locator and makes it follow the curve, with no
    // interpolation and transparent labels.
    bInterpolateMissing = (style & 1) != 0;
    bDrawLocator = (style & 2) != 0;
    bLocatorFollowCurve = (style & 4) != 0;
    bOpaqueCoords = (style & 8) != 0;
    mustRepaint = true;
    repaint();
}//setStyle

public String toString(){
    // The caption serves as the display name of this graph.
    return caption;
}//toString

public void update(java.awt.Graphics graphics){
    // Routes update straight to paint, which redraws the whole area from the buffers.
    paint(graphics);
}//update

public void updateUI(){
    super.updateUI();
    // Refreshes the look of the context menu held by this graph along with the component's own UI.
    if(pmContext != null) pmContext.updateUI();
}//updateUI

}//BaseGraph
