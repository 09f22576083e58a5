/*
 * Builds a plain-text report on one element: one "label:\ttext" line per property, each ending in
 * CR LF, followed by the element's Zeff text. The report starts with name and symbol and moves
 * through series, physical data, electronegativities, energies and abundances. Series, block and
 * state numbers are turned into names through the DatabaseManager maps of TColorEntry, keyed by
 * Integer. The numeric line overloads add units and pass their text to the String overload, which
 * turns the value -1 into "Unknown".
 */
import java.util.Map;

/**
 * Writes everything known about one element as labelled text lines, ASCII only.
 */
class AllElementInfo
{
	/**
	 * CR LF is used on every platform, so saved reports have the same line ends wherever they are
	 * written.
	 */
	private static final String crlf = "\r\n";

	/**
	 * The line order is fixed here, and the saved files follow it. db must have an entry for te's
	 * ElementType, ClassType and State in its type, class and state maps, or name() fails.
	 */
	public static String getAtomInfoAsText(TElement te, DatabaseManager db)
	{
		StringBuffer sb = new StringBuffer();
		line(sb, "Name", te.Name);
		line(sb, "Symbol", te.Symbol);
		line(sb, "Atomic number", te.AtomicNumber, "");
		line(sb, "Series", name(db.getTypes(), te.ElementType));
		line(sb, "Block", name(db.getClasses(), te.ClassType));
		line(sb, "State at room temperature", name(db.getStates(), te.State));
		line(sb, "Atomic mass", te.Mass, "u");
		line(sb, "Mass number of the main isotope", te.RelativeMass, "");
		line(sb, "Half-life", te.HalfLife);
		line(sb, "Melting point", te.Melting, "K");
		line(sb, "Boiling point", te.Boiling, "K");
		line(sb, "Valency", te.Valency);
		// A year of 0 is written as "Antiquity"; any other value is written as its number, so 1735
		// becomes "1735".
		line(sb, "Discovered in", te.DateDiscovered == 0 ? "Antiquity" : Integer.toString(te.DateDiscovered));
		line(sb, "Discovered by", te.Discoverer);
		line(sb, "Name origin", te.NameOrigin);
		line(sb, "Uses", te.Uses);
		line(sb, "Obtained from", te.ObtainedFrom);
		line(sb, "Abundance", te.abundances);
		line(sb, "Hazards", te.hazards);
		line(sb, "Electron configuration", te.ElectronConfig);
		line(sb, "Crystal structure", te.Crystal);
		line(sb, "CAS registry number", te.CASRegistry);
		line(sb, "Electronegativity (Pauling)", te.Electronegativity, "");
		line(sb, "Electronegativity (Sanderson)", te.Sanderson, "");
		line(sb, "Electronegativity (Allred-Rochow)", te.Rochow, "");
		line(sb, "Electronegativity (Mulliken)", te.Mulliken, "");
		line(sb, "Electronegativity (Allen)", te.Allen, "");
		line(sb, "Electron affinity", te.affinity, "eV");
		line(sb, "First ionization potential", te.PIonPotent, "eV");
		line(sb, "Second ionization potential", te.SIonPotent, "eV");
		line(sb, "Third ionization potential", te.TIonPotent, "eV");
		line(sb, "Density", te.Density, "g/cm3");
		line(sb, "Molar volume", te.molar_volume, "cm3/mol");
		line(sb, "Atomic volume", te.AtomicVol, "cm3/mol");
		line(sb, "Van der Waals radius", te.AtomicRadii, "Angstrom");
		line(sb, "Covalent radius", te.CovalentRadius, "Angstrom");
		line(sb, "Specific heat", te.SpecificHeat, "J/(g K)");
		line(sb, "Heat of vaporization", te.Vaporization, "kJ/mol");
		line(sb, "Enthalpy of vaporization", te.HVaporization, "kJ/mol");
		line(sb, "Enthalpy of fusion", te.HFusion, "kJ/mol");
		line(sb, "Thermal conductivity", te.ThermConductivity, "W/(m K)");
		line(sb, "Frequency", te.Frequency, "");
		line(sb, "Velocity of sound", te.sound_velocity, "m/s");
		line(sb, "Electrical resistivity", te.ohms, "ohm m");
		line(sb, "Grams per kilogram", te.gperkg, "g/kg");
		line(sb, "Universe, by weight", te.UniverseByWeight, "%");
		line(sb, "Universe, by atoms", te.UniverseByAtom, "%");
		line(sb, "Sun, by weight", te.SunByWeight, "%");
		line(sb, "Sun, by atoms", te.SunByAtom, "%");
		line(sb, "Meteorites, by weight", te.MeteoritesByWeight, "%");
		line(sb, "Meteorites, by atoms", te.MeteoritesByAtom, "%");
		line(sb, "Crustal rocks, by weight", te.CrustalRocksByWeight, "%");
		line(sb, "Crustal rocks, by atoms", te.CrustalRocksByAtom, "%");
		line(sb, "Sea water, by weight", te.SeaWaterByWeight, "%");
		line(sb, "Sea water, by atoms", te.SeaWaterByAtom, "%");
		line(sb, "Streams, by weight", te.StreamByWeight, "%");
		line(sb, "Streams, by atoms", te.StreamByAtom, "%");
		line(sb, "Human body, by weight", te.HumanByWeight, "%");
		line(sb, "Human body, by atoms", te.HumanByAtom, "%");
		// Labels count from 1 while the array counts from 0, so enthalpies[0] becomes "Ionization
		// enthalpy 1". An empty array adds no lines.
		for (int i = 0; i < te.enthalpies.length; i++)
			line(sb, "Ionization enthalpy " + (i + 1), te.enthalpies[i], "kJ/mol");
		// The Zeff text is appended as it comes, so it is not labelled, trimmed or checked for -1
		// here.
		sb.append(TElement.getZeff(te));
		return sb.toString();
	}

	/**
	 * With no entry for number, map.get yields null and reading .name throws NullPointerException.
	 */
	private static String name(Map map, int number)
	{
		return ((TColorEntry)map.get(new Integer(number))).name;
	}

	private static void line(StringBuffer sb, String label, String value)
	{
		// Only the exact text "-1" becomes "Unknown"; the numeric overloads pass "-1" for the
		// value -1 so that it reaches this check.
		sb.append(label).append(":\t").append(value.equals("-1") ? "Unknown" : value).append(crlf);
	}

	private static void line(StringBuffer sb, String label, float value, String units)
	{
		// For 7.874 with "g/cm3" this gives "7.874 g/cm3". With empty units, trim drops the
		// trailing space. For -1 the units are dropped and the line reads "Unknown".
		line(sb, label, value == -1F ? "-1" : (Float.toString(value) + " " + units).trim());
	}

	private static void line(StringBuffer sb, String label, int value, String units)
	{
		// For 26 with "" the text is "26 ", which trim cuts to "26"; -1 still becomes "Unknown".
		line(sb, label, value == -1 ? "-1" : (Integer.toString(value) + " " + units).trim());
	}
}
