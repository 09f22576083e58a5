/*
 * Holds one chemical element's data as package fields and builds it from one tab-separated text
 * record. decode reads the record's fields strictly in sequence, parsing integers with
 * Integer.parseInt and decimals through FloatingNumber, and strips surrounding quotes from two
 * text fields. getZeff formats the effective nuclear charge fields as a text table, with a second
 * variant that first finds the element by atomic number in a map.
 */
import java.util.Map;
import java.util.StringTokenizer;

class TElement
{

	public TElement()
	{
	}

	/**
	 * A missing field throws NoSuchElementException and an unparsable number throws
	 * NumberFormatException, so no element is returned. StringTokenizer returns no empty tokens,
	 * so an empty field between two tabs is skipped and every later field shifts one place; each
	 * record needs text in every column, and fields after the last one read are ignored.
	 */
	public static TElement decode(String s, int columns)
		throws Exception
	{
		StringTokenizer st = new StringTokenizer(s, "\t", false);
		TElement e = new TElement();
		e.AtomicNumber = Integer.parseInt(st.nextToken());
		e.Symbol = st.nextToken();
		e.Name = st.nextToken();
		e.ElementType = Integer.parseInt(st.nextToken());
		e.Mass = parseFloat(st.nextToken());
		e.RelativeMass = Integer.parseInt(st.nextToken());
		e.Melting = Integer.parseInt(st.nextToken());
		e.Boiling = Integer.parseInt(st.nextToken());
		e.Valency = st.nextToken();
		e.DateDiscovered = Integer.parseInt(st.nextToken());
		e.Discoverer = st.nextToken();
		e.NameOrigin = st.nextToken();
		e.Uses = st.nextToken();
		e.ObtainedFrom = st.nextToken();
		// A value starting with a double quote loses its first and last characters: reversing,
		// cutting the end and reversing back removes the first, then the second cut removes the
		// last. For example "abc" in quotes becomes abc; a value not starting with a quote is kept
		// whole.
		StringBuffer origString = new StringBuffer(st.nextToken());
		if(origString.charAt(0) == '"')
		{
			origString.reverse();
			origString.setLength(origString.length() - 1);
			origString.reverse();
			origString.setLength(origString.length() - 1);
		}
		e.ElectronConfig = origString.toString();
		e.Electronegativity = parseFloat(st.nextToken());
		e.Density = parseFloat(st.nextToken());
		e.Ionization = parseFloat(st.nextToken());
		e.SpecificHeat = parseFloat(st.nextToken());
		e.Vaporization = parseFloat(st.nextToken());
		e.AtomicRadii = parseFloat(st.nextToken());
		e.Frequency = parseFloat(st.nextToken());
		// The half-life field gets the same quote stripping as the electron configuration.
		origString = new StringBuffer(st.nextToken());
		if(origString.charAt(0) == '"')
		{
			origString.reverse();
			origString.setLength(origString.length() - 1);
			origString.reverse();
			origString.setLength(origString.length() - 1);
		}
		e.HalfLife = origString.toString();
		e.ClassType = Integer.parseInt(st.nextToken());
		e.State = Integer.parseInt(st.nextToken());
		e.Sanderson = parseFloat(st.nextToken());
		e.Rochow = parseFloat(st.nextToken());
		e.Mulliken = parseFloat(st.nextToken());
		e.Allen = parseFloat(st.nextToken());
		e.gperkg = parseFloat(st.nextToken());
		e.zeff_s1 = parseFloat(st.nextToken());
		e.zeff_s2 = parseFloat(st.nextToken());
		e.zeff_p2 = parseFloat(st.nextToken());
		e.zeff_s3 = parseFloat(st.nextToken());
		e.zeff_p3 = parseFloat(st.nextToken());
		e.zeff_d3 = parseFloat(st.nextToken());
		e.zeff_s4 = parseFloat(st.nextToken());
		e.zeff_p4 = parseFloat(st.nextToken());
		e.zeff_d4 = parseFloat(st.nextToken());
		e.zeff_f4 = parseFloat(st.nextToken());
		e.zeff_s5 = parseFloat(st.nextToken());
		e.zeff_p5 = parseFloat(st.nextToken());
		e.zeff_d5 = parseFloat(st.nextToken());
		e.zeff_s6 = parseFloat(st.nextToken());
		e.zeff_p6 = parseFloat(st.nextToken());
		e.zeff_s7 = parseFloat(st.nextToken());
		e.affinity = parseFloat(st.nextToken());
		e.molar_volume = parseFloat(st.nextToken());
		e.sound_velocity = parseFloat(st.nextToken());
		e.ohms = parseFloat(st.nextToken());
		e.abundances = st.nextToken();
		e.hazards = st.nextToken();
		e.UniverseByWeight = parseFloat(st.nextToken());
		e.UniverseByAtom = parseFloat(st.nextToken());
		e.SunByWeight = parseFloat(st.nextToken());
		e.SunByAtom = parseFloat(st.nextToken());
		e.MeteoritesByWeight = parseFloat(st.nextToken());
		e.MeteoritesByAtom = parseFloat(st.nextToken());
		e.CrustalRocksByWeight = parseFloat(st.nextToken());
		e.CrustalRocksByAtom = parseFloat(st.nextToken());
		e.SeaWaterByWeight = parseFloat(st.nextToken());
		e.SeaWaterByAtom = parseFloat(st.nextToken());
		e.StreamByWeight = parseFloat(st.nextToken());
		e.StreamByAtom = parseFloat(st.nextToken());
		e.HumanByWeight = parseFloat(st.nextToken());
		e.HumanByAtom = parseFloat(st.nextToken());
		e.CovalentRadius = parseFloat(st.nextToken());
		// substring(1) drops the first character of the token, so a one-character token yields an
		// empty string.
		e.CASRegistry = st.nextToken().substring(1);
		e.Crystal = st.nextToken();
		e.AtomicVol = parseFloat(st.nextToken());
		e.HVaporization = parseFloat(st.nextToken());
		e.ThermConductivity = parseFloat(st.nextToken());
		e.HFusion = parseFloat(st.nextToken());
		e.PIonPotent = parseFloat(st.nextToken());
		e.SIonPotent = parseFloat(st.nextToken());
		e.TIonPotent = parseFloat(st.nextToken());
		return e;
	}

