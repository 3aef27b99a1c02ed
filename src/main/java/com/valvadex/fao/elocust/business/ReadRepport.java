/*
 * Reads one saved report XML file into a new Report object. getRepportByFile parses the file into
 * the static doc field, and every section reader after it takes its data from that shared
 * document, so the helpers work only after doc is set, and two reads at once would share it.
 * Sections are read in the order general, ecology, locust, control and safety, each under its own
 * /repport/... XPath. Numeric fields go through getIntegerValue or getDoubleValue, which give null
 * when the text found is null, empty or not a number. Coded fields go through getListValue, which
 * turns each value element's text back into a code from a DataManager Structure and appends it to
 * the report's list.
 */
package com.valvadex.fao.elocust.business;

import com.valvadex.fao.elocust.ElocustActivity;
import com.valvadex.fao.elocust.utils.Xml;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ReadRepport {
	
	/**
	 * Document read by the current call. It is set at the start of getRepportByFile and read by
	 * getListValue, getIntegerValue and getDoubleValue. Nothing clears it afterwards, so it keeps
	 * the last document until the next call.
	 */
	static Document doc;
	static XPathFactory factory = XPathFactory.newInstance();
	
	/**
	 * Builds a fresh Report, loads the file into doc and reads the general section inline. It then
	 * hands the same Report to the ecology, locust, control and safety readers, which fill it in
	 * place, and returns it once every section has been read.
	 */
	public static Report getRepportByFile(File inputFile){
    	Report storedReport = new Report();
    	
        doc = Xml.getDocument(inputFile);
        
        //General
        storedReport.setReportSurveyed(getIntegerValue("/repport/general/surveyed"));

        //<presentLocust><value>10</value></presentLocust>
        getListValue("/repport/general/presentLocust", storedReport.getReportLocustPresence(), DataManager.getListPrecence());
        
        // The report date is the moment of reading, not a date stored in the file.
        storedReport.setReportDate(new Date());
        
		Date d = new Date();
        
        getEcologyData(storedReport);
        
        getLocustData(storedReport);
                
        getControl(storedReport);
                
        getSafety(storedReport);
                
        Date d2 = new Date();
        
        long r = d2.getTime() - d.getTime();
        
		return storedReport;
	}

	/**
	 * Safety section: protective clothing codes, plus crop damage and pasture as integers, each
	 * null when absent.
	 */
	private static void getSafety(Report storedReport) {
		// <protective><value>96698</value><value>96699</value></protective>
        getListValue("/repport/safety/protective", storedReport.getSafetyProtective(), DataManager.getListProtectiveClothes());
		// <cropDamage>231</cropDamage>
        storedReport.setSafetyCropDamage(getIntegerValue("/repport/safety/cropDamage"));
		// <pasture>21</pasture>
        storedReport.setSafetyPasture(getIntegerValue("/repport/safety/pasture"));
	}

	/**
	 * Control section mixing integer fields, one double field for the application rate and coded
	 * lists. The application rate type and the quantity unit are both matched against the volume
	 * unit list, and phytotoxicity and zootoxicity against the presence list.
	 */
	private static void getControl(Report storedReport) {
		//<applicationType><value>99000</value><value>99002</value><value>99003</value><value>99004</value></applicationType>
		getListValue("/repport/control/applicationType", storedReport.getControlApplicationType(), DataManager.getListApplication_type());
		
		//<treated>123</treated>
		storedReport.setControlTreated(getIntegerValue("/repport/control/treated"));
		
		//<protected>343</protected>
		storedReport.setControlProtected(getIntegerValue("/repport/control/protected"));
		
		//<formulation><value>98402</value><value>98404</value><value>98406</value></formulation>
		getListValue("/repport/control/formulation", storedReport.getControlFormulation(), DataManager.getListFormulation());
		
		//<concentration>12</concentration>
		storedReport.setControlConcentration(getIntegerValue("/repport/control/concentration"));
		
		//<concentrationType><value>98507</value></concentrationType>
		getListValue("/repport/control/concentrationType", storedReport.getControlConcentrationType(), DataManager.getListConcentration());
		
		//<applicationRate>24</applicationRate>
		storedReport.setControlApplicationRateValue(getDoubleValue("/repport/control/applicationRate"));
		
		//<applicationRateType><value>98903</value></applicationRateType>
		getListValue("/repport/control/applicationRateType", storedReport.getControlApplicationRate(), DataManager.getListVolumeUnit());
		
		//<quantity>232</quantity>
		storedReport.setControlQuantity(getIntegerValue("/repport/control/quantity"));
		
		//<quantityUsedUnit><value>98903</value></quantityUsedUnit>
		getListValue("/repport/control/quantityUsedUnit", storedReport.getControlQuantityUsedUnit(), DataManager.getListVolumeUnit());
		
		//<method><value>98107</value></method>
		getListValue("/repport/control/method", storedReport.getControlMethod(), DataManager.getListControlMethod());
		
		//<treatment><hour>15</hour><minute>17</minute></treatment>
		storedReport.setControlTreatmentHour(getIntegerValue("/repport/control/treatment/hour"));
		// Hour and minute are stored as two separate integers with no range check, so
		// <hour>15</hour><minute>17</minute> gives 15 and 17.
		storedReport.setControlTreatmentMinute(getIntegerValue("/repport/control/treatment/minute"));
		
		
		//<mortalityRate>34</mortalityRate>
		storedReport.setControlMortalityRate(getIntegerValue("/repport/control/mortalityRate"));
		
		//<timeAfter>43</timeAfter>
		storedReport.setControlTimeAfter(getIntegerValue("/repport/control/timeAfter"));
		
		//<phytotoxicity><value>96602</value></phytotoxicity>
		getListValue("/repport/control/phytotoxicity", storedReport.getControlPhytotoxicity(), DataManager.getListPrecence());
				
		//<zootoxicity><value>96602</value></zootoxicity>
		getListValue("/repport/control/zootoxicity", storedReport.getControlZootoxicity(), DataManager.getListPrecence());
	}

	/**
	 * Reads the four locust groups into the same report, each from its own subtree under
	 * /repport/locust.
	 */
	private static void getLocustData(Report storedReport) {
		//Hopper
		getHopper(storedReport);
		
		//Bands
		getBands(storedReport);
        
		//Adults
		getAdults(storedReport);
		
		//Swarms
		getSwarms(storedReport);
		
	}

	/**
	 * Swarm section. flyingFrom and flyingTo both use the bearing list, so one code set describes
	 * both directions.
	 */
	private static void getSwarms(Report storedReport) {
		//<colour><value>93404</value></colour>
        getListValue("/repport/locust/swarms/colour", storedReport.getLocustSwarmsColour(), DataManager.getListSwarmsColour());
		
        //<breeding><value>93000</value></breeding>
        getListValue("/repport/locust/swarms/breeding", storedReport.getLocustSwarmsBreeding(), DataManager.getListBreeding());
		
        //<densityMinimum>254</densityMinimum>
        storedReport.setLocustSwarmDensityMinimum(getIntegerValue("/repport/locust/swarms/densityMinimum"));
		
        //<densityMaximum>34</densityMaximum>
        storedReport.setLocustSwarmDensityMaximum(getIntegerValue("/repport/locust/swarms/densityMaximum"));
        
        //<densityType><value>93500</value></densityType>
        getListValue("/repport/locust/swarms/densityType", storedReport.getLocustSwarmDensity(), DataManager.getListDensity());
		
        //<size>49</size>
        storedReport.setLocustSwarmSize(getIntegerValue("/repport/locust/swarms/size"));
        
        //<sizeUnit><value>91725</value></sizeUnit>
        getListValue("/repport/locust/swarms/sizeUnit", storedReport.getLocustSwarmSizeUnit(), DataManager.getListSize());
		
        //<number>222</number>
        storedReport.setLocustSwarmNumber(getIntegerValue("/repport/locust/swarms/number"));
        
        //<flyingFrom><value>94500</value></flyingFrom>
        getListValue("/repport/locust/swarms/flyingFrom", storedReport.getLocustSwarmFlyingFrom(), DataManager.getListBearing());
		
        //<flyingTo><value>94105</value></flyingTo>
        getListValue("/repport/locust/swarms/flyingTo", storedReport.getLocustSwarmFlyingTo(), DataManager.getListBearing());
		
        //<height><value>44700</value></height>
        getListValue("/repport/locust/swarms/height", storedReport.getLocustSwarmHeight(), DataManager.getListHeight());
		
        //<flyingDuration><hour>89</hour><minute>81</minute></flyingDuration>
        storedReport.setLocustSwarmDurationHour(getIntegerValue("/repport/locust/swarms/flyingDuration/hour"));
		// The duration is kept as read: the sample <hour>89</hour><minute>81</minute> stores 89
		// and 81, because nothing folds minutes into hours.
		storedReport.setLocustSwarmDurationMinute(getIntegerValue("/repport/locust/swarms/flyingDuration/minute"));

        //<cohesion><value>100201</value></cohesion>
		getListValue("/repport/locust/swarms/cohesion", storedReport.getLocustSwarmCohesion(), DataManager.getListStrong());
        
        //<shape><value>101004</value></shape>
        getListValue("/repport/locust/swarms/shape", storedReport.getLocustSwarmShape(), DataManager.getListShape());

        
	}

	/**
	 * Adult section: five coded lists, then number, length and width as integers.
	 */
	private static void getAdults(Report storedReport) {
		//<colour><value>93305</value></colour>
        getListValue("/repport/locust/adults/colour", storedReport.getLocustAdultsColour(), DataManager.getListAdultsColour());
				
        //<appearance><value>94202</value></appearance>
        getListValue("/repport/locust/adults/appearance", storedReport.getLocustAdultsAppearance(), DataManager.getListAppearance());
				
        //<behaviour><value>94405</value></behaviour>
        getListValue("/repport/locust/adults/behaviour", storedReport.getLocustAdultsBehaviour(), DataManager.getListBehaviour());
				
        //<breeding><value>93002</value></breeding>
        getListValue("/repport/locust/adults/breeding", storedReport.getLocustAdultsBreeding(), DataManager.getListBreeding());
				
        //<density><value>93505</value></density>
        getListValue("/repport/locust/adults/density", storedReport.getLocustAdultsDensity(), DataManager.getListDensity());
				
        //<number>23</number>        
        storedReport.setLocustAdultsNumber(getIntegerValue("/repport/locust/adults/number"));
        
        //<length>43</length>  
        storedReport.setLocustAdultsLength(getIntegerValue("/repport/locust/adults/length"));

        //<width>23</width>  
        storedReport.setLocustAdultsWidth(getIntegerValue("/repport/locust/adults/width"));

	}

	/**
	 * Band data sits under the singular element band, and its density and size figures are nested
	 * one level deeper than the sample comments show, as in /repport/locust/band/m2/m2_minimum and
	 * /repport/locust/band/size/size_area. A file must use these exact paths, or the field reads
	 * as null or stays empty. Stage and dominant stage are both matched against the precise stage
	 * list.
	 */
	private static void getBands(Report storedReport) {
		//<stage><value>91306</value></stage>
        getListValue("/repport/locust/band/stage", storedReport.getLocustBandsStage(), DataManager.getListPreciseStage());
        
        //<dominant><value>91407</value></dominant>
        getListValue("/repport/locust/band/dominant", storedReport.getLocustBandsDominant(), DataManager.getListPreciseStage());
				
        //<density><value>93500</value></density>
        getListValue("/repport/locust/band/density", storedReport.getLocustBandsDensity(), DataManager.getListDensity());
				
        
        
        
        //<m2_minimum>13</m2_minimum>
        storedReport.setLocustBandsDensityMinimum(getIntegerValue("/repport/locust/band/m2/m2_minimum"));

        //<m2_maximum>343</m2_maximum>
        storedReport.setLocustBandsDensityMaximum(getIntegerValue("/repport/locust/band/m2/m2_maximum"));

        //<m2_average>2342</m2_average>
        storedReport.setLocustBandsDensityAverage(getIntegerValue("/repport/locust/band/m2/m2_average"));

        
        
        //<size_area><value>91727</value></size_area>
        getListValue("/repport/locust/band/size/size_area", storedReport.getLocustBandsSize(), DataManager.getListSize());
				
        //<size_minimum>56</size_minimum>
        storedReport.setLocustBandsSizeMinimum(getIntegerValue("/repport/locust/band/size/size_minimum"));


        //<size_maximum>56</size_maximum>
        storedReport.setLocustBandsSizeMaximum(getIntegerValue("/repport/locust/band/size/size_maximum"));


        //<size_average>564</size_average>
        storedReport.setLocustBandsSizeAverage(getIntegerValue("/repport/locust/band/size/size_average"));

				

        //<number>33</number>
        storedReport.setLocustBandsNumber(getIntegerValue("/repport/locust/band/number"));

        
        //<average>34</average>
        storedReport.setLocustBandsAverage(getIntegerValue("/repport/locust/band/average"));
        
        
        
        
        
        
        
        
                
        //<colours><value>94603</value></colours>
        getListValue("/repport/locust/band/colours", storedReport.getLocustBandsColours(), DataManager.getListBandColour());
				
        //<activity><value>94509</value></activity>
        getListValue("/repport/locust/band/activity", storedReport.getLocustBandsActivity(), DataManager.getListActivity());
        
	}

	/**
	 * Hopper section. Unlike bands, the density minimum, maximum, distance and number sit directly
	 * under hopper, and the colour element is spelled color here, so a file must use this
	 * spelling.
	 */
	private static void getHopper(Report storedReport) {
		//<stage><value>91306</value></stage>
        getListValue("/repport/locust/hopper/stage", storedReport.getLocustHoppersStage(), DataManager.getListPreciseStage());
        
        //<dominant><value>91302</value></dominant>
        getListValue("/repport/locust/hopper/dominant", storedReport.getLocustHoppersDominant(), DataManager.getListPreciseStage());
        
        //<appearance><value>94201</value></appearance>
        getListValue("/repport/locust/hopper/appearance", storedReport.getLocustHoppersAppearance(), DataManager.getListAppearance());
        
        //<behaviour><value>94405</value></behaviour>
        getListValue("/repport/locust/hopper/behaviour", storedReport.getLocustHoppersBehaviour(), DataManager.getListBehaviour());
        
        //<color><value>94301</value></color>
        getListValue("/repport/locust/hopper/color", storedReport.getLocustHoppersColor(), DataManager.getListHoppersColour());
        
        //<density><value>93502</value></density>
        getListValue("/repport/locust/hopper/density", storedReport.getLocustHoppersDensity(), DataManager.getListDensity());
        
        //<minimum>89</minimum>
        storedReport.setLocustHoppersDensityMinimum(getIntegerValue("/repport/locust/hopper/minimum"));
        
        //<maximum>343</maximum>
        storedReport.setLocustHoppersDensityMaximum(getIntegerValue("/repport/locust/hopper/maximum"));
		
        //<distance>23</distance>
        storedReport.setLocustHoppersDensityDistance(getIntegerValue("/repport/locust/hopper/distance"));
        
        //<number>54</number>
        storedReport.setLocustHoppersDensityNumber(getIntegerValue("/repport/locust/hopper/number"));
		
        //<activity><value>94503</value></activity>
        getListValue("/repport/locust/hopper/activity", storedReport.getLocustHoppersActivity(), DataManager.getListActivity());
	}

	/**
	 * Ecology is read as habitat, then vegetation, then weather, all into the same report.
	 */
	private static void getEcologyData(Report storedReport) {
		getHabitat(storedReport);
		getVegetation(storedReport);
		getWeather(storedReport);		
	}

	/**
	 * Weather section: rain amount and wind direction are coded, while rain in millimetres and
	 * wind speed are integers.
	 */
	private static void getWeather(Report storedReport) {
		//<lastRainAmount><value>99402</value></lastRainAmount>
        getListValue("/repport/ecology/weather/lastRainAmount", storedReport.getLastRainAmount(), DataManager.getListRainAmount());
		
        //<lastRainMm>23</lastRainMm>
        storedReport.setLastRainMm(getIntegerValue("/repport/ecology/weather/lastRainMm"));
        
        //<windComingFrom><value>94103</value></windComingFrom>
        getListValue("/repport/ecology/weather/windComingFrom", storedReport.getWindComingFrom(), DataManager.getListBearing());
		
        //<weatherWindSpeed>68</weatherWindSpeed>
        storedReport.setWeatherWindSpeed(getIntegerValue("/repport/ecology/weather/weatherWindSpeed"));
		
	}

	/**
	 * Vegetation section. The annual, perennial and general vegetation states share the vegetation
	 * state list, and development uses DataManager.getListValue(). The perennial state codes go
	 * into the list returned by getAnnualPerennialState().
	 */
	private static void getVegetation(Report storedReport) {
		//<vegetationState><value>93302</value></vegetationState>
        getListValue("/repport/ecology/vegetation/vegetationState", storedReport.getEcologyVegetation(), DataManager.getListVegetationState());
		
        //<vegetationDensity><value>93505</value></vegetationDensity>
        getListValue("/repport/ecology/vegetation/vegetationDensity", storedReport.getEcologyDensity(), DataManager.getListDensity());
		
        //<annualVegetationState><value>94004</value></annualVegetationState>
        getListValue("/repport/ecology/vegetation/annualVegetationState", storedReport.getAnnualVegetationState(), DataManager.getListVegetationState());
		
        //<coverAnnualVegetation>23</coverAnnualVegetation>
        storedReport.setCoverAnnualVegetation(getIntegerValue("/repport/ecology/vegetation/coverAnnualVegetation"));
        
        //<dryingAnnualVegetation>43</dryingAnnualVegetation>
        storedReport.setDryingAnnualVegetation(getIntegerValue("/repport/ecology/vegetation/dryingAnnualVegetation"));

        //<annualVegetationDeveloppement><value>94105</value></annualVegetationDeveloppement>
        getListValue("/repport/ecology/vegetation/annualVegetationDeveloppement", storedReport.getAnnualVegetationDeveloppement(), DataManager.getListValue());
		
        //<perennialState><value>94004</value></perennialState>
        getListValue("/repport/ecology/vegetation/perennialState", storedReport.getAnnualPerennialState(), DataManager.getListVegetationState());
		
        //<coverPerennialVegetation>23</coverPerennialVegetation>
        storedReport.setCoverPerennialVegetation(getIntegerValue("/repport/ecology/vegetation/coverPerennialVegetation"));

        
        //<dryingPerennialVegetation>22</dryingPerennialVegetation>
        storedReport.setDryingPerennialVegetation(getIntegerValue("/repport/ecology/vegetation/dryingPerennialVegetation"));
		
        
        //<greeningPerennialVegetation>20</greeningPerennialVegetation>        
        storedReport.setGreeningPerennialVegetation(getIntegerValue("/repport/ecology/vegetation/greeningPerennialVegetation"));		
	}

	/**
	 * Habitat section: topography, soil type and moisture as codes, and the wet soil depth range
	 * as two integers.
	 */
	private static void getHabitat(Report storedReport) {
		//<topographyType><value>92103</value></topographyType>
        getListValue("/repport/ecology/habitat/topographyType", storedReport.getTopographyType(), DataManager.getListTopography());
		
        //<soilType><value>92503</value></soilType>
        getListValue("/repport/ecology/habitat/soilType", storedReport.getSoilType(), DataManager.getListSoilType());
		
        //<soilMoisture><value>92805</value></soilMoisture>
        getListValue("/repport/ecology/habitat/soilMoisture", storedReport.getSoilMoisture(), DataManager.getListMoisture());
		
        //<wetSoilDepthFrom>22</wetSoilDepthFrom>
        storedReport.setWetSoilDepthFrom(getIntegerValue("/repport/ecology/habitat/wetSoilDepthFrom"));
		
        //<wetSoilDepthTo>33</wetSoilDepthTo>
        storedReport.setWetSoilDepthTo(getIntegerValue("/repport/ecology/habitat/wetSoilDepthTo"));
		
	}

	/**
	 * Gets the list value.
	 * 
	 * @param codeXml
	 *            the code xml
	 * @param listTo
	 *            the list to
	 * @param list
	 *            the list
	 */
    private static void getListValue(String codeXml, List<Integer> listTo, Structure list) {
        // Xml.getNodeList gives the nodes for the path. Only those named value are used, and any
        // others are skipped.
        NodeList valueElementList = Xml.getNodeList(doc, codeXml);
        
        // Each value is added in document order to the report's own list, which is not cleared
        // first. An empty node list adds nothing, and a value repeated in the file is added once
        // per occurrence.
        for (int valueIndex = 0; valueIndex < valueElementList.getLength(); valueIndex++) {
        	if("value".equals(valueElementList.item (valueIndex).getNodeName())){
        		// getTextContent returns the text including any surrounding whitespace, and
        		// setValueInList compares that text exactly.
        		String value = valueElementList.item (valueIndex).getTextContent();
        		
        		setValueInList(listTo, list, value);
        	}
        }
	}

    /**
     * Sets the value in list.
     * 
     * @param listTo
     *            the list to
     * @param list
     *            the list
     * @param value
     *            the value
     */
	private static void setValueInList(List<Integer> listTo, Structure list, String value) {
		// Each element's code is used as an Android string resource id, resolved with getString
		// and compared with the XML text. The first equal element appends its code and ends the
		// search, so text that matches no element is dropped without error. For an element whose
		// code resolves to the text X, <value>X</value> adds that code, while " X " or a different
		// case adds nothing.
		for (Structure.Element element : list.getListElement()) {
			// getString resolves through the current configuration, so the compared text follows
			// the device language when a string has translations. getCurrentActivity() must be
			// set.
			String valueComparatif = ElocustActivity.getCurrentActivity().getString(element.getValueCode().intValue());
			if(valueComparatif.equals(value)){
				listTo.add(element.getValueCode());
				break;
			}
		}
	}

	/**
	 * Gets the integer value.
	 * 
	 * @param codeXml
	 *            the code xml
	 * @return the integer value
	 */
	private static Integer getIntegerValue(String codeXml){
		String value = Xml.getElement(doc, codeXml);
		
		return convertToInteger(value);
	}

	/**
	 * Convert to integer.
	 * 
	 * @param value
	 *            the value
	 * @return the integer
	 */
	private static Integer convertToInteger(String value) {
		// Null is the result of every failure, so callers store null rather than zero for a
		// missing field.
		Integer numberValue = null;
		if(value != null && !value.isEmpty()){
			try{
				// "12" gives 12. "12.5", " 12", "abc" or a value past Integer.MAX_VALUE such as
				// "3000000000" throw NumberFormatException, which is swallowed, leaving null.
				numberValue = Integer.parseInt(value);
			}catch(Exception e){}
		}
		return numberValue;
	}

    /**
     * Gets the double value.
     * 
     * @param codeXml
     *            the code xml
     * @return the double value
     */
    private static Double getDoubleValue(String codeXml){
        // Called only for the application rate, with the same null rules as getIntegerValue.
        String value = Xml.getElement(doc, codeXml);
        
        return convertToDouble(value);
    }

    /**
     * Convert to double.
     * 
     * @param value
     *            the value
     * @return the double
     */
    private static Double convertToDouble(String value) {
        Double numberValue = null;
        if(value != null && !value.isEmpty()){
            try{
                // parseDouble reads "24" as 24.0 and "24.5" as 24.5, and it trims surrounding
                // whitespace, so " 24 " gives 24.0 where the integer path would give null. Text
                // like "abc" leaves null.
                numberValue = Double.parseDouble(value);
            }catch(Exception e){}
        }
        return numberValue;
    }
}
