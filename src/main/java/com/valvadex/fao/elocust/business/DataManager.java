/*
 * Supplies fixed choice lists for data-entry forms. There are four lazily built tables pairing a
 * numeric id with a display string, plus a set of named Structure objects that each hold Android
 * string resource ids. Each table lives in a static field that starts null, is filled on the first
 * call to its getList method and is then returned as is, so all callers share one list instance
 * while the class stays loaded. The per-table getters translate in both directions through two
 * private linear scans, getStringById and getIdByString. Each getter calls the matching getList
 * method first, so the field is filled before it is scanned. Named Structure lists are all built
 * at once by LoadStructure and found by name through getStructure, while
 * setListElementForListDialog turns any pair list into Element rows for a list dialog.
 */
package com.valvadex.fao.elocust.business;

import android.content.Context;
import android.util.Pair;

import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.gui.utils.list.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field and method is static, so the cached tables are process-wide shared state rather than
 * per-object data; no code here sets a filled field back to null.
 */
public class DataManager {
	
	/**
	 * Cache for the annual species table; null until getListVegetationSpecies first runs, then 114
	 * pairs whose ids run 0 to 113, each id equal to the pair's index in the list.
	 */
	static List<Pair<Integer,String>> listVegetationSpecies = null;
	
    /**
     * Cache for the perennial species table, filled on first use by
     * getListPerennialVegetationSpecies with ids 0 to 41.
     */
    static List<Pair<Integer,String>> listPerennialVegetationSpecies = null;
	
	/**
	 * Holds every named Structure once LoadStructure has run; getStructure scans it by name and
	 * returns the first match.
	 */
	static List<Structure> listStructure = null;
	