	/**
	 * Map keys are Integer atomic numbers; a number with no entry passes null on, and the other
	 * overload then throws NullPointerException.
	 */
	public static String getZeff(int iAtom, Map elements)
	{
		TElement te = (TElement)elements.get(new Integer(iAtom));
		return getZeff(te);
	}

	/**
	 * Returns sixteen lines, one per orbital from 1s to 7s, each ending in CRLF with the value
	 * tab-separated from its label. A stored value of exactly -1 prints as Unknown; for example a
	 * zeff_s1 of 1.0 gives the label for 1s, two tabs, then 1.0.
	 */
	public static String getZeff(TElement te)
	{
		StringBuffer temp_zeff = new StringBuffer();
		temp_zeff.append("Zeff for 1s:\t\t").append(te.zeff_s1 == -1F ? "Unknown" : Float.toString(te.zeff_s1)).append("\r\n");
		temp_zeff.append("Zeff for 2s:\t\t").append(te.zeff_s2 == -1F ? "Unknown" : Float.toString(te.zeff_s2)).append("\r\n");
		temp_zeff.append("Zeff for 2p:\t\t").append(te.zeff_p2 == -1F ? "Unknown" : Float.toString(te.zeff_p2)).append("\r\n");
		temp_zeff.append("Zeff for 3s:\t\t").append(te.zeff_s3 == -1F ? "Unknown" : Float.toString(te.zeff_s3)).append("\r\n");
		temp_zeff.append("Zeff for 3p:\t\t").append(te.zeff_p3 == -1F ? "Unknown" : Float.toString(te.zeff_p3)).append("\r\n");
		temp_zeff.append("Zeff for 3d:\t\t").append(te.zeff_d3 == -1F ? "Unknown" : Float.toString(te.zeff_d3)).append("\r\n");
		temp_zeff.append("Zeff for 4s:\t\t").append(te.zeff_s4 == -1F ? "Unknown" : Float.toString(te.zeff_s4)).append("\r\n");
		temp_zeff.append("Zeff for 4p:\t\t").append(te.zeff_p4 == -1F ? "Unknown" : Float.toString(te.zeff_p4)).append("\r\n");
		temp_zeff.append("Zeff for 4d:\t\t").append(te.zeff_d4 == -1F ? "Unknown" : Float.toString(te.zeff_d4)).append("\r\n");
		temp_zeff.append("Zeff for 4f:\t\t").append(te.zeff_f4 == -1F ? "Unknown" : Float.toString(te.zeff_f4)).append("\r\n");
		temp_zeff.append("Zeff for 5s:\t\t").append(te.zeff_s5 == -1F ? "Unknown" : Float.toString(te.zeff_s5)).append("\r\n");
		temp_zeff.append("Zeff for 5p:\t\t").append(te.zeff_p5 == -1F ? "Unknown" : Float.toString(te.zeff_p5)).append("\r\n");
		temp_zeff.append("Zeff for 5d:\t\t").append(te.zeff_d5 == -1F ? "Unknown" : Float.toString(te.zeff_d5)).append("\r\n");
		temp_zeff.append("Zeff for 6s:\t\t").append(te.zeff_s6 == -1F ? "Unknown" : Float.toString(te.zeff_s6)).append("\r\n");
		temp_zeff.append("Zeff for 6p:\t\t").append(te.zeff_p6 == -1F ? "Unknown" : Float.toString(te.zeff_p6)).append("\r\n");
		temp_zeff.append("Zeff for 7s:\t\t").append(te.zeff_s7 == -1F ? "Unknown" : Float.toString(te.zeff_s7)).append("\r\n");
		return temp_zeff.toString();
	}

