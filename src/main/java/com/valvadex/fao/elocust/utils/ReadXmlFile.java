/*
 * Builds a Report from an XML document through SAX callbacks. startElement pushes each element
 * name onto a shared path stack and starts a fresh text buffer, characters fills that buffer, and
 * endElement passes the finished text to setValueInObjet before popping the name, so every setter
 * sees the closing element still as the last path entry. The second path entry picks the section
 * (general, ecology, locust, control or safety) and deeper entries pick the field. A leaf element
 * sets one scalar property, while each child of a list element appends one id. Coded choices are
 * stored as the resource id whose localized string equals the element text, and getData returns
 * the Report after the parse.
 */
package com.valvadex.fao.elocust.utils;

import com.valvadex.fao.elocust.ElocustActivity;
import com.valvadex.fao.elocust.business.DataManager;
import com.valvadex.fao.elocust.business.Report;
import com.valvadex.fao.elocust.business.Structure;
import com.valvadex.fao.elocust.transfert.TransfertDataService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds per-parse state in its fields; startDocument replaces both the report and the static path
 * stack, so one parse at a time per stack.
 */
public class ReadXmlFile extends DefaultHandler {
	
	/**
	 * Static, so this one stack is shared by every handler instance and by getNode; index 0 is the
	 * root, index 1 the section, and each later index one level deeper.
	 */
	static List<String> nameNode;
	
	/**
	 * Text of the element opened most recently, reset at each start tag and extended by
	 * characters.
	 */
	StringBuilder current;
	