	/**
	 * Cache for the area-size choices, filled by getListAreaSize; each id is a position code and,
	 * above 10, is not the number of hectares.
	 */
	static List<Pair<Integer,String>> listAreaSize = null;
	/**
	 * Returns the cached list if there is one; otherwise it creates the list, stores it in the
	 * field and fills it with ids that equal each entry's index. The caller receives the cached
	 * instance itself, so adding, removing or replacing pairs changes what every later lookup and
	 * every later caller sees.
	 */
	public static List<Pair<Integer,String>> getListVegetationSpecies(){
		// A non-null field means the table is already built; without this early return each call
		// would append a second copy of every entry to the shared list.
		if(listVegetationSpecies != null)
			return listVegetationSpecies;
		listVegetationSpecies = new ArrayList<Pair<Integer,String>>();
		listVegetationSpecies.add(new Pair<Integer,String>(0,"Aizoon canariensis"));
		listVegetationSpecies.add(new Pair<Integer,String>(1,"Alysicarpus ovalifolius"));
		listVegetationSpecies.add(new Pair<Integer,String>(2,"Alysicarpus vaginalis"));
		listVegetationSpecies.add(new Pair<Integer,String>(3,"Amaranthus graecizans"));
		listVegetationSpecies.add(new Pair<Integer,String>(4,"Anastatica hierochuntica"));
		// Names are stored exactly as written, including the trailing space here; getIdByString
		// compares with String.equals, so the space must be passed as well to get id 5 back.
		listVegetationSpecies.add(new Pair<Integer,String>(5,"Aristida acutiflora "));
		listVegetationSpecies.add(new Pair<Integer,String>(6,"Aristida adsencionis"));
		listVegetationSpecies.add(new Pair<Integer,String>(7,"Aristida funiculata "));
		listVegetationSpecies.add(new Pair<Integer,String>(8,"Aristida hirtigluma"));
		listVegetationSpecies.add(new Pair<Integer,String>(9,"Aristida meccana"));
		listVegetationSpecies.add(new Pair<Integer,String>(10,"Aristida mutabilis"));
		listVegetationSpecies.add(new Pair<Integer,String>(11,"Aristida plumosa"));
		listVegetationSpecies.add(new Pair<Integer,String>(12,"Aristida spp"));
		listVegetationSpecies.add(new Pair<Integer,String>(13,"Asparagus africanus"));
		listVegetationSpecies.add(new Pair<Integer,String>(14,"Asphodelus tenuifolius"));
		listVegetationSpecies.add(new Pair<Integer,String>(15,"Asteriscus graveolens"));
		listVegetationSpecies.add(new Pair<Integer,String>(16,"Astragalus macroticus"));
		listVegetationSpecies.add(new Pair<Integer,String>(17,"Astragalus eremophilus"));
		listVegetationSpecies.add(new Pair<Integer,String>(18,"Astragalus vogelii"));
		listVegetationSpecies.add(new Pair<Integer,String>(19,"Atractylis babelii"));
		listVegetationSpecies.add(new Pair<Integer,String>(20,"Atractylis spp "));
		listVegetationSpecies.add(new Pair<Integer,String>(21,"Bergia guineensis"));
		listVegetationSpecies.add(new Pair<Integer,String>(22,"Blepharis lineariifolia"));
		listVegetationSpecies.add(new Pair<Integer,String>(23,"Boerhavia erecta"));
		listVegetationSpecies.add(new Pair<Integer,String>(24,"Boerhavia repens"));
		listVegetationSpecies.add(new Pair<Integer,String>(25,"Boerhavia viscosa"));
		listVegetationSpecies.add(new Pair<Integer,String>(26,"Bracharia mutica"));
		listVegetationSpecies.add(new Pair<Integer,String>(27,"Brocchia (Cotula) cinerea"));
		listVegetationSpecies.add(new Pair<Integer,String>(28,"Bubonium odorum"));
		listVegetationSpecies.add(new Pair<Integer,String>(29,"Cassia aschrek "));
		listVegetationSpecies.add(new Pair<Integer,String>(30,"Cassia italica"));
		listVegetationSpecies.add(new Pair<Integer,String>(31,"Cassia senegalensis"));
		listVegetationSpecies.add(new Pair<Integer,String>(32,"Caylusea hexagyna"));
		listVegetationSpecies.add(new Pair<Integer,String>(33,"Cenchrus biflorus"));
		listVegetationSpecies.add(new Pair<Integer,String>(34,"Cenchrus prieuri"));
		listVegetationSpecies.add(new Pair<Integer,String>(35,"Centaurea pungens"));
		listVegetationSpecies.add(new Pair<Integer,String>(36,"Chloris barbata"));
		listVegetationSpecies.add(new Pair<Integer,String>(37,"Chlorus barbata"));
		listVegetationSpecies.add(new Pair<Integer,String>(38,"Citrulus colocynthis"));
		listVegetationSpecies.add(new Pair<Integer,String>(39,"Cleome (Gynandropsis) gynandra"));
		listVegetationSpecies.add(new Pair<Integer,String>(40,"Cleome brachycarpa"));
		listVegetationSpecies.add(new Pair<Integer,String>(41,"Cleome tenella"));
		listVegetationSpecies.add(new Pair<Integer,String>(42,"Cocculus pendilus"));
		listVegetationSpecies.add(new Pair<Integer,String>(43,"Corchorus spp"));
		listVegetationSpecies.add(new Pair<Integer,String>(44,"Crotalaria saharae"));
		listVegetationSpecies.add(new Pair<Integer,String>(45,"Crotalaria senegalensis"));
		listVegetationSpecies.add(new Pair<Integer,String>(46,"Crotalaria spp"));
		listVegetationSpecies.add(new Pair<Integer,String>(47,"Cynodon dactylon"));
		listVegetationSpecies.add(new Pair<Integer,String>(48,"Cyperus amabilis"));
		listVegetationSpecies.add(new Pair<Integer,String>(49,"Cyperus articulatus"));
		listVegetationSpecies.add(new Pair<Integer,String>(50,"Cyperus conglomeratus"));
		listVegetationSpecies.add(new Pair<Integer,String>(51,"Dactyloctenium aegyptium"));
		listVegetationSpecies.add(new Pair<Integer,String>(52,"Danthonia forskalii"));
		listVegetationSpecies.add(new Pair<Integer,String>(53,"Digitaria vellutina"));
		listVegetationSpecies.add(new Pair<Integer,String>(54,"Diplotaxis pitardiana"));
		listVegetationSpecies.add(new Pair<Integer,String>(55,"Echinochloa colona"));
		listVegetationSpecies.add(new Pair<Integer,String>(56,"Echium horridum"));
		listVegetationSpecies.add(new Pair<Integer,String>(57,"Eragrostis ciliaris"));
		listVegetationSpecies.add(new Pair<Integer,String>(58,"Eremobium aegyptiacum"));
		listVegetationSpecies.add(new Pair<Integer,String>(59,"Euphorbia aegyptiaca"));
		listVegetationSpecies.add(new Pair<Integer,String>(60,"Euphorbia calyptrata"));
		listVegetationSpecies.add(new Pair<Integer,String>(61,"Euphorbia granulata"));
		listVegetationSpecies.add(new Pair<Integer,String>(62,"Euphorbia spp"));
		listVegetationSpecies.add(new Pair<Integer,String>(63,"Fagonia arabica"));
		listVegetationSpecies.add(new Pair<Integer,String>(64,"Fagonia bruguieri"));
		listVegetationSpecies.add(new Pair<Integer,String>(65,"Fagonia jolyi"));
		listVegetationSpecies.add(new Pair<Integer,String>(66,"Fagonia olivieri"));
		listVegetationSpecies.add(new Pair<Integer,String>(67,"Farsetia aegyptiaca"));
		listVegetationSpecies.add(new Pair<Integer,String>(68,"Farsetia stylosa"));
		listVegetationSpecies.add(new Pair<Integer,String>(69,"Forskalea tenacissima "));
		listVegetationSpecies.add(new Pair<Integer,String>(70,"Gisekia pharnaceoides"));
		listVegetationSpecies.add(new Pair<Integer,String>(71,"Heliotropium ramosissimum"));
		listVegetationSpecies.add(new Pair<Integer,String>(72,"Hyoscyamus muticus "));
		listVegetationSpecies.add(new Pair<Integer,String>(73,"Indigofera argentea"));
		listVegetationSpecies.add(new Pair<Integer,String>(74,"Indigofera aspera"));
		listVegetationSpecies.add(new Pair<Integer,String>(75,"Indigofera senegalensis"));
		listVegetationSpecies.add(new Pair<Integer,String>(76,"Ipomoea asarifolia"));
		listVegetationSpecies.add(new Pair<Integer,String>(77,"Jatropha chevalieri"));
		listVegetationSpecies.add(new Pair<Integer,String>(78,"Kickxia aegyptiaca"));
		listVegetationSpecies.add(new Pair<Integer,String>(79,"Latipes senegalensis"));
		listVegetationSpecies.add(new Pair<Integer,String>(80,"Limeum obovatum"));
		listVegetationSpecies.add(new Pair<Integer,String>(81,"Limeum viscosum"));
		listVegetationSpecies.add(new Pair<Integer,String>(82,"Linaria sagittata"));
		listVegetationSpecies.add(new Pair<Integer,String>(83,"Lotus spp"));
		listVegetationSpecies.add(new Pair<Integer,String>(84,"Megastoma sp"));
		listVegetationSpecies.add(new Pair<Integer,String>(85,"Mesembryanthemum theurkauffii"));
		listVegetationSpecies.add(new Pair<Integer,String>(86,"Mollugo cerviana"));
		listVegetationSpecies.add(new Pair<Integer,String>(87,"Moltkiopsis ciliata"));
		listVegetationSpecies.add(new Pair<Integer,String>(88,"Morettia canescens"));
		listVegetationSpecies.add(new Pair<Integer,String>(89,"Neurada procumbens"));
		listVegetationSpecies.add(new Pair<Integer,String>(90,"Pancratium trianthum"));
		listVegetationSpecies.add(new Pair<Integer,String>(91,"Panicum laetum"));
		listVegetationSpecies.add(new Pair<Integer,String>(92,"Pennisetum mollissimum"));
		listVegetationSpecies.add(new Pair<Integer,String>(93,"Plantago ciliata"));
		listVegetationSpecies.add(new Pair<Integer,String>(94,"Polycarpaea linearifolia"));
		listVegetationSpecies.add(new Pair<Integer,String>(95,"Polygala erioptera"));
		listVegetationSpecies.add(new Pair<Integer,String>(96,"Portulaca oleracea"));
		listVegetationSpecies.add(new Pair<Integer,String>(97,"Psoralea plicata"));
		listVegetationSpecies.add(new Pair<Integer,String>(98,"Pulicaria crispa"));
		listVegetationSpecies.add(new Pair<Integer,String>(99,"Reseda arabica"));
		listVegetationSpecies.add(new Pair<Integer,String>(100,"Reseda villosa"));
		listVegetationSpecies.add(new Pair<Integer,String>(101,"Schoenefeldia gracilis"));
		listVegetationSpecies.add(new Pair<Integer,String>(102,"Schouwia thebaica"));
		listVegetationSpecies.add(new Pair<Integer,String>(103,"Sclerocarpus africanus"));
		listVegetationSpecies.add(new Pair<Integer,String>(104,"Seetzenia lanata (africana)"));
		listVegetationSpecies.add(new Pair<Integer,String>(105,"Sesamum alatum"));
		listVegetationSpecies.add(new Pair<Integer,String>(106,"Sueda monodiana "));
		listVegetationSpecies.add(new Pair<Integer,String>(107,"Tephrosia sp"));
		listVegetationSpecies.add(new Pair<Integer,String>(108,"Tragus racemosus"));
		listVegetationSpecies.add(new Pair<Integer,String>(109,"Tribulus alatus"));
		listVegetationSpecies.add(new Pair<Integer,String>(110,"Tribulus terrestris"));
		listVegetationSpecies.add(new Pair<Integer,String>(111,"Trichodesma africana"));
		listVegetationSpecies.add(new Pair<Integer,String>(112,"Zygophyllum simplex"));
		listVegetationSpecies.add(new Pair<Integer,String>(113,"Zygophyllum waterlotii"));
		// Reached only on the first call; later calls leave through the early return above.
		return listVegetationSpecies; 
	}
	/**
	 * Resolves an id to its species name, for example 47 gives "Cynodon dactylon". An id outside 0
	 * to 113, or null, yields the empty string rather than null.
	 */
	public static String getVegetationSpecies(Integer id){
		// The returned list is ignored; the call is there because getStringById iterates the
		// static field directly, and a for-each over a still-null list would throw
		// NullPointerException.
		getListVegetationSpecies();
		return getStringById(id,listVegetationSpecies);
	}
    /**
     * Reverse lookup that returns the id whose name equals value exactly, or null if no name does
     * or value is null; for example "Panicum laetum" gives 91.
     */
    public static Integer getVegetationSpecies(String value){
    	getListVegetationSpecies();
		return getIdByString(value,listVegetationSpecies);
	}
    /**
     * Same lazy pattern as the annual table: the first call builds 42 pairs with ids 0 to 41 that
     * match their index, and later calls return the same stored instance.
     */
    public static List<Pair<Integer,String>> getListPerennialVegetationSpecies(){
		if(listPerennialVegetationSpecies != null)
			return listPerennialVegetationSpecies;
		listPerennialVegetationSpecies = new ArrayList<Pair<Integer,String>>();
	
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(0,"Acacia (Faidherbia) albida"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(1,"Acacia ehrenbergiana"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(2,"Acacia senegal"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(3,"Acacia tortillis"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(4,"Adenium obesum"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(5,"Aerva javanica"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(6,"Andropogon gayanus"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(7,"Aristida (Stipagrostis) pungens"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(8,"Balanites aegyptiaca"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(9,"Bauhinia rufescens"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(10,"Boscia senegalensis"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(11,"Calligonum comosum"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(12,"Calotropis procera"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(13,"Capparis decidua"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(14,"Capparis spinosa"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(15,"Combretum glutinosum"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(16,"Combretum micrantum"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(17,"Commiphora africana"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(18,"Cymbopogon schonenanthus"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(19,"Dalbergia melanoxylon"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(20,"Euphorbia balsamifera"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(21,"Grewia bicolor"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(22,"Grewia tenax"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(23,"Gymnosporia senegalensis"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(24,"Indigofera oblongifolia"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(25,"Iphaena theba\u00efca"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(26,"Lasiurus hirsutus"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(27,"Leptadenia pyrotechnica"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(28,"Maerua crassifolia"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(29,"Nucularia perrinii"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(30,"Panicum turgidum"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(31,"Pergularia tomentosa"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(32,"Phoenix dactylifera"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(33,"Prosopis juliflora"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(34,"Ricinus communis"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(35,"Salsola imbricata"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(36,"Salvadora persica"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(37,"Sclerocarya birrea"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(38,"Tamarindus indica"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(39,"Tamarix aphylla"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(40,"Tamarix senegalensis"));
		listPerennialVegetationSpecies.add(new Pair<Integer,String>(41,"Ziziphus mauritiana"));
		return listPerennialVegetationSpecies; 
	}
	/**
	 * Id to perennial name, for example 12 gives "Calotropis procera"; the getList call fills the
	 * field first, and an unknown or null id returns "".
	 */
	public static String getPerennialVegetationSpecies(Integer id){
		getListPerennialVegetationSpecies();
		return getStringById(id,listPerennialVegetationSpecies);
	}
    /**
     * Name to perennial id by exact match; returns null when nothing matches.
     */
    public static Integer getPerennialVegetationSpecies(String value){
    	getListPerennialVegetationSpecies();
		return getIdByString(value,listPerennialVegetationSpecies);
	}
    /**
     * Builds a new list on every call and resolves labels through the given Context, so nothing is
     * cached. Each pair's first is a code_value_percentage resource id and its second is the text
     * of the matching general_percentage resource, 21 entries in all. loadStructurePercentage uses
     * the same code ids in the same order to build the "percentage" Structure.
     */
    public static List<Pair<Integer,String>> getListPercentage(Context context){
		// A local list, not a static field, so a caller may change the result without affecting
		// other callers.
		List<Pair<Integer,String>> returnValue = new ArrayList<Pair<Integer,String>>();
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_0,context.getString(R.string.general_percentage_0)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_5,context.getString(R.string.general_percentage_5)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_10,context.getString(R.string.general_percentage_10)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_15,context.getString(R.string.general_percentage_15)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_20,context.getString(R.string.general_percentage_20)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_25,context.getString(R.string.general_percentage_25)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_30,context.getString(R.string.general_percentage_30)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_35,context.getString(R.string.general_percentage_35)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_40,context.getString(R.string.general_percentage_40)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_45,context.getString(R.string.general_percentage_45)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_50,context.getString(R.string.general_percentage_50)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_55,context.getString(R.string.general_percentage_55)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_60,context.getString(R.string.general_percentage_60)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_65,context.getString(R.string.general_percentage_65)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_70,context.getString(R.string.general_percentage_70)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_75,context.getString(R.string.general_percentage_75)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_80,context.getString(R.string.general_percentage_80)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_85,context.getString(R.string.general_percentage_85)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_90,context.getString(R.string.general_percentage_90)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_95,context.getString(R.string.general_percentage_95)));
		returnValue.add(new Pair<Integer,String>(R.string.code_value_percentage_100,context.getString(R.string.general_percentage_100)));
		return returnValue;
	}
    // value is a string resource id
    public static String getPercentage(Integer value,Context context){
    	// A null value stays null instead of reaching getString. That method takes a primitive int
    	// resource id, so unboxing a null Integer would throw NullPointerException. An id that is
    	// not a string resource makes getString throw Resources.NotFoundException.
    	String returnValue = null;
		if(value != null)
			returnValue = context.getString(value); 
		return returnValue; 
	}
    /**
     * Linear scan that returns the second of the first pair whose first equals id. It starts from
     * the empty string, so a miss returns "" rather than null, whether the id is unknown or null.
     * For example, id 11 in the area list gives "20 ha". The list and each pair's first must be
     * non-null.
     */
    private static String getStringById(Integer id,List<Pair<Integer,String>> list){
		String returnValue = "";
		for(Pair<Integer,String> item : list)
		{
			// equals is called on item.first, not on id, so a null id simply never matches.
			// Integer.equals compares values, which == on boxed Integers does not reliably do
			// outside the small-value cache.
			if(item.first.equals(id))
			{
				returnValue = item.second;
				// Stopping at the first hit means that if two pairs ever shared an id, the earlier
				// one would win.
				break;
			}
		}
		return returnValue; 
	}

    /**
     * Inverse scan that returns the first of the first pair whose second equals value, or null on
     * a miss. The miss value differs from getStringById (null here, "" there), so callers must
     * test each direction differently. Matching is case- and whitespace-sensitive; for example
     * "500 ha" in the area list gives 23.
     */
    private static Integer getIdByString(String value,List<Pair<Integer,String>> list){
		Integer returnValue = null;
		for(Pair<Integer,String> item : list)
		{
			// item.second is the receiver, so a null value never matches, while a pair holding a
			// null string would throw NullPointerException here.
			if(item.second.equals(value))
			{
				returnValue = item.first;
				break;
			}
		}
		return returnValue; 
	}
    
    /**
     * Turns pairs into new Element objects, one per pair and in the same order: the string becomes
     * the displayed label and the integer the stored value. An empty input gives an empty list,
     * and a null input throws NullPointerException when the loop starts. Applied to
     * getListPercentage(Context), each value becomes a code resource id.
     */
    public static List<Element> setListElementForListDialog(List<Pair<Integer,String>> lp){
		
    	List<Element> le = new ArrayList<Element>();
		for(Pair<Integer,String> item : lp)
		{
			Element element = new Element();
			element.setLabelDisplay(item.second);
			element.setValue(item.first);
			le.add(element);
		}
		return le;
	}
    
    /**
     * Lazy like the other tables, with 29 pairs. Ids 0 to 10 name 0 to 10 ha, 11 to 19 name 20 to
     * 100 ha in steps of 10, and 20 to 28 name 200 to 1000 ha in steps of 100. So stored id 14
     * means "50 ha", and a caller must convert through getAreaSize rather than treat the id as a
     * size.
     */
    public static List<Pair<Integer,String>> getListAreaSize(){
		if(listAreaSize != null)
			return listAreaSize;
		listAreaSize = new ArrayList<Pair<Integer,String>>();
		listAreaSize.add(new Pair<Integer,String>(0,"0 ha"));
		listAreaSize.add(new Pair<Integer,String>(1,"1 ha"));
		listAreaSize.add(new Pair<Integer,String>(2,"2 ha"));
		listAreaSize.add(new Pair<Integer,String>(3,"3 ha"));
		listAreaSize.add(new Pair<Integer,String>(4,"4 ha"));
		listAreaSize.add(new Pair<Integer,String>(5,"5 ha"));
		listAreaSize.add(new Pair<Integer,String>(6,"6 ha"));
		listAreaSize.add(new Pair<Integer,String>(7,"7 ha"));
		listAreaSize.add(new Pair<Integer,String>(8,"8 ha"));
		listAreaSize.add(new Pair<Integer,String>(9,"9 ha"));
		listAreaSize.add(new Pair<Integer,String>(10,"10 ha"));
		// First entry where the id and the hectare figure part ways: id 11 is "20 ha", not "11
		// ha".
		listAreaSize.add(new Pair<Integer,String>(11,"20 ha"));
		listAreaSize.add(new Pair<Integer,String>(12,"30 ha"));
		listAreaSize.add(new Pair<Integer,String>(13,"40 ha"));
		listAreaSize.add(new Pair<Integer,String>(14,"50 ha"));
		listAreaSize.add(new Pair<Integer,String>(15,"60 ha"));
		listAreaSize.add(new Pair<Integer,String>(16,"70 ha"));
		listAreaSize.add(new Pair<Integer,String>(17,"80 ha"));
		listAreaSize.add(new Pair<Integer,String>(18,"90 ha"));
		listAreaSize.add(new Pair<Integer,String>(19,"100 ha"));
		listAreaSize.add(new Pair<Integer,String>(20,"200 ha"));
		listAreaSize.add(new Pair<Integer,String>(21,"300 ha"));
		listAreaSize.add(new Pair<Integer,String>(22,"400 ha"));
		listAreaSize.add(new Pair<Integer,String>(23,"500 ha"));
		listAreaSize.add(new Pair<Integer,String>(24,"600 ha"));
		listAreaSize.add(new Pair<Integer,String>(25,"700 ha"));
		listAreaSize.add(new Pair<Integer,String>(26,"800 ha"));
		listAreaSize.add(new Pair<Integer,String>(27,"900 ha"));
		listAreaSize.add(new Pair<Integer,String>(28,"1000 ha"));
		return listAreaSize; 
	}
	/**
	 * Id to label, for example 21 gives "300 ha"; an unknown or null id gives "".
	 */
	public static String getAreaSize(Integer id){
		getListAreaSize();
		return getStringById(id,listAreaSize);
	}
    /**
     * Label to id by exact match, so "300 ha" gives 21 while "300ha" without the space returns
     * null.
     */
    public static Integer getAreaSize(String value){
    	getListAreaSize();
		return getIdByString(value,listAreaSize);
	}
    
    /**
     * Cache for pesticide names, declared here beside its accessors; like the fields at the top it
     * is null until the first getListPesticideName call and is kept after that.
     */
    static List<Pair<Integer,String>> listPesticideName = null;
    
    /**
     * Builds 12 pairs with ids 0 to 11 in index order, with "Other" as the last entry at id 11;
     * later calls return the same instance.
     */
    public static List<Pair<Integer,String>> getListPesticideName(){
		if(listPesticideName != null)
			return listPesticideName;
		listPesticideName = new ArrayList<Pair<Integer,String>>();
		listPesticideName.add(new Pair<Integer,String>(0,"Bendiocarb"));
		listPesticideName.add(new Pair<Integer,String>(1,"Chlorpyrifos"));
		listPesticideName.add(new Pair<Integer,String>(2,"Deltamethrin"));
		listPesticideName.add(new Pair<Integer,String>(3,"Diflubenzuron"));
		listPesticideName.add(new Pair<Integer,String>(4,"Fenitrothion"));
		listPesticideName.add(new Pair<Integer,String>(5,"Fipronil"));
		listPesticideName.add(new Pair<Integer,String>(6,"Lambdacyhalothrin"));
		listPesticideName.add(new Pair<Integer,String>(7,"Malathion"));
		listPesticideName.add(new Pair<Integer,String>(8,"Metarhizium"));
		listPesticideName.add(new Pair<Integer,String>(9,"Teflubenzuron"));
		listPesticideName.add(new Pair<Integer,String>(10,"Triflurnuron"));
		listPesticideName.add(new Pair<Integer,String>(11,"Other"));
		return listPesticideName; 
	}
	/**
	 * Id to pesticide name, for example 7 gives "Malathion"; unknown or null ids give "".
	 */
	public static String getPesticideName(Integer id){
		getListPesticideName();
		return getStringById(id,listPesticideName);
	}
    /**
     * Name to pesticide id by exact, case-sensitive match, for example "Other" gives 11; no match
     * gives null.
     */
    public static Integer getPesticideName(String value){
    	getListPesticideName();
		return getIdByString(value,listPesticideName);
	}
    
	/**
	 * Each of these one-line accessors asks getStructure for a fixed name. Every name they use is
	 * registered by exactly one loader in LoadStructure, so each returns a Structure. A misspelled
	 * name in a new accessor would return null at run time rather than fail at compile time.
	 */
	public static Structure getListPrecence(){
		return getStructure("presence");
	}
	public static Structure getListSize(){
		return getStructure("size");
	}
	public static Structure getListArea(){
		return getStructure("area_unit");
	}
	public static Structure getListFormulation(){
		return getStructure("formulation");
	}
	public static Structure getListConcentration(){
		return getStructure("concentration");
	}
	public static Structure getListVolumeUnit(){
		return getStructure("volume_unit");
	}
	public static Structure getListApplicationRate(){
		return getStructure("application_rate");
	}
	public static Structure getListShape(){
		return getStructure("shape");
	}
	public static Structure getListApplication_type(){
		return getStructure("application_type");
	}
	public static Structure getListMoisture(){
		return getStructure("moisture");
	}
	public static Structure getListSoilType(){
		return getStructure("soil_type");
	}
	public static Structure getListPreciseStage(){
		return getStructure("precise_stage");
	}
	public static Structure getListGlobalStage(){
		return getStructure("global_stage");
	}
	public static Structure getListAppearance(){
		return getStructure("appearance");
	}
	public static Structure getListBehaviour(){
		return getStructure("behaviour");
	}
	public static Structure getListHoppersColour(){
		return getStructure("hoppers_colour");
	}
	public static Structure getListBandColour(){
		return getStructure("band_colour");
	}
	public static Structure getListAdultsColour(){
		return getStructure("adults_colour");
	}
	public static Structure getListSwarmsColour(){
		return getStructure("swarms_colour");
	}
	public static Structure getListActivity(){
		return getStructure("activity");
	}
	public static Structure getListSwarmsActivity(){
		return getStructure("swarms_activity");
	}
	public static Structure getListBreeding(){
		return getStructure("breeding");
	}
	public static Structure getListProtectiveClothes(){
		return getStructure("protective_clothes");
	}
	public static Structure getListTopography(){
		return getStructure("topography");
	}
	public static Structure getListVegetationState(){
		return getStructure("vegetation_state");
	}
	public static Structure getListDensity(){
		return getStructure("density");
	}
	public static Structure getListDensityUnit(){
		return getStructure("density_unit");
	}
	public static Structure getListStrong(){
		return getStructure("strong");
	}
	public static Structure getListHeight(){
		return getStructure("height");
	}
	public static Structure getListRainAmount(){
		return getStructure("rain_amount");
	}
	public static Structure getListBearing(){
		return getStructure("bearing");
	}
	public static Structure getListControlMethod(){
		return getStructure("control_method");
	}
	public static Structure getListValue(){
		return getStructure("value");
	}
	public static Structure getListBoolean(){
		return getStructure("boolean");
	}
	/**
	 * This no-argument overload returns the "percentage" Structure of code resource ids, whereas
	 * getListPercentage(Context) returns a fresh list of id and label pairs.
	 */
	public static Structure getListPercentage(){
		return getStructure("percentage");
	}
	/**
	 * Makes sure the structures are built, then returns the first Structure whose getName equals
	 * name, or null when none does. Every call repeats the linear scan over the 35 entries.
	 */
	private static Structure getStructure(String name){
		Structure returnValue = null;
		// Must come before the loop, because iterating listStructure while it is still null would
		// throw NullPointerException.
		LoadStructure();
		for(Structure item : listStructure)
		{
			if(item.getName().equals(name))
			{
				returnValue = item;
				break;
			}
		}
		return returnValue;
	}
	/**
	 * Builds all 35 named lists in one pass on first use. The field gets an empty list before the
	 * loaders run because each loader appends to listStructure directly. Loader order only fixes
	 * the order inside listStructure. getStructure matches by name, so the order would matter only
	 * if two loaders used the same name, and then the earlier one would be found.
	 */
	private static void LoadStructure(){
		// A filled list means every loader has already run once; running them again would append a
		// second copy of each Structure.
		if(listStructure != null)
			return;
		listStructure = new ArrayList<Structure>();
		loadStructurePresence();
		loadStructureSizeUnit();
		loadStructureAreaUnit();
		loadStructureFormulation();
		loadStructureConcentation();
		loadStructureVolume();
		loadStructureApplicationRate();
		loadStructureShape();
		loadStructureApplicationType();
		loadStructureMoisture();
		loadStructureSoilType();
		loadStructurePreciseStage();
		loadStructureBehaviour();
		loadStructureHopperColour();
		loadStructureBandColour();
		loadStructureAdultsColour();
		loadStructureSwarmsColour();
		loadStructureActivity();
		loadStructureSwarmsActivity();
		loadStructureBreeding();
		loadStructureProtectiveClothes();
		loadStructureTopography();
		loadStructureVegetationState();
		loadStructureDensity();
		loadStructureDensityUnit();
		loadStructureStrong();
		loadStructureHeight();
		loadStructureRainAmount();
		loadStructureBearing();
		loadStructureControlMethod();
		loadStructureValue();
		loadStructureAppearance();
		loadStructureGlobalStage();
		loadStructureBoolean();
		loadStructurePercentage();
	}
	/**
	 * Pattern shared by every loader: make a Structure, give it the name an accessor looks up, add
	 * R.string resource ids as its elements, then append it to listStructure. The elements are
	 * resource ids, not text; turning one into words needs a Context, as getPercentage does.
	 */
	private static void loadStructurePresence(){
		Structure s = new Structure();
		// This string must match the literal in getListPrecence exactly; a typo in either place
		// makes that accessor return null.
		s.setName("presence");
		s.addElement(R.string.code_value_presence_present);
		s.addElement(R.string.code_value_presence_absent);
		listStructure.add(s);
	}
	private static void loadStructureSizeUnit(){
		Structure s = new Structure();
		// The registered name is "size", not anything derived from the method name; getListSize
		// depends only on this string.
		s.setName("size");
		s.addElement(R.string.code_value_size_unit_m);
		s.addElement(R.string.code_value_size_unit_ha);
		listStructure.add(s);
	}
	private static void loadStructureAreaUnit(){
		Structure s = new Structure();
		s.setName("area_unit");
		s.addElement(R.string.code_value_area_unit_km);
		s.addElement(R.string.code_value_area_unit_ha);
		listStructure.add(s);
	}
	private static void loadStructureFormulation(){
		Structure s = new Structure();
		s.setName("formulation");
		s.addElement(R.string.code_value_formulation_ec);
		s.addElement(R.string.code_value_formulation_ulv);
		listStructure.add(s);
	}
	private static void loadStructureConcentation(){
		Structure s = new Structure();
		// Only the string given to setName, "concentration", ties this loader to
		// getListConcentration; the loader's own method name plays no part in lookup.
		s.setName("concentration");
		s.addElement(R.string.code_value_concentration_g);
		s.addElement(R.string.code_value_concentration_p);
		listStructure.add(s);
	}
	private static void loadStructureVolume(){
		Structure s = new Structure();
		// Registered as "volume_unit", the name getListVolumeUnit requests.
		s.setName("volume_unit");
		s.addElement(R.string.code_value_volume_unit_g);
		s.addElement(R.string.code_value_volume_unit_l);
		listStructure.add(s);
	}
	private static void loadStructureApplicationRate(){
		Structure s = new Structure();
		s.setName("application_rate");
		s.addElement(R.string.code_value_application_rate_g);
		s.addElement(R.string.code_value_application_rate_l);
		listStructure.add(s);
	}
	private static void loadStructureShape(){
		Structure s = new Structure();
		s.setName("shape");
		s.addElement(R.string.code_value_shape_cumuliform);
		s.addElement(R.string.code_value_shape_stratiform);
		listStructure.add(s);
	}
	private static void loadStructureApplicationType(){
		Structure s = new Structure();
		s.setName("application_type");
		s.addElement(R.string.code_value_application_type_full_cover);
		s.addElement(R.string.code_value_application_type_barrier);
		listStructure.add(s);
	}
	private static void loadStructureMoisture(){
		Structure s = new Structure();
		s.setName("moisture");
		s.addElement(R.string.code_value_soil_moisture_dry);
		s.addElement(R.string.code_value_soil_moisture_wet);
		listStructure.add(s);
	}
	/**
	 * Adding a soil type means defining a new string resource and adding its id here. Because
	 * LoadStructure builds the lists only once, an already running process keeps the old list
	 * until the class is loaded again.
	 */
	private static void loadStructureSoilType(){
		Structure s = new Structure();
		s.setName("soil_type");
		s.addElement(R.string.code_value_soil_type_sand);
		s.addElement(R.string.code_value_soil_type_silt);
		s.addElement(R.string.code_value_soil_type_clay);
		s.addElement(R.string.code_value_soil_type_stone);
		s.addElement(R.string.code_value_soil_type_gravel);
		s.addElement(R.string.code_value_soil_type_rocks);
		listStructure.add(s);
	}
	/**
	 * Eight stage codes: the e entry, the numbered stages 1 to 6, then the f entry, added in that
	 * sequence.
	 */
	private static void loadStructurePreciseStage(){
		Structure s = new Structure();
		s.setName("precise_stage");
		s.addElement(R.string.code_value_stage_e);
		s.addElement(R.string.code_value_stage_1);
		s.addElement(R.string.code_value_stage_2);
		s.addElement(R.string.code_value_stage_3);
		s.addElement(R.string.code_value_stage_4);
		s.addElement(R.string.code_value_stage_5);
		s.addElement(R.string.code_value_stage_6);
		s.addElement(R.string.code_value_stage_f);
		listStructure.add(s);
	}
	/**
	 * LoadStructure calls this loader near the end, after loadStructureValue, although
	 * getListAppearance sits earlier among the accessors; lookup is by name, so the difference in
	 * order has no effect.
	 */
	private static void loadStructureAppearance(){
		Structure s = new Structure();
		s.setName("appearance");
		s.addElement(R.string.code_value_appearance_solitary);
		s.addElement(R.string.code_value_appearance_transiens);
		s.addElement(R.string.code_value_appearance_t_congregans);
		s.addElement(R.string.code_value_appearance_t_dissocians);
		s.addElement(R.string.code_value_appearance_gregarious);
		listStructure.add(s);
	}
	private static void loadStructureBehaviour(){
		Structure s = new Structure();
		s.setName("behaviour");
		s.addElement(R.string.code_value_behaviour_isolated);
		s.addElement(R.string.code_value_behaviour_scattered);
		s.addElement(R.string.code_value_behaviour_groups);
		listStructure.add(s);
	}
	private static void loadStructureHopperColour(){
		Structure s = new Structure();
		// The name is "hoppers_colour", plural, while the loader is named in the singular;
		// getListHoppersColour asks for the plural string.
		s.setName("hoppers_colour");
		s.addElement(R.string.code_value_hoppers_colour_green);
		s.addElement(R.string.code_value_hoppers_colour_green_yellow);
		s.addElement(R.string.code_value_hoppers_colour_green_black);
		s.addElement(R.string.code_value_hoppers_colour_yellow_black);
		s.addElement(R.string.code_value_hoppers_colour_black);
		s.addElement(R.string.code_value_hoppers_colour_low);
		listStructure.add(s);
	}
	private static void loadStructureBandColour(){
		Structure s = new Structure();
		// Registered as "band_colour" while its elements use bands_colour resource ids; only this
		// name string is used for lookup.
		s.setName("band_colour");
		s.addElement(R.string.code_value_bands_colour_black);
		s.addElement(R.string.code_value_bands_colour_yellow_black);
		s.addElement(R.string.code_value_bands_colour_green);
		listStructure.add(s);
	}
	private static void loadStructureAdultsColour(){
		Structure s = new Structure();
		s.setName("adults_colour");
		s.addElement(R.string.code_value_adults_colour_gray);
		s.addElement(R.string.code_value_adults_colour_brown);
		s.addElement(R.string.code_value_adults_colour_yellow_wings);
		s.addElement(R.string.code_value_adults_colour_pink);
		s.addElement(R.string.code_value_adults_colour_yellow);
		listStructure.add(s);
	}
	private static void loadStructureSwarmsColour(){
		Structure s = new Structure();
		s.setName("swarms_colour");
		s.addElement(R.string.code_value_swarms_colour_pink);
		s.addElement(R.string.code_value_swarms_colour_yellow);
		listStructure.add(s);
	}
	private static void loadStructureActivity(){
		Structure s = new Structure();
		s.setName("activity");
		s.addElement(R.string.code_value_activity_hatching);
		s.addElement(R.string.code_value_activity_marching);
		s.addElement(R.string.code_value_activity_feeding);
		s.addElement(R.string.code_value_activity_roosting);
		s.addElement(R.string.code_value_activity_moulting);
		listStructure.add(s);
	}
	private static void loadStructureSwarmsActivity(){
		Structure s = new Structure();
		s.setName("swarms_activity");
		s.addElement(R.string.code_value_swarms_activity_settled);
		s.addElement(R.string.code_value_swarms_activity_take_off);
		s.addElement(R.string.code_value_swarms_activity_milling);
		s.addElement(R.string.code_value_swarms_activity_flying);
		listStructure.add(s);
	}
	private static void loadStructureBreeding(){
		Structure s = new Structure();
		s.setName("breeding");
		s.addElement(R.string.code_value_breeding_copulating);
		s.addElement(R.string.code_value_breeding_laying);
		listStructure.add(s);
	}
	private static void loadStructureProtectiveClothes(){
		Structure s = new Structure();
		s.setName("protective_clothes");
		s.addElement(R.string.code_value_protective_clothes_goggles);
		s.addElement(R.string.code_value_protective_clothes_mask);
		s.addElement(R.string.code_value_protective_clothes_overalls);
		s.addElement(R.string.code_value_protective_clothes_boots);
		s.addElement(R.string.code_value_protective_clothes_gloves);
		listStructure.add(s);
	}
	/**
	 * Fifteen topography codes, the largest set after percentage.
	 */
	private static void loadStructureTopography(){
		Structure s = new Structure();
		s.setName("topography");
		s.addElement(R.string.code_value_topography_wadi);
		s.addElement(R.string.code_value_topography_plain);
		s.addElement(R.string.code_value_topography_plateau);
		s.addElement(R.string.code_value_topography_hills);
		s.addElement(R.string.code_value_topography_dunes);
		s.addElement(R.string.code_value_topography_interdunes);
		s.addElement(R.string.code_value_topography_crops);
		s.addElement(R.string.code_value_topography_pasture);
		s.addElement(R.string.code_value_topography_oasys);
		s.addElement(R.string.code_value_topography_reg);
		s.addElement(R.string.code_value_topography_slat_flat);
		s.addElement(R.string.code_value_topography_depression);
		s.addElement(R.string.code_value_topography_well);
		s.addElement(R.string.code_value_topography_beach);
		s.addElement(R.string.code_value_topography_town);
		listStructure.add(s);
	}
	private static void loadStructureVegetationState(){
		Structure s = new Structure();
		s.setName("vegetation_state");
		s.addElement(R.string.code_value_vegetation_state_greening);
		s.addElement(R.string.code_value_vegetation_state_regreening);
		s.addElement(R.string.code_value_vegetation_state_green);
		s.addElement(R.string.code_value_vegetation_state_drying);
		s.addElement(R.string.code_value_vegetation_state_dry);
		listStructure.add(s);
	}
	private static void loadStructureDensity(){
		Structure s = new Structure();
		s.setName("density");
		s.addElement(R.string.code_value_density_low);
		s.addElement(R.string.code_value_density_medium);
		s.addElement(R.string.code_value_density_dense);
		listStructure.add(s);
	}
	private static void loadStructureDensityUnit(){
		Structure s = new Structure();
		// The density unit set reuses area_* resource ids (tuft, m, site); the Structure name, not
		// the resource names, ties them to getListDensityUnit.
		s.setName("density_unit");
		s.addElement(R.string.code_value_area_tuft);
		s.addElement(R.string.code_value_area_m);
		s.addElement(R.string.code_value_area_site);
		listStructure.add(s);
	}
	private static void loadStructureStrong(){
		Structure s = new Structure();
		s.setName("strong");
		s.addElement(R.string.code_value_strong_weak);
		s.addElement(R.string.code_value_strong_medium);
		s.addElement(R.string.code_value_strong_strong);
		listStructure.add(s);
	}
	private static void loadStructureHeight(){
		Structure s = new Structure();
		s.setName("height");
		s.addElement(R.string.code_value_height_low);
		s.addElement(R.string.code_value_height_medium);
		s.addElement(R.string.code_value_height_high);
		listStructure.add(s);
	}
	private static void loadStructureRainAmount(){
		Structure s = new Structure();
		s.setName("rain_amount");
		s.addElement(R.string.code_value_rain_amount_light);
		s.addElement(R.string.code_value_rain_amount_moderate);
		s.addElement(R.string.code_value_rain_amount_heavy);
		listStructure.add(s);
	}
	private static void loadStructureBearing(){
		Structure s = new Structure();
		// Eight bearing codes added in compass order, starting from north and moving through east,
		// south and west.
		s.setName("bearing");
		s.addElement(R.string.code_value_north);
		s.addElement(R.string.code_value_north_east);
		s.addElement(R.string.code_value_east);
		s.addElement(R.string.code_value_south_east);
		s.addElement(R.string.code_value_south);
		s.addElement(R.string.code_value_south_west);
		s.addElement(R.string.code_value_west);
		s.addElement(R.string.code_value_north_west);
		listStructure.add(s);
	}
	private static void loadStructureControlMethod(){
		Structure s = new Structure();
		s.setName("control_method");
		s.addElement(R.string.code_value_control_method_handheld);
		s.addElement(R.string.code_value_control_method_backpack);
		s.addElement(R.string.code_value_control_method_vehicle);
		s.addElement(R.string.code_value_control_method_air);
		listStructure.add(s);
	}
	private static void loadStructureValue(){
		Structure s = new Structure();
		// Five codes, code_value_1 through code_value_5, registered under the generic name "value"
		// that getListValue requests.
		s.setName("value");
		s.addElement(R.string.code_value_1);
		s.addElement(R.string.code_value_2);
		s.addElement(R.string.code_value_3);
		s.addElement(R.string.code_value_4);
		s.addElement(R.string.code_value_5);
		listStructure.add(s);
	}
	
	private static void loadStructureGlobalStage(){
		Structure s = new Structure();
		// Three global stage codes, added immature, maturing, then mature; LoadStructure calls
		// this loader after loadStructureAppearance.
		s.setName("global_stage");
		s.addElement(R.string.code_value_global_stage_immature);
		s.addElement(R.string.code_value_global_stage_maturing);
		s.addElement(R.string.code_value_global_stage_mature);
		listStructure.add(s);
	}
	
	private static void loadStructureBoolean(){
		Structure s = new Structure();
		// Two codes, yes then no, returned through getListBoolean.
		s.setName("boolean");
		s.addElement(R.string.code_value_boolean_yes);
		s.addElement(R.string.code_value_boolean_no);
		listStructure.add(s);
	}
	/**
	 * Holds the same 21 code ids, in the same sequence, that getListPercentage(Context) pairs with
	 * labels. If a percentage step is added or removed, both places need the change to keep the
	 * Structure and the pair list aligned.
	 */
	private static void loadStructurePercentage(){
		Structure s = new Structure();
		s.setName("percentage");
		s.addElement(R.string.code_value_percentage_0);
		s.addElement(R.string.code_value_percentage_5);
		s.addElement(R.string.code_value_percentage_10);
		s.addElement(R.string.code_value_percentage_15);
		s.addElement(R.string.code_value_percentage_20);
		s.addElement(R.string.code_value_percentage_25);
		s.addElement(R.string.code_value_percentage_30);
		s.addElement(R.string.code_value_percentage_35);
		s.addElement(R.string.code_value_percentage_40);
		s.addElement(R.string.code_value_percentage_45);
		s.addElement(R.string.code_value_percentage_50);
		s.addElement(R.string.code_value_percentage_55);
		s.addElement(R.string.code_value_percentage_60);
		s.addElement(R.string.code_value_percentage_65);
		s.addElement(R.string.code_value_percentage_70);
		s.addElement(R.string.code_value_percentage_75);
		s.addElement(R.string.code_value_percentage_80);
		s.addElement(R.string.code_value_percentage_85);
		s.addElement(R.string.code_value_percentage_90);
		s.addElement(R.string.code_value_percentage_95);
		s.addElement(R.string.code_value_percentage_100);
		listStructure.add(s);
	}
}