	/**
	 * Every float field of decode goes through here, with FloatingNumber's result converted by
	 * floatValue.
	 */
	private static float parseFloat(String s)
	{
		return FloatingNumber.readJavaFormatString(s).floatValue();
	}

	/**
	 * Fields are filled only by decode; their declaration order differs from the column order,
	 * which decode alone defines.
	 */
	int ElementType;
	int AtomicNumber;
	String Symbol;
	String Name;
	float Mass;
	int RelativeMass;
	int Melting;
	int Boiling;
	String Valency;
	int DateDiscovered;
	String Discoverer;
	String NameOrigin;
	String Uses;
	String ObtainedFrom;
	String ElectronConfig;
	float Electronegativity;
	float Density;
	float Ionization;
	float SpecificHeat;
	float Vaporization;
	float AtomicRadii;
	float Frequency;
	String HalfLife;
	int ClassType;
	int State;
	float Sanderson;
	float Rochow;
	float Mulliken;
	float Allen;
	float gperkg;
	/**
	 * The zeff fields use -1 to mark an unknown value, as getZeff reads them.
	 */
	float zeff_s1;
	float zeff_s2;
	float zeff_p2;
	float zeff_s3;
	float zeff_p3;
	float zeff_d3;
	float zeff_s4;
	float zeff_p4;
	float zeff_d4;
	float zeff_f4;
	float zeff_s5;
	float zeff_p5;
	float zeff_d5;
	float zeff_s6;
	float zeff_p6;
	float zeff_s7;
	float affinity;
	float enthalpies[];
	float molar_volume;
	float sound_velocity;
	float ohms;
	String abundances;
	String hazards;
	float UniverseByWeight;
	float UniverseByAtom;
	float SunByWeight;
	float SunByAtom;
	float MeteoritesByWeight;
	float MeteoritesByAtom;
	float CrustalRocksByWeight;
	float CrustalRocksByAtom;
	float SeaWaterByWeight;
	float SeaWaterByAtom;
	float StreamByWeight;
	float StreamByAtom;
	float HumanByWeight;
	float HumanByAtom;
	float CovalentRadius;
	String CASRegistry;
	String Crystal;
	float AtomicVol;
	float HVaporization;
	float ThermConductivity;
	float HFusion;
	float PIonPotent;
	float SIonPotent;
	float TIonPotent;
}
