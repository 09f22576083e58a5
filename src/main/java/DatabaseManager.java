/**
 * Loads the program's tab-separated data files through IOManager at construction and keeps them in
 * memory for lookup by number. The constructor reads elements with their enthalpies, then the
 * layout, classes, states and types, reporting each stage to LoadStatusManager. An exception at
 * any stage is printed and leaves that table and every later one null. Each map is keyed by the
 * record's number field, so a repeated number keeps the last line read. saveEverything writes
 * every element as text to a stream.
 */
class DatabaseManager {
	private IOManager iomgr;
    public static final String ElementsDB = "Elements.dat";
    public static final String EnthalpyDB = "Enthalpy.dat";
    public static final String LayoutDB = "Layout.dat";
    public static final String ClassesDB = "Class.dat";
    public static final String StatesDB = "State.dat";
    public static final String TypesDB = "Types.dat";
	
    private java.util.Map elements;
    private java.util.List layout;
    private java.util.Map classes;
    private java.util.Map states;
    private java.util.Map types;
    private LoadStatusManager lsmgr;
    private ConfigManager cfgmgr;

	public DatabaseManager(LoadStatusManager lsm, IOManager iom, ConfigManager cfg) {
		iomgr = iom;
		lsmgr = lsm;
		cfgmgr = cfg;
	
		try {
			lsm.setProgress("Reading atomic database...");
			elements = getElements(iomgr.getInputStream(ElementsDB),
								   iomgr.getInputStream(EnthalpyDB));
			
			lsm.setProgress("Reading table layout...");
			layout = getLayout(iomgr.getInputStream(LayoutDB));

			lsm.setProgress("Reading classes...");
			classes = getClasses(iomgr.getInputStream(ClassesDB));

			lsm.setProgress("Reading states...");
			states = getStates(iomgr.getInputStream(StatesDB));

			lsm.setProgress("Reading element types...");
			types = getTypes(iomgr.getInputStream(TypesDB));
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Tabs split the line and the first column is dropped; the rest parse as floats, so
	 * "X\t1.5\t2" gives {1.5, 2.0}. StringTokenizer merges adjacent tabs, so an empty column
	 * vanishes instead of producing a value, and a non-numeric one throws NumberFormatException.
	 */
	private float[] decodeEnthalpies(String line) throws Exception {
	    java.util.StringTokenizer st = new java.util.StringTokenizer(line, "\t", false);
		int num;

		st.nextToken();				// Skip first column
		
		num = st.countTokens();
		
		float[] result = new float[num];
		
		for (int i = 0; i < num; ++i)
			result[i] = Float.valueOf(st.nextToken()).floatValue();
			
		return result;
	}

	public final java.util.Map getClasses() {
		return classes;
	}

	/**
	 * Skips the header line and keys each decoded TClass by its number field; getStates and
	 * getTypes follow the same pattern.
	 */
	private java.util.Map getClasses(java.io.InputStream in) throws Exception {
	    java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(in));
	    java.util.Map map = new java.util.HashMap();
	    
		r.readLine();		// Skip columns line
		
		String s;
		TClass ltc;
		
		while ((s = r.readLine()) != null) {
			ltc = TClass.decode(s);
			map.put(new Integer(ltc.number), ltc);
		}
		
		in.close();

		return map;
	}

/**
 * Fetch an element's information structure
 * 
 * @param i Atomic number
 * @return Element information structure
 */
	public TElement getElement(int i) {
		// Returns null when no element has atomic number i.
		return (TElement) elements.get(new Integer(i));
	}

	public final java.util.Map getElements() {
		return elements;
	}

	/**
	 * Both files are read in step: the nth element line is paired with the nth enthalpy line, and
	 * each file's first line is a header. The element header's tab-separated column count is
	 * passed to TElement.decode.
	 */
	private java.util.Map getElements(java.io.InputStream in, java.io.InputStream enth) throws Exception {
	    java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(in));		
	    java.io.BufferedReader r2 = new java.io.BufferedReader(new java.io.InputStreamReader(enth));
	    java.util.Map map = new java.util.HashMap();

	    // Part 1, get the variables
	    
		String s = r.readLine();		// Get the columns line

	    java.util.StringTokenizer st = new java.util.StringTokenizer(s, "\t", false);
	    int num = st.countTokens();

	    // Part 2, parse the elements
	    
	    r2.readLine();					// Skip columns line
		
		TElement elem;
		int i = 0;
		
		while ((s = r.readLine()) != null) {		    
			++i;
			
			// Progress is reported only on every tenth element, at element 10, 20 and so on.
			if (i % 10 == 0)
				lsmgr.setProgress("Reading element " +i+ "...");

		    elem = TElement.decode(s, num);
		    elem.enthalpies = decodeEnthalpies(r2.readLine());
		    
			map.put(new Integer(elem.AtomicNumber), elem);
		}		

		in.close();
		enth.close();
		
		return map;
	}

	public final java.util.List getLayout() {
		return layout;
	}

	/**
	 * Produces one flat list: the first two header fields, then every tab-separated field of each
	 * later line in order, with no row boundaries kept. A header with fewer than two fields throws
	 * NoSuchElementException.
	 */
	private java.util.List getLayout(java.io.InputStream in) throws Exception {	    
	    java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(in));
	    java.util.List list = new java.util.ArrayList(120);
	    
		String s = r.readLine();		// Get the columns line
	    java.util.StringTokenizer st = new java.util.StringTokenizer(s, "\t", false);
	    
	    // Keep the first two fields of the columns line
	    list.add(st.nextToken());
	    list.add(st.nextToken());
	    
		while ((s = r.readLine()) != null) {
		    st = new java.util.StringTokenizer(s, "\t", false);
		    while (st.hasMoreTokens())
		        list.add(st.nextToken());
		}
	
		in.close();
		
		return list;
	}

	public final java.util.Map getStates() {
		return states;
	}

	private java.util.Map getStates(java.io.InputStream in) throws Exception {
	    java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(in));
	    java.util.Map map = new java.util.HashMap();
	    
		r.readLine();		// Skip columns line
		
		String s;
		TState state;
		
		while ((s = r.readLine()) != null) {
			state = TState.decode(s);
			map.put(new Integer(state.number), state);
		}
		
		in.close();
		
		return map;
	}

	public final java.util.Map getTypes() {
		return types;
	}

	private java.util.Map getTypes(java.io.InputStream in) throws Exception {
	    java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(in));
	    java.util.Map map = new java.util.HashMap();
	    
		r.readLine();		// Skip columns line
		
		String s;
		TElementType type;
		
		while ((s = r.readLine()) != null) {
			type = TElementType.decode(s);
			map.put(new Integer(type.number), type);
		}
		
		in.close();
		
		return map;
	}

	public void saveEverything(java.io.DataOutputStream dos) throws java.io.IOException {
	    TElement e;
		
		// Order follows the HashMap, not atomic number. writeBytes keeps only the low byte of each
		// character.
		for (java.util.Iterator it = elements.values().iterator(); it.hasNext(); ) {
		    e = (TElement) it.next();

    		dos.writeBytes(AllElementInfo.getAtomInfoAsText(e, this));
    		
			dos.writeBytes(cfgmgr.getCrlf());
			dos.writeBytes(cfgmgr.getCrlf());
			dos.writeBytes("======================================");
			dos.writeBytes(cfgmgr.getCrlf());
			dos.writeBytes(cfgmgr.getCrlf());
		}
	}

}