	Report report;
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Each document starts from an empty Report and an empty path, so a handler reused for a
		// second document carries no values over.
		report = new Report();
		nameNode = new ArrayList<String>();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// The qualified name: ReportManager's parser is not namespace aware, so localName is empty.
		nameNode.add(qName);
		// Resetting here means only text seen since the latest start tag reaches the setters.
		current = new StringBuilder("");
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);;
		// SAX may deliver one element's text in several chunks, so chunks are appended rather than
		// assigned.
		current.append(new String(ch,start,length));
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Runs before the pop so setters can match the closing element as the last entry; swapping
		// these two lines would shift every depth check by one.
		setValueInObjet();
		
		nameNode.remove(nameNode.size()-1);
	}
	
	private void setValueInObjet() {
		// The root's own end tag leaves a one-entry path and is skipped, which also keeps get(1)
		// in range.
		if (nameNode.size() > 1) {
			
			// The section names differ, so at most one of these branches runs per end tag.
			if(nameNode.get(1).equals("general")) {
				setValueRepport();
			}
			if(nameNode.get(1).equals("ecology")) {
				setValueEcology();
			}
			if(nameNode.get(1).equals("locust")) {
				setValueLocust();
			}
			if(nameNode.get(1).equals("control")) {
				setValueControl();
			}
			if(nameNode.get(1).equals("safety")) {
				setValueSafety();
			}
		}
	}
	
	private void setValueRepport() {
		// Plain numeric leaf: closing /root/general/id gives size 3 and id at index 2, so idReport
		// is set.
		setIntegerValue(2, "id", "idReport");
		
		if (nameNode.size() == 3 && nameNode.get(2).equals("zone")) {
			report.setReportZoneName(current.toString().trim());
		}
		
		if (nameNode.size() == 3 && nameNode.get(2).equals("author")) {
			report.setAuthor(current.toString().trim());
		}
		// Any trimmed text other than exactly "sending", empty text included, marks the report as
		// sent.
		if (nameNode.size() == 3 && nameNode.get(2).equals("state")) {
			if ("sending".equals(current.toString().trim())) {
				report.setIsSend(false);
			} else {
				report.setIsSend(true);
			}
		}
		if (nameNode.size() == 3 && nameNode.get(2).equals("surveyed")) {
			// Unlike setIntegerValue, blank text leaves the earlier value in place instead of
			// writing null.
			if (current.toString().trim().length() > 0) {
				report.setReportSurveyed(DataManager.getAreaSize(current.toString().trim()));
			}
		}
		if (nameNode.size() == 3 && nameNode.get(2).equals("areaTreated")) {
			if (current.toString().trim().length() > 0) {
				report.setReportAreaTreated(DataManager.getAreaSize(current.toString().trim()));
			}
		}
		// List form: each child of presentLocust adds one presence id to the report's list.
		setValueInList(2, "presentLocust", report.getReportLocustPresence(), DataManager.getListPrecence());
		// Matches a date one level below any element in general, e.g. /root/general/x/date, parsed
		// at midnight in the JVM's default time zone; on a parse failure the trace is printed and
		// the earlier date stays.
		if (nameNode.size() == 4 && nameNode.get(3).equals("date")) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			try {
				report.setReportDate(sdf.parse(current.toString().trim()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Adds the parsed clock time to the stored date, so the date element must be read before
		// time. Read in UTC, "08:30" is 30,600,000 ms, a time of day with no zone offset, which
		// moves midnight to 08:30.
		if (nameNode.size() == 4 && nameNode.get(3).equals("time")) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			try {
				Date dateTime = sdf.parse(current.toString().trim());
				
				report.setReportDate(new Date(report.getReportDate().getTime()+ dateTime.getTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
		// GPS values are leaves directly under general, parsed as doubles; blank text writes null.
		setDoubleValue(2, "presentGpsLatitude", "reportGpsLatitude"); 
		setDoubleValue(2, "presentGpsLongitude", "reportGpsLongitude"); 
		
		
		setDoubleValue(2, "presentGpsLatitudeZone1", "reportGpsLatitudeZone1"); 
		setDoubleValue(2, "presentGpsLongitudeZone1", "reportGpsLongitudeZone1"); 
		
		setDoubleValue(2, "presentGpsLatitudeZone2", "reportGpsLatitudeZone2"); 
		setDoubleValue(2, "presentGpsLongitudeZone2", "reportGpsLongitudeZone2"); 
		
		setDoubleValue(2, "presentGpsLatitudeZone3", "reportGpsLatitudeZone3"); 
		setDoubleValue(2, "presentGpsLongitudeZone3", "reportGpsLongitudeZone3"); 
		
		setDoubleValue(2, "presentGpsLatitudeZone4", "reportGpsLatitudeZone4"); 
		setDoubleValue(2, "presentGpsLongitudeZone4", "reportGpsLongitudeZone4"); 
		
	}
	
	private void setValueSafety() {
		// Protective, cholinesterase and intoxicity are lists, so several child elements may each
		// add an id.
		setValueInList(2, "protective", report.getSafetyProtective(), DataManager.getListProtectiveClothes());
		setValueInList(2, "cholinesterase", report.getSafetyCholinesterase(), DataManager.getListBoolean());
		
		setValueInList(2, "intoxicity", report.getSafetyIntoxicity(), DataManager.getListBoolean());
		
		// Percentages are stored as the matched resource id, not as a parsed number; text that
		// matches no choice writes null.
		setIntegerValue(2, "cropDamage", "safetyCropDamage", DataManager.getListPercentage());
		
		setIntegerValue(2, "pasture", "safetyPasture", DataManager.getListPercentage());
	}
	
	private void setValueControl() {
		// Control fields mostly sit directly under control, with lists taking their values from
		// child elements.
		setValueInList(2, "applicationType", report.getControlApplicationType(), DataManager.getListApplication_type());
		
		setIntegerValue(2, "treated", "controlTreated");
		setIntegerValue(2, "protected", "controlProtected");
		
		if (nameNode.size() == 3 && nameNode.get(2).equals("pesticideName")) {
			if (current.toString().trim().length() > 0) {
				// Blank text is skipped, so an empty pesticideName leaves the earlier name in
				// place.
				report.setControlPesticideName(DataManager.getPesticideName(current.toString().trim()));
			}
		}
		setValueInList(2, "formulation", report.getControlFormulation(), DataManager.getListFormulation());
		
		setIntegerValue(2, "concentration", "controlConcentration");
		setValueInList(2, "concentrationType", report.getControlConcentrationType(), DataManager.getListConcentration());
		
		setDoubleValue(2, "applicationRate", "controlApplicationRateValue");
		setValueInList(2, "applicationRateType", report.getControlApplicationRate(), DataManager.getListApplicationRate());
		
		setIntegerValue(2, "quantity", "controlQuantity");
		setValueInList(2, "quantityUsedUnit", report.getControlQuantityUsedUnit(), DataManager.getListVolumeUnit());
		
		setValueInList(2, "method", report.getControlMethod(), DataManager.getListControlMethod());
		
		// The treatment hour and minute sit one level below an element in control, e.g.
		// /root/control/x/hour.
		setIntegerValue(3, "hour", "controlTreatmentHour");
		setIntegerValue(3, "minute", "controlTreatmentMinute");
		
		setIntegerValue(2, "mortalityRate", "controlMortalityRate", DataManager.getListPercentage());
		setIntegerValue(2, "timeAfter", "controlTimeAfter");
		
		setValueInList(2, "phytotoxicity", report.getControlPhytotoxicity(), DataManager.getListPrecence());
		
		setValueInList(2, "zootoxicity", report.getControlZootoxicity(), DataManager.getListPrecence());
	}
	
	private void setValueLocust() {
		// Only paths of at least three entries reach a subsection; closing the locust element
		// itself sets nothing.
		if (nameNode.size() > 2) {
			if (nameNode.get(2).equals("hopper")) {
				setValueLocustHopper();
			}
			if (nameNode.get(2).equals("band")) {
				setValueLocustBand();
			}
			if (nameNode.get(2).equals("adults")) {
				setValueLocustAdults();
			}
			if (nameNode.get(2).equals("swarms")) {
				setValueLocustSwarms();
			}
		}
	}
	
	private void setValueLocustSwarms() {
		// Swarm fields sit directly under swarms, so index 3 is the field name.
		setValueInList(3, "stage", report.getLocustSwarmsStage(), DataManager.getListGlobalStage());
		
		setValueInList(3, "dominant", report.getLocustSwarmsDominant(), DataManager.getListGlobalStage());
		
		setValueInList(3, "colour", report.getLocustSwarmsColour(), DataManager.getListSwarmsColour());
		
		setValueInList(3, "breeding", report.getLocustSwarmsBreeding(), DataManager.getListBreeding());
		
		setValueInList(3, "activity", report.getLocustSwarmActivity(), DataManager.getListSwarmsActivity());
		
		setIntegerValue(3, "densityMinimum", "locustSwarmDensityMinimum");
		setIntegerValue(3, "densityMaximum", "locustSwarmDensityMaximum");
		
		setValueInList(3, "densityType", report.getLocustSwarmDensity(), DataManager.getListDensity());
		
		setIntegerValue(3, "size", "locustSwarmSize");
		
		setValueInList(3, "sizeUnit", report.getLocustSwarmSizeUnit(), DataManager.getListArea());

		setIntegerValue(3, "number", "locustSwarmNumber");
		
		setValueInList(3, "flyingFrom", report.getLocustSwarmFlyingFrom(), DataManager.getListBearing());
		
		setValueInList(3, "flyingTo", report.getLocustSwarmFlyingTo(), DataManager.getListBearing());
		
		setValueInList(3, "height", report.getLocustSwarmHeight(), DataManager.getListHeight());
		
		// The duration hour and minute sit one level deeper than the other swarm fields, at index
		// 4.
		setIntegerValue(4, "hour", "locustSwarmDurationHour");
		setIntegerValue(4, "minute", "locustSwarmDurationMinute");
		
		setValueInList(3, "cohesion", report.getLocustSwarmCohesion(), DataManager.getListStrong());
		
		setValueInList(3, "shape", report.getLocustSwarmShape(), DataManager.getListShape());
	}
	
	private void setValueLocustAdults() {
		setValueInList(3, "stage", report.getLocustAdultsStage(), DataManager.getListGlobalStage());
		
		setValueInList(3, "dominant", report.getLocustAdultsDominant(), DataManager.getListGlobalStage());
		
		setValueInList(3, "colour", report.getLocustAdultsColour(), DataManager.getListAdultsColour());
		
		setValueInList(3, "appearance", report.getLocustAdultsAppearance(), DataManager.getListAppearance());
		
		setValueInList(3, "behaviour", report.getLocustAdultsBehaviour(), DataManager.getListBehaviour());
		
		setValueInList(3, "breeding", report.getLocustAdultsBreeding(), DataManager.getListBreeding());
		
		setValueInList(3, "density", report.getLocustAdultsDensity(), DataManager.getListDensity());
		
		setIntegerValue(3, "number", "locustAdultsNumber");
		
		setIntegerValue(3, "length", "locustAdultsLength");
		
		setIntegerValue(3, "width", "locustAdultsWidth");
	}
	
	private void setValueLocustBand() {
		// Bands use the precise stage list, while adults and swarms use the global one.
		setValueInList(3, "stage", report.getLocustBandsStage(), DataManager.getListPreciseStage());
		
		setValueInList(3, "dominant", report.getLocustBandsDominant(), DataManager.getListPreciseStage());
		
		setValueInList(3, "density", report.getLocustBandsDensity(), DataManager.getListDensity());

		// Density and size bounds sit one level below an element in band; size_area is a list at
		// index 4, so its values come from children at depth five.
		setIntegerValue( 4, "m2_minimum", "locustBandsDensityMinimum");
		setIntegerValue(4, "m2_maximum", "locustBandsDensityMaximum");
		setIntegerValue(4, "m2_average", "locustBandsDensityAverage");
		
		setValueInList( 4, "size_area", report.getLocustBandsSize(), DataManager.getListSize());
		setIntegerValue( 4, "size_minimum", "locustBandsSizeMinimum");
		setIntegerValue(4, "size_maximum", "locustBandsSizeMaximum");
		setIntegerValue(4, "size_average", "locustBandsSizeAverage");
		
		setIntegerValue(3, "number", "locustBandsNumber");
		
		setIntegerValue(3, "average", "locustBandsAverage");
		
		setValueInList(3, "colours", report.getLocustBandsColours(), DataManager.getListBandColour());
		setValueInList(3, "activity", report.getLocustBandsActivity(), DataManager.getListActivity());
	}
	
	
	private void setValueLocustHopper() {
		setValueInList(3, "stage", report.getLocustHoppersStage(), DataManager.getListPreciseStage());

		setValueInList(3, "dominant", report.getLocustHoppersDominant(), DataManager.getListPreciseStage());
		
		setValueInList(3, "appearance", report.getLocustHoppersAppearance(), DataManager.getListAppearance());
		
		setValueInList(3, "behaviour", report.getLocustHoppersBehaviour(), DataManager.getListBehaviour());
		
		setValueInList(3, "color", report.getLocustHoppersColor(), DataManager.getListHoppersColour());
		
		setValueInList(3, "density", report.getLocustHoppersDensity(), DataManager.getListDensity());
		
		// minimum and maximum are numeric leaves, while minimum_area and maximum_area are lists
		// whose children each add a unit id.
		setIntegerValue(3, "minimum", "locustHoppersDensityMinimum");
		
		
		setValueInList(3, "minimum_area", report.getLocustHoppersDensityMinimumArea(), DataManager.getListDensityUnit());
		setValueInList(3, "maximum_area", report.getLocustHoppersDensityMaximumArea(), DataManager.getListDensityUnit());
		
		setIntegerValue(3, "maximum", "locustHoppersDensityMaximum");
		
		setIntegerValue(3, "distance", "locustHoppersDensityDistance");
		
		setIntegerValue(3, "number", "locustHoppersDensityNumber");
		
		setValueInList(3, "activity", report.getLocustHoppersActivity(), DataManager.getListActivity());
		
		
	}
	
	private void setValueEcology() {
		// Closing the ecology element itself gives a two-entry path and sets nothing.
		if (nameNode.size() > 2) {
			if (nameNode.get(2).equals("habitat")) {
				setValueEcologyHabitat();
			}
			if (nameNode.get(2).equals("vegetation")) {
				setValueEcologyVegetation();
			}
			if (nameNode.get(2).equals("weather")) {
				setValueEcologyWeather();
			}
		}
	}
	
	private void setValueEcologyWeather() {
		setValueInList(3, "lastRainAmount", report.getLastRainAmount(), DataManager.getListRainAmount());
		
		// Parsed the same way as the report date; a parse failure prints the trace and leaves the
		// earlier value.
		if (nameNode.size() == 4 && nameNode.get(3).equals("dateLastRain")) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			try {
				report.setEcologyVegetationLastRain(sdf.parse(current.toString().trim()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		setIntegerValue(3, "lastRainMm", "lastRainMm");
		
		
		setIntegerValue(3, "temperature", "weatherTemperature");
		
		setValueInList(3, "windComingFrom", report.getWindComingFrom(), DataManager.getListBearing());
		
		setIntegerValue(3, "weatherWindSpeed", "weatherWindSpeed");
	}
	
	/**
	 * Joins the current path with slashes, e.g. "/root/general/zone"; an empty stack gives "".
	 */
	public static String getNode() {
		String returnValue = "";
		for (String item : nameNode) {
			returnValue += "/"+item;
		}
		return returnValue;
	}
	
	private void setValueEcologyVegetation() {
		
		setValueInList(3, "vegetationState", report.getEcologyVegetation(), DataManager.getListVegetationState());
		
		setValueInList(3, "vegetationDensity", report.getEcologyDensity(), DataManager.getListDensity());

		setValueInList(3, "annualVegetationState", report.getAnnualVegetationState(), DataManager.getListVegetationState());
		
		setIntegerValue(3, "coverAnnualVegetation", "coverAnnualVegetation", DataManager.getListPercentage());
		
		setIntegerValue(3, "dryingAnnualVegetation", "dryingAnnualVegetation", DataManager.getListPercentage());
		
		setValueInList(3, "annualVegetationDeveloppement", report.getAnnualVegetationDeveloppement(), DataManager.getListValue());
		
		
		
		setValueInList(3, "perennialState", report.getAnnualPerennialState(), DataManager.getListVegetationState());
		
		setIntegerValue(3, "coverPerennialVegetation", "coverPerennialVegetation", DataManager.getListPercentage());
		
		setIntegerValue(3, "dryingPerennialVegetation", "dryingPerennialVegetation", DataManager.getListPercentage());
		
		setIntegerValue(3, "greeningPerennialVegetation", "greeningPerennialVegetation", DataManager.getListPercentage());
		
		
		
		// Species ids come from DataManager lookups instead of a Structure; the callback's result
		// is added for each child element, null included, and receives the text untrimmed.
		GetIdInList callBackAnnualVegetation = new GetIdInList() {
			@Override
			public Integer getIdValue(String value) {
				return DataManager.getVegetationSpecies(value);
			}
		};
		setValueInList(3, "annualVegetation", report.getEcologyVegetationAnnualVegetation(), callBackAnnualVegetation);
		
		GetIdInList callBackPerennialVegetation = new GetIdInList() {
			@Override
			public Integer getIdValue(String value) {
				return DataManager.getPerennialVegetationSpecies(value);
			}
		};
		setValueInList(3, "perennialVegetation", report.getEcologyVegetationPerennialVegetation(), callBackPerennialVegetation);
		
	}
	
	private void setValueEcologyHabitat() {
		setValueInList(3, "topographyType", report.getTopographyType(), DataManager.getListTopography());
		setValueInList(3, "soilType", report.getSoilType(), DataManager.getListSoilType());
		setValueInList(3, "soilMoisture", report.getSoilMoisture(), DataManager.getListMoisture());
		setIntegerValue(3, "wetSoilDepthFrom", "wetSoilDepthFrom");
		setIntegerValue(3, "wetSoilDepthTo", "wetSoilDepthTo");
	}
	
	
	@Override
	public void endDocument() throws SAXException {
		// Nothing is finalized here; the report is complete once the last end tag has been
		// handled.
		super.endDocument();
	}
	
	/**
	 * Returns the report of the latest parse; before any startDocument the field is still null.
	 */
	public Report getData(){
		return report;
	}
	
	private void setValueInList(Integer index, String nameElement, List<Integer> listTo, Structure structure){
		 // Matches when the closing element is a direct child of the named one: for index 3 and
		 // "stage", closing /root/locust/hopper/stage/item (size 5) adds one id, while closing
		 // stage itself (size 4) adds nothing.
		 if (nameNode.size() == index + 2 && nameNode.get(index).equals(nameElement)){
			 setValueInList(listTo, structure);
		 }
	}
	public interface GetIdInList {
		Integer getIdValue(String value);
	}
	private void setValueInList(Integer index, String nameElement, List<Integer> listTo, GetIdInList getIdInList){
		 // Same depth rule as the Structure form, so each repeated child element appends one more
		 // entry.
		 if (nameNode.size() == index + 2 && nameNode.get(index).equals(nameElement)){
			 listTo.add(getIdInList.getIdValue(current.toString()));
		 }
	}
	/**
	 * Compares the untrimmed text with the localized string of each choice and appends the first
	 * matching id; padded text or text that matches no choice adds nothing.
	 */
	private void setValueInList(List<Integer> listTo, Structure structure){
		for (Structure.Element item : structure.getListElement()) {
			String valueComparatif = getString(item.getValueCode());
			if (valueComparatif.equals(current.toString())) {
				listTo.add(item.getValueCode());
				break;
			}
		}
	}
	
	/**
	 * Resolves a resource id to its text through the TransfertDataService instance when one
	 * exists, otherwise through the current activity, so the parse works from the service as well
	 * as from the screen.
	 */
	private static String getString(Integer ressource){
		String returnValue;
		if (TransfertDataService.getInstance() != null) {
			returnValue = TransfertDataService.getInstance().getString(ressource);
		} else {
			returnValue = ElocustActivity.getCurrentActivity().getString(ressource);
		}
		return returnValue;
	}
	
	private void setIntegerValue(Integer index, String nameElement, String propertyName, Structure structure) {
		Integer value = null;
		 // Leaf form: size must equal index + 1, so the named element is the one closing; the
		 // comparison uses the untrimmed text and a failed match writes null, clearing any earlier
		 // value.
		 if (nameNode.size() == index + 1 && nameNode.get(index).equals(nameElement)){
			for (Structure.Element item : structure.getListElement()) {
				String valueComparatif = getString(item.getValueCode());
				if (valueComparatif.equals(current.toString())) {
					value = item.getValueCode();
					break;
				}
			}	
			
			report.setValue(propertyName, value);
		 }
	}
	
	
	private void setIntegerValue(Integer index, String nameElement, String propertyName) {
		Integer value = null;
		 // For index 2 and "treated", only closing /root/control/treated (size 3) passes this
		 // check.
		 if (nameNode.size() == index + 1 && nameNode.get(index).equals(nameElement)){
			 // Empty or blank text writes null. Otherwise the trimmed text is parsed, so an indented
			 // value reads; a non-number throws NumberFormatException out of the handler and
			 // aborts the parse.
			 if (current.toString().trim().length() > 0) {
				value = Integer.parseInt(current.toString().trim());
			 }
			report.setValue(propertyName, value);
		 }
	}
	
	private void setDoubleValue(Integer index, String nameElement, String propertyName) {
		Double value = null;
		 if (nameNode.size() == index + 1 && nameNode.get(index).equals(nameElement)){
			 // Same rule as the integer case: blank writes null, surrounding whitespace is dropped,
			 // and malformed text throws NumberFormatException.
			 if (current.toString().trim().length() > 0) {
				value = Double.parseDouble(current.toString().trim());
			 }
			report.setValue(propertyName, value);
		 }
	}
}
