/**
 * Creates the property panels and puts them in the property tree, and tells the graphs and the
 * HTML panel what to show for an element.
 */
public class PropertyPanelScript
{
	/**
	 * Caption, units and grid step (Y units between two horizontal lines) of each graph; the
	 * index is the one getGraphData takes.
	 */
	private static final String[][] graphs = {
		{"Atomic Mass", "u", "30"},
		{"Melting Point", "K", "400"},
		{"Boiling Point", "K", "600"},
		{"Density", "g/cm3", "2.5"},
		{"Electronegativity (Pauling)", "", "0.3"},
		{"Ionization Energy", "eV", "2.5"},
		{"Electron Affinity", "eV", "0.4"},
		{"Van der Waals Radius", "Angstrom", "0.2"},
		{"Covalent Radius", "Angstrom", "0.2"},
		{"Molar Volume", "cm3/mol", "7"},
		{"Mass Number of the Main Isotope", "", "30"},
		{"Year of Discovery", "", "200"},
		{"Zeff for 1s", "", "10"},
		{"Zeff for 2s", "", "10"},
		{"Zeff for 2p", "", "10"},
		{"Zeff for 3s", "", "10"},
		{"Zeff for 3p", "", "10"},
		{"Zeff for 3d", "", "10"},
		{"Zeff for 4s", "", "10"},
		{"Zeff for 4p", "", "10"},
		{"Zeff for 4d", "", "5"},
		{"Zeff for 5s", "", "5"}
	};

	public void run(LoadStatusManager lsm, PropertyPanelManager ppmgr, DatabaseManager dbmgr,
		ConfigManager cfgmgr, StatusBar sb)
	{
		for (int i = 0; i < graphs.length; i++)
		{
			lsm.setProgress("Creating graph of " + graphs[i][0] + "...");
			BaseGraph bg = new BaseGraph(i, this, ppmgr, cfgmgr, dbmgr, sb, graphs[i][1], -1f, graphs[i][0]);
			bg.yGranularity = Float.parseFloat(graphs[i][2]);
			if (i == 0)
				ppmgr.addDefaultPropertyPanel("Graphs", bg, bg);
			else
				ppmgr.addPropertyPanel("Graphs", bg, bg);
		}

		lsm.setProgress("Creating tables...");
		Zeff zeff = new Zeff(cfgmgr, ppmgr);
		ppmgr.addPropertyPanel("Tables", zeff, zeff);
		IonEnthalpy ie = new IonEnthalpy(cfgmgr, ppmgr);
		ppmgr.addPropertyPanel("Tables", ie, ie);

		lsm.setProgress("Creating electron animation...");
		AtomAni aa = new AtomAni();
		ppmgr.addPropertyPanel("Views", aa, aa);

		lsm.setProgress("Creating HTML panel...");
		HTMLPanel hp = new HTMLPanel(this, 0, cfgmgr, "Chemical Series");
		ppmgr.addPropertyPanel("Views", hp, hp);
	}

	public float getGraphData(int index, TElement te)
	{
		switch (index)
		{
			case 0: return te.Mass;
			case 1: return te.Melting;
			case 2: return te.Boiling;
			case 3: return te.Density;
			case 4: return te.Electronegativity;
			case 5: return te.Ionization;
			case 6: return te.affinity;
			case 7: return te.AtomicRadii;
			case 8: return te.CovalentRadius;
			case 9: return te.molar_volume;
			case 10: return te.RelativeMass;
			case 11: return te.DateDiscovered;
			case 12: return te.zeff_s1;
			case 13: return te.zeff_s2;
			case 14: return te.zeff_p2;
			case 15: return te.zeff_s3;
			case 16: return te.zeff_p3;
			case 17: return te.zeff_d3;
			case 18: return te.zeff_s4;
			case 19: return te.zeff_p4;
			case 20: return te.zeff_d4;
			default: return te.zeff_s5;
		}
	}

	/**
	 * The page, relative to the code base, for the element's chemical series.
	 */
	public String getHtmlPanelData(int index, TElement te)
	{
		return "html/type" + te.ElementType + ".html";
	}
}
