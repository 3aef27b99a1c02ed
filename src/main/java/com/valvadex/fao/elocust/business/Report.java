/*
 * Holds the answers of one report as mutable fields, grouped into application, local status,
 * report, environment, hopper, band, adult, swarm, control and safety sections. Callers reach the
 * fields in two ways: through typed getters and setters, or by field name through reflection.
 * Single answers are Integer, Double, String, Date or Boolean fields. Multiple-choice answers are
 * List<Integer> fields, each starting as its own empty ArrayList. The name-based methods find a
 * field with getDeclaredField and act only when its declared type matches: setValue and getValue
 * handle Integer and Double fields, while addValue, removeValue and GetListByPropertyName handle
 * List fields. Checked lookup and access failures are printed and swallowed, and setters and list
 * accessors pass references in and out rather than copies.
 */
package com.valvadex.fao.elocust.business;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Business mappping of Report model localy stored
 *
 */
public class Report {

	/**
	 * Bdd
	 */
	Integer idReport = null;

	/**
	 * Application
	 */
	String author = "";
	/**
	 * Kept as a raw array reference. The getter and setter pass the same array in and out, so a
	 * write into it by either side changes the report. None of the name-based helpers can reach
	 * it, because they only act on Integer, Double and List fields.
	 */
	byte[] serialNumber = null;

	/**
	 * Localy
	 */
	Boolean isReading = false;
	/**
	 * Both local flags are boxed Booleans that start false. setIsSend takes a primitive, so this
	 * flag cannot become null through it, but isReading can. getValue and setValue skip both flags
	 * because of their type checks.
	 */
	Boolean isSend = false;

	/**
	 * Report
	 */
	Date reportDate = null;
	String reportZoneName = "";
	/**
	 * Multiple-choice answers live in List<Integer> fields like this one. Each report gets a fresh
	 * empty ArrayList, so addValue can append straight away as long as no setter has replaced the
	 * list with null.
	 */
	List<Integer> reportLocustPresence = new ArrayList<Integer>();
	/**
	 * The coordinate fields are Double, so they are written with the Double overload of setValue.
	 * Writing them through the Integer overload changes nothing, for example
	 * setValue("reportGpsLatitude", 12) leaves the field as it was. The Zone1 to Zone4 pairs below
	 * follow the same rule.
	 */
	Double reportGpsLatitude = null;
	Double reportGpsLongitude = null;
	Double reportGpsLatitudeZone1 = null;
	Double reportGpsLongitudeZone1 = null;
	Double reportGpsLatitudeZone2 = null;
	Double reportGpsLongitudeZone2 = null;
	Double reportGpsLatitudeZone3 = null;
	Double reportGpsLongitudeZone3 = null;
	Double reportGpsLatitudeZone4 = null;
	Double reportGpsLongitudeZone4 = null;
	/**
	 * Integer answers start as null. getValue then returns null, the same result it gives for an
	 * unknown name, so a caller cannot tell an unset field from a misspelled one.
	 */
	Integer reportSurveyed = null;
	Integer reportAreaTreated = null;

	/**
	 * Environment
	 */
	List<Integer> topographyType = new ArrayList<Integer>();
	List<Integer> soilType = new ArrayList<Integer>();
	List<Integer> soilMoisture = new ArrayList<Integer>();
	/**
	 * The From and To depths are stored independently, and nothing in this class checks their
	 * order or range.
	 */
	Integer wetSoilDepthFrom = null;
	Integer wetSoilDepthTo = null;
	List<Integer> ecologyVegetation = new ArrayList<Integer>();
	List<Integer> ecologyDensity = new ArrayList<Integer>();
	List<Integer> annualVegetationState = new ArrayList<Integer>();
	List<Integer> annualVegetationDeveloppement = new ArrayList<Integer>();
	List<Integer> annualPerennialState = new ArrayList<Integer>();
	List<Integer> ecologyVegetationAnnualVegetation = new ArrayList<Integer>();
	List<Integer> ecologyVegetationPerennialVegetation = new ArrayList<Integer>();
	Integer coverAnnualVegetation = null;
	Integer dryingAnnualVegetation = null;
	Integer coverPerennialVegetation = null;
	Integer dryingPerennialVegetation = null;
	Integer greeningPerennialVegetation = null;
	List<Integer> windComingFrom = new ArrayList<Integer>();
	List<Integer> lastRainAmount = new ArrayList<Integer>();
	Integer weatherTemperature = null;
	Integer weatherWindSpeed = null;
	Integer lastRainMm = null;
	/**
	 * Date is mutable and the getter returns this same object, so changing the returned Date
	 * changes the report. The name-based helpers cannot reach this field.
	 */
	Date ecologyVegetationLastRain = null;

	/**
	 * Locust hoppers fields
	 */
	List<Integer> locustHoppersStage = new ArrayList<Integer>();
	List<Integer> locustHoppersDominant = new ArrayList<Integer>();
	List<Integer> locustHoppersAppearance = new ArrayList<Integer>();
	List<Integer> locustHoppersBehaviour = new ArrayList<Integer>();
	List<Integer> locustHoppersColor = new ArrayList<Integer>();
	List<Integer> locustHoppersActivity = new ArrayList<Integer>();
	List<Integer> locustHoppersDensity = new ArrayList<Integer>();

	/**
	 * These two fields sound like single quantities but are declared as lists. They are therefore
	 * changed through addValue and removeValue and read through GetListByPropertyName; setValue
	 * and getValue skip them.
	 */
	List<Integer> locustHoppersDensityMinimumArea = new ArrayList<Integer>();
	List<Integer> locustHoppersDensityMaximumArea = new ArrayList<Integer>();
	/**
	 * These scalar bounds are separate Integer fields from the Area lists above, so writing one
	 * never touches the other.
	 */
	Integer locustHoppersDensityMinimum = null;
	Integer locustHoppersDensityMaximum = null;
	Integer locustHoppersDensityDistance = null;
	Integer locustHoppersDensityNumber = null;

	/**
	 * Locust bands fields
	 */
	List<Integer> locustBandsStage = new ArrayList<Integer>();
	List<Integer> locustBandsDominant = new ArrayList<Integer>();
	List<Integer> locustBandsActivity = new ArrayList<Integer>();
	List<Integer> locustBandsColours = new ArrayList<Integer>();
	List<Integer> locustBandsDensity = new ArrayList<Integer>();
	List<Integer> locustBandsSize = new ArrayList<Integer>();
	Integer locustBandsNumber = null;
	Integer locustBandsAverage = null;
	Integer locustBandsDensityMinimum = null;
	Integer locustBandsDensityMaximum = null;
	Integer locustBandsDensityAverage = null;
	Integer locustBandsSizeMinimum = null;
	Integer locustBandsSizeMaximum = null;
	Integer locustBandsSizeAverage = null;

	/**
	 * Locust adults fields
	 */
	List<Integer> locustAdultsStage = new ArrayList<Integer>();
	List<Integer> locustAdultsDominant = new ArrayList<Integer>();
	List<Integer> locustAdultsColour = new ArrayList<Integer>();
	List<Integer> locustAdultsAppearance = new ArrayList<Integer>();
	List<Integer> locustAdultsBehaviour = new ArrayList<Integer>();
	List<Integer> locustAdultsDensity = new ArrayList<Integer>();
	List<Integer> locustAdultsBreeding = new ArrayList<Integer>();
	Integer locustAdultsNumber = null;
	Integer locustAdultsLength = null;
	Integer locustAdultsWidth = null;

	/**
	 * Locust swarms fields
	 */
	List<Integer> locustSwarmsStage = new ArrayList<Integer>();
	List<Integer> locustSwarmsDominant = new ArrayList<Integer>();
	List<Integer> locustSwarmsColour = new ArrayList<Integer>();
	List<Integer> locustSwarmsBreeding = new ArrayList<Integer>();
	/**
	 * Names in this group mix the locustSwarms and locustSwarm prefixes. Name-based lookups must
	 * use the exact declared spelling: "locustSwarmActivity" is found, but "locustSwarmsActivity"
	 * fails with a printed NoSuchFieldException and no change.
	 */
	List<Integer> locustSwarmActivity = new ArrayList<Integer>();
	List<Integer> locustSwarmCohesion = new ArrayList<Integer>();
	List<Integer> locustSwarmShape = new ArrayList<Integer>();
	List<Integer> locustSwarmHeight = new ArrayList<Integer>();
	List<Integer> locustSwarmDensity = new ArrayList<Integer>();
	List<Integer> locustSwarmSizeUnit = new ArrayList<Integer>();
	List<Integer> locustSwarmFlyingFrom = new ArrayList<Integer>();
	List<Integer> locustSwarmFlyingTo = new ArrayList<Integer>();
	Integer locustSwarmDensityMinimum = null;
	Integer locustSwarmDensityMaximum = null;
	/**
	 * Hours and minutes are separate Integers and nothing here combines or normalizes them, so a
	 * value of 90 in the minute field stays 90.
	 */
	Integer locustSwarmDurationHour = null;
	Integer locustSwarmDurationMinute = null;
	Integer locustSwarmSize = null;
	Integer locustSwarmNumber = null;

	/**
	 * Control fields
	 */
	List<Integer> controlPhytotoxicity = new ArrayList<Integer>();
	List<Integer> controlZootoxicity = new ArrayList<Integer>();
	List<Integer> controlMethod = new ArrayList<Integer>();
	List<Integer> controlFormulation = new ArrayList<Integer>();
	List<Integer> controlApplicationType = new ArrayList<Integer>();
	List<Integer> controlConcentrationType = new ArrayList<Integer>();
	List<Integer> controlApplicationRate = new ArrayList<Integer>();
	List<Integer> controlQuantityUsedUnit = new ArrayList<Integer>();
	Integer controlConcentration = null;
	Integer controlTreated = null;
	Integer controlProtected = null;
	Integer controlMortalityRate = null;
	/**
	 * This is the only Double in the control section. The type check compares declared types
	 * exactly, so setValue("controlApplicationRateValue", 5) does nothing, while
	 * setValue("controlApplicationRateValue", 5.0) stores 5.0.
	 */
	Double controlApplicationRateValue = null;
	Integer controlTimeAfter = null;
	Integer controlQuantity = null;
	Integer controlTreatmentHour = null;
	Integer controlTreatmentMinute = null;
	/**
	 * The field is declared Integer, so it holds a numeric code that setValue(name, Integer) can
	 * write; a String cannot be stored here.
	 */
	Integer controlPesticideName = null;

	/**
	 * Safety fields
	 */
	List<Integer> safetyIntoxicity = new ArrayList<Integer>();
	List<Integer> safetyCholinesterase = new ArrayList<Integer>();
	List<Integer> safetyProtective = new ArrayList<Integer>();
	Integer safetyCropDamage = null;
	Integer safetyPasture = null;

	/**
	 * Constructor
	 */
	public Report() {
		// The field initializers run after this call, so every new report has empty lists, null
		// numbers and dates, and both local flags set to false.
		super();
	}

	/**
	 * Getters / Setters

	 */
	/**
	 * Get / Set: Author
	 * @return
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * Accepts null, which replaces the initial value. The name-based helpers ignore String fields,
	 * so this setter is the only way shown to change the author.
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Get / Set: Serial number
	 * @return
	 */
	public byte[] getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Stores the caller's array itself, so a later write into that array by the caller also
	 * changes the report's serial number.
	 */
	public void setSerialNumber(byte[] serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * Get / Set: Is Send?
	 * @return
	 */
	public Boolean getIsSend() {
		// Returns the boxed flag. It cannot be null while it is set only through setIsSend,
		// because that setter takes a primitive.
		return isSend;
	}

	/**
	 * The primitive parameter is boxed on assignment. A caller passing a null Boolean variable
	 * fails with NullPointerException while unboxing at the call site, before this method runs.
	 */
	public void setIsSend(boolean isSend) {
		this.isSend = isSend;
	}

	/**
	 * Get / Set: Is reading?
	 * @return
	 */
	public Boolean getIsReading() {
		return isReading;
	}

	/**
	 * Takes a boxed Boolean, so null is accepted and getIsReading then returns null. A caller that
	 * unboxes that result into a boolean would throw.
	 */
	public void setIsReading(Boolean isReading) {
		this.isReading = isReading;
	}

	/**
	 * Get / Set: Id report
	 * @return
	 */
	public Integer getIdReport() {
		return idReport;
	}

	/**
	 * idReport is declared Integer, so setValue("idReport", n) and getValue("idReport") reach it
	 * as well as this pair.
	 */
	public void setIdReport(Integer idReport) {
		this.idReport = idReport;
	}

	/**
	 * Get / Set: Report Zone name
	 * @return
	 */
	public String getReportZoneName() {
		return reportZoneName;
	}

	public void setReportZoneName(String reportZoneName) {
		this.reportZoneName = reportZoneName;
	}

	/**
	 * Get / Set: Report Area treated
	 * @return
	 */
	public Integer getReportAreaTreated() {
		return reportAreaTreated;
	}

	public void setReportAreaTreated(Integer reportAreaTreated) {
		this.reportAreaTreated = reportAreaTreated;
	}

	/**
	 * Get / Set: Report surface surveyed
	 * @return
	 */
	public Integer getReportSurveyed() {
		return reportSurveyed;
	}

	public void setReportSurveyed(Integer reportSurveyed) {
		this.reportSurveyed = reportSurveyed;
	}

	/**
	 * Get / Set: Report date
	 * @return
	 */
	public Date getReportDate() {
		return reportDate;
	}

	public void setReportDate(Date reportDate) {
		// Keeps the caller's Date object, so later changes to that Date through the caller's
		// reference show up in the report.
		this.reportDate = reportDate;
	}

	/**
	 * Get / Set: Report GPS latitude
	 * @return
	 */
	public Double getReportGpsLatitude() {
		return reportGpsLatitude;
	}

	public void setReportGpsLatitude(Double reportGpsLatitude) {
		this.reportGpsLatitude = reportGpsLatitude;
	}

	/**
	 * Get / Set: Report GPS Longitude
	 * @return
	 */
	public Double getReportGpsLongitude() {
		return reportGpsLongitude;
	}

	public void setReportGpsLongitude(Double reportGpsLongitude) {
		this.reportGpsLongitude = reportGpsLongitude;
	}

	/**
	 * Get / Set: Report GPS Latitude Zone 1
	 * @return
	 */
	public Double getReportGpsLatitudeZone1() {
		return reportGpsLatitudeZone1;
	}

	public void setReportGpsLatitudeZone1(Double reportGpsLatitudeZone1) {
		this.reportGpsLatitudeZone1 = reportGpsLatitudeZone1;
	}

	/**
	 * Get / Set: Report GPS Longitude Zone 1
	 * @return
	 */
	public Double getReportGpsLongitudeZone1() {
		return reportGpsLongitudeZone1;
	}

	public void setReportGpsLongitudeZone1(Double reportGpsLongitudeZone1) {
		this.reportGpsLongitudeZone1 = reportGpsLongitudeZone1;
	}

	/**
	 * Get / Set: Report GPS Latitude Zone 2
	 * @return
	 */
	public Double getReportGpsLatitudeZone2() {
		return reportGpsLatitudeZone2;
	}

	public void setReportGpsLatitudeZone2(Double reportGpsLatitudeZone2) {
		this.reportGpsLatitudeZone2 = reportGpsLatitudeZone2;
	}

	/**
	 * Get / Set: Report GPS Longitude Zone 2
	 * @return
	 */
	public Double getReportGpsLongitudeZone2() {
		return reportGpsLongitudeZone2;
	}

	public void setReportGpsLongitudeZone2(Double reportGpsLongitudeZone2) {
		this.reportGpsLongitudeZone2 = reportGpsLongitudeZone2;
	}

	/**
	 * Get / Set: Report GPS Latitude Zone 3
	 * @return
	 */
	public Double getReportGpsLatitudeZone3() {
		return reportGpsLatitudeZone3;
	}

	public void setReportGpsLatitudeZone3(Double reportGpsLatitudeZone3) {
		this.reportGpsLatitudeZone3 = reportGpsLatitudeZone3;
	}

	/**
	 * Get / Set: Report GPS Longitude Zone 3
	 * @return
	 */
	public Double getReportGpsLongitudeZone3() {
		return reportGpsLongitudeZone3;
	}

	public void setReportGpsLongitudeZone3(Double reportGpsLongitudeZone3) {
		this.reportGpsLongitudeZone3 = reportGpsLongitudeZone3;
	}

	/**
	 * Get / Set: Report GPS Latitude Zone 4
	 * @return
	 */
	public Double getReportGpsLatitudeZone4() {
		return reportGpsLatitudeZone4;
	}

	public void setReportGpsLatitudeZone4(Double reportGpsLatitudeZone4) {
		this.reportGpsLatitudeZone4 = reportGpsLatitudeZone4;
	}

	/**
	 * Get / Set: Report GPS Longitude Zone 4
	 * @return
	 */
	public Double getReportGpsLongitudeZone4() {
		return reportGpsLongitudeZone4;
	}

	public void setReportGpsLongitudeZone4(Double reportGpsLongitudeZone4) {
		this.reportGpsLongitudeZone4 = reportGpsLongitudeZone4;
	}

	/**
	 * Get / Set: Report Locust presence
	 * @return
	 */
	public List<Integer> getReportLocustPresence() {
		return reportLocustPresence;
	}

	/**
	 * Replaces the list object rather than copying into it. Later addValue or removeValue calls on
	 * "reportLocustPresence" then change the caller's list too. Passing null here makes those
	 * calls throw NullPointerException.
	 */
	public void setReportLocustPresence(List<Integer> reportLocustPresence) {
		this.reportLocustPresence = reportLocustPresence;
	}

	/**
	 * Get / Set: Topography type
	 * @return
	 */
	public List<Integer> getTopographyType() {
		// Returns the live list, the same object that GetListByPropertyName("topographyType")
		// returns, so adding to it changes the report directly.
		return topographyType;
	}

	public void setTopographyType(List<Integer> topographyType) {
		this.topographyType = topographyType;
	}

	/**
	 * Get / Set: Soil type
	 * @return
	 */
	public List<Integer> getSoilType() {
		return soilType;
	}

	public void setSoilType(List<Integer> soilType) {
		this.soilType = soilType;
	}

	/**
	 * Get / Set: Soil moisture
	 * @return
	 */
	public List<Integer> getSoilMoisture() {
		return soilMoisture;
	}

	public void setSoilMoisture(List<Integer> soilMoisture) {
		this.soilMoisture = soilMoisture;
	}

	/**
	 * Get / Set: Wet soil depth from
	 * @return
	 */
	public Integer getWetSoilDepthFrom() {
		return wetSoilDepthFrom;
	}

	public void setWetSoilDepthFrom(Integer wetSoilDepthFrom) {
		this.wetSoilDepthFrom = wetSoilDepthFrom;
	}

	/**
	 * Get / Set: Wet soil depth to
	 * @return
	 */
	public Integer getWetSoilDepthTo() {
		return wetSoilDepthTo;
	}

	public void setWetSoilDepthTo(Integer wetSoilDepthTo) {
		this.wetSoilDepthTo = wetSoilDepthTo;
	}

	/**
	 * getEcologyvegetationAnnualVegetation
	 * @return
	 */
	public List<Integer> getEcologyVegetationAnnualVegetation() {
		return ecologyVegetationAnnualVegetation;
	}

	/**
	 * Like every list setter here, this stores the given reference as is. Any list passed in
	 * becomes the one that addValue and removeValue mutate under this field name.
	 */
	public void setEcologyVegetationAnnualVegetation(List<Integer> ecologyVegetationAnnualVegetation) {
		this.ecologyVegetationAnnualVegetation = ecologyVegetationAnnualVegetation;
	}

	/**
	 * getEcologyVegetationPerennialVegetation
	 * @return
	 */
	public List<Integer> getEcologyVegetationPerennialVegetation() {
		return ecologyVegetationPerennialVegetation;
	}

	public void setEcologyVegetationPerennialVegetation(List<Integer> ecologyVegetationPerennialVegetation) {
		this.ecologyVegetationPerennialVegetation = ecologyVegetationPerennialVegetation;
	}

	/**
	 * Get / Set: ecologyVegetation
	 * @return
	 */
	public List<Integer> getEcologyVegetation() {
		return ecologyVegetation;
	}

	public void setEcologyVegetation(List<Integer> ecologyVegetation) {
		this.ecologyVegetation = ecologyVegetation;
	}

	/**
	 * Get / set: ecologyDensity
	 * @return
	 */
	public List<Integer> getEcologyDensity() {
		return ecologyDensity;
	}

	public void setEcologyDensity(List<Integer> ecologyDensity) {
		this.ecologyDensity = ecologyDensity;
	}

	/**
	 * Get / set: annualVegetationState
	 * @return
	 */
	public List<Integer> getAnnualVegetationState() {
		return annualVegetationState;
	}

	public void setAnnualVegetationState(List<Integer> annualVegetationState) {
		this.annualVegetationState = annualVegetationState;
	}

	/**
	 * Get / Set: annualVegetationDeveloppement
	 * @return
	 */
	public List<Integer> getAnnualVegetationDeveloppement() {
		return annualVegetationDeveloppement;
	}

	public void setAnnualVegetationDeveloppement(List<Integer> annualVegetationDeveloppement) {
		this.annualVegetationDeveloppement = annualVegetationDeveloppement;
	}

	/**
	 * Get / Set: annualPerennialState
	 * @return
	 */
	public List<Integer> getAnnualPerennialState() {
		return annualPerennialState;
	}

	public void setAnnualPerennialState(List<Integer> annualPerennialState) {
		this.annualPerennialState = annualPerennialState;
	}

	/**
	 * Get / set: CoverAnnualVegetation
	 * @return
	 */
	public Integer getCoverAnnualVegetation() {
		return coverAnnualVegetation;
	}

	public void setCoverAnnualVegetation(Integer coverAnnualVegetation) {
		this.coverAnnualVegetation = coverAnnualVegetation;
	}

	/**
	 * Get / set: dryingAnnualVegetation
	 * @return
	 */
	public Integer getDryingAnnualVegetation() {
		return dryingAnnualVegetation;
	}

	public void setDryingAnnualVegetation(Integer dryingAnnualVegetation) {
		this.dryingAnnualVegetation = dryingAnnualVegetation;
	}

	/**
	 * Get / Set: coverPerennialVegetation
	 * @return
	 */
	public Integer getCoverPerennialVegetation() {
		return coverPerennialVegetation;
	}

	public void setCoverPerennialVegetation(Integer coverPerennialVegetation) {
		this.coverPerennialVegetation = coverPerennialVegetation;
	}

	/**
	 * Get / Set: dryingPerennialVegetation
	 * @return
	 */
	public Integer getDryingPerennialVegetation() {
		return dryingPerennialVegetation;
	}

	public void setDryingPerennialVegetation(Integer dryingPerennialVegetation) {
		this.dryingPerennialVegetation = dryingPerennialVegetation;
	}

	/**
	 * Get / Set: greeningPerennialVegetation
	 * @return
	 */
	public Integer getGreeningPerennialVegetation() {
		return greeningPerennialVegetation;
	}

	public void setGreeningPerennialVegetation(Integer greeningPerennialVegetation) {
		this.greeningPerennialVegetation = greeningPerennialVegetation;
	}

	/**
	 * Get / Set: ecologyVegetationLastRain
	 * @return
	 */
	public Date getEcologyVegetationLastRain() {
		return ecologyVegetationLastRain;
	}

	/**
	 * Stores the given Date reference without copying it.
	 */
	public void setEcologyVegetationLastRain(Date ecologyVegetationLastRain) {
		this.ecologyVegetationLastRain = ecologyVegetationLastRain;
	}

	/**
	 * Get / Set: Wind coming from
	 * @return
	 */
	public List<Integer> getWindComingFrom() {
		return windComingFrom;
	}

	public void setWindComingFrom(List<Integer> windComingFrom) {
		this.windComingFrom = windComingFrom;
	}

	/**
	 * Get / Set: lastRainAmount
	 * @return
	 */
	public List<Integer> getLastRainAmount() {
		return lastRainAmount;
	}

	public void setLastRainAmount(List<Integer> lastRainAmount) {
		this.lastRainAmount = lastRainAmount;
	}

	/**
	 * Get / Set: weatherTemperature
	 * @return
	 */
	public Integer getWeatherTemperature() {
		return weatherTemperature;
	}

	public void setWeatherTemperature(Integer weatherTemperature) {
		this.weatherTemperature = weatherTemperature;
	}

	/**
	 * Get / Set: weatherWindSpeed
	 * @return
	 */
	public Integer getWeatherWindSpeed() {
		return weatherWindSpeed;
	}

	public void setWeatherWindSpeed(Integer weatherWindSpeed) {
		this.weatherWindSpeed = weatherWindSpeed;
	}

	/**
	 * Get / Set: lastRainMm
	 * @return
	 */
	public Integer getLastRainMm() {
		return lastRainMm;
	}

	public void setLastRainMm(Integer lastRainMm) {
		this.lastRainMm = lastRainMm;
	}

	/*
	 * locust hoppers fields
	 *
	 */
	/**
	 * Locust hoppers stage
	 * @return
	 */
	public List<Integer> getLocustHoppersStage() {
		// The list getters in the locust sections all hand back the report's own list, so edits
		// made through them need no setter call afterward.
		return locustHoppersStage;
	}

	public void setLocustHoppersStage(List<Integer> locustHoppersStage) {
		this.locustHoppersStage = locustHoppersStage;
	}

	/**
	 * Locust hoppers dominant
	 * @return
	 */
	public List<Integer> getLocustHoppersDominant() {
		return locustHoppersDominant;
	}

	public void setLocustHoppersDominant(List<Integer> locustHoppersDominant) {
		this.locustHoppersDominant = locustHoppersDominant;
	}

	/**
	 * Locust hoppers appearance
	 * @return
	 */
	public List<Integer> getLocustHoppersAppearance() {
		return locustHoppersAppearance;
	}

	public void setLocustHoppersAppearance(List<Integer> locustHoppersAppearance) {
		this.locustHoppersAppearance = locustHoppersAppearance;
	}

	/**
	 * Locust hoppers behaviour
	 * @return
	 */
	public List<Integer> getLocustHoppersBehaviour() {
		return locustHoppersBehaviour;
	}

	public void setLocustHoppersBehaviour(List<Integer> locustHoppersBehaviour) {
		this.locustHoppersBehaviour = locustHoppersBehaviour;
	}

	/**
	 * Locust hoppers color
	 * @return
	 */
	public List<Integer> getLocustHoppersColor() {
		return locustHoppersColor;
	}

	public void setLocustHoppersColor(List<Integer> locustHoppersColor) {
		this.locustHoppersColor = locustHoppersColor;
	}

	/**
	 * Locust hoppers activity
	 * @return
	 */
	public List<Integer> getLocustHoppersActivity() {
		return locustHoppersActivity;
	}

	public void setLocustHoppersActivity(List<Integer> locustHoppersActivity) {
		this.locustHoppersActivity = locustHoppersActivity;
	}

	/**
	 * Locust hoppers density
	 * @return
	 */
	public List<Integer> getLocustHoppersDensity() {
		return locustHoppersDensity;
	}

	public void setLocustHoppersDensity(List<Integer> locustHoppersDensity) {
		this.locustHoppersDensity = locustHoppersDensity;
	}

	/**
	 * Locust hoppers density minimum area
	 * @return
	 */
	public List<Integer> getLocustHoppersDensityMinimumArea() {
		// This list is reached by name as "locustHoppersDensityMinimumArea", and the helpers treat
		// it like any other List field.
		return locustHoppersDensityMinimumArea;
	}

	public void setLocustHoppersDensityMinimumArea(List<Integer> locustHoppersDensityMinimumArea) {
		this.locustHoppersDensityMinimumArea = locustHoppersDensityMinimumArea;
	}

	/**
	 * Locust hoppers density maximum area
	 * @return
	 */
	public List<Integer> getLocustHoppersDensityMaximumArea() {
		return locustHoppersDensityMaximumArea;
	}

	public void setLocustHoppersDensityMaximumArea(List<Integer> locustHoppersDensityMaximumArea) {
		this.locustHoppersDensityMaximumArea = locustHoppersDensityMaximumArea;
	}

	/**
	 * Locust hoppers density minimum
	 * @return
	 */
	public Integer getLocustHoppersDensityMinimum() {
		return locustHoppersDensityMinimum;
	}

	public void setLocustHoppersDensityMinimum(Integer locustHoppersDensityMinimum) {
		this.locustHoppersDensityMinimum = locustHoppersDensityMinimum;
	}

	/**
	 * Locust hoppers density maximum
	 * @return
	 */
	public Integer getLocustHoppersDensityMaximum() {
		return locustHoppersDensityMaximum;
	}

	public void setLocustHoppersDensityMaximum(Integer locustHoppersDensityMaximum) {
		this.locustHoppersDensityMaximum = locustHoppersDensityMaximum;
	}

	/**
	 * Locust hoppers density distance
	 * @return
	 */
	public Integer getLocustHoppersDensityDistance() {
		return locustHoppersDensityDistance;
	}

	public void setLocustHoppersDensityDistance(Integer locustHoppersDensityDistance) {
		this.locustHoppersDensityDistance = locustHoppersDensityDistance;
	}

	/**
	 * Locust hoppers density number
	 * @return
	 */
	public Integer getLocustHoppersDensityNumber() {
		return locustHoppersDensityNumber;
	}

	public void setLocustHoppersDensityNumber(Integer locustHoppersDensityNumber) {
		this.locustHoppersDensityNumber = locustHoppersDensityNumber;
	}

	/**
	 * Locust bands stage
	 * @return
	 */
	public List<Integer> getLocustBandsStage() {
		return locustBandsStage;
	}

	public void setLocustBandsStage(List<Integer> locustBandsStage) {
		this.locustBandsStage = locustBandsStage;
	}

	/**
	 * Locust bands dominant
	 * @return
	 */
	public List<Integer> getLocustBandsDominant() {
		return locustBandsDominant;
	}

	public void setLocustBandsDominant(List<Integer> locustBandsDominant) {
		this.locustBandsDominant = locustBandsDominant;
	}

	/**
	 * Locust bands activity
	 * @return
	 */
	public List<Integer> getLocustBandsActivity() {
		return locustBandsActivity;
	}

	public void setLocustBandsActivity(List<Integer> locustBandsActivity) {
		this.locustBandsActivity = locustBandsActivity;
	}

	/**
	 * Locust bands colours
	 * @return
	 */
	public List<Integer> getLocustBandsColours() {
		return locustBandsColours;
	}

	public void setLocustBandsColours(List<Integer> locustBandsColours) {
		this.locustBandsColours = locustBandsColours;
	}

	/**
	 * Locust bands density
	 * @return
	 */
	public List<Integer> getLocustBandsDensity() {
		return locustBandsDensity;
	}

	public void setLocustBandsDensity(List<Integer> locustBandsDensity) {
		this.locustBandsDensity = locustBandsDensity;
	}

	/**
	 * Locust bands size
	 * @return
	 */
	public List<Integer> getLocustBandsSize() {
		return locustBandsSize;
	}

	public void setLocustBandsSize(List<Integer> locustBandsSize) {
		this.locustBandsSize = locustBandsSize;
	}

	/**
	 * Locust bands number
	 * @return
	 */
	public Integer getLocustBandsNumber() {
		// Band counts and averages are plain Integer fields. They are independent of the band
		// lists above, and nothing here derives one from the other.
		return locustBandsNumber;
	}

	public void setLocustBandsNumber(Integer locustBandsNumber) {
		this.locustBandsNumber = locustBandsNumber;
	}

	/**
	 * Locust bands average
	 * @return
	 */
	public Integer getLocustBandsAverage() {
		return locustBandsAverage;
	}

	public void setLocustBandsAverage(Integer locustBandsAverage) {
		this.locustBandsAverage = locustBandsAverage;
	}

	/**
	 * Locust bands density minimum
	 * @return
	 */
	public Integer getLocustBandsDensityMinimum() {
		return locustBandsDensityMinimum;
	}

	public void setLocustBandsDensityMinimum(Integer locustBandsDensityMinimum) {
		this.locustBandsDensityMinimum = locustBandsDensityMinimum;
	}

	/**
	 * Locust bands density maximum
	 * @return
	 */
	public Integer getLocustBandsDensityMaximum() {
		return locustBandsDensityMaximum;
	}

	public void setLocustBandsDensityMaximum(Integer locustBandsDensityMaximum) {
		this.locustBandsDensityMaximum = locustBandsDensityMaximum;
	}

	/**
	 * Locust bands density average
	 * @return
	 */
	public Integer getLocustBandsDensityAverage() {
		return locustBandsDensityAverage;
	}

	public void setLocustBandsDensityAverage(Integer locustBandsDensityAverage) {
		this.locustBandsDensityAverage = locustBandsDensityAverage;
	}

	/**
	 * Locust bands size minimum
	 * @return
	 */
	public Integer getLocustBandsSizeMinimum() {
		return locustBandsSizeMinimum;
	}

	public void setLocustBandsSizeMinimum(Integer locustBandsSizeMinimum) {
		this.locustBandsSizeMinimum = locustBandsSizeMinimum;
	}

	/**
	 * Locust bands size maximum
	 * @return
	 */
	public Integer getLocustBandsSizeMaximum() {
		return locustBandsSizeMaximum;
	}

	public void setLocustBandsSizeMaximum(Integer locustBandsSizeMaximum) {
		this.locustBandsSizeMaximum = locustBandsSizeMaximum;
	}

	/**
	 * Locust bands size average
	 * @return
	 */
	public Integer getLocustBandsSizeAverage() {
		return locustBandsSizeAverage;
	}

	public void setLocustBandsSizeAverage(Integer locustBandsSizeAverage) {
		this.locustBandsSizeAverage = locustBandsSizeAverage;
	}

	/**
	 * Locust adults stage
	 * @return
	 */
	public List<Integer> getLocustAdultsStage() {
		// The list is changed in place, either through addValue and removeValue with the name
		// "locustAdultsStage" or by editing the list this getter returns.
		return locustAdultsStage;
	}

	/**
	 * Locust adults dominant
	 * @return
	 */
	public List<Integer> getLocustAdultsDominant() {
		return locustAdultsDominant;
	}

	/**
	 * Locust adults colour
	 * @return
	 */
	public List<Integer> getLocustAdultsColour() {
		return locustAdultsColour;
	}

	public void setLocustAdultsColour(List<Integer> locustAdultsColour) {
		this.locustAdultsColour = locustAdultsColour;
	}

	/**
	 * Locust adults appearance
	 * @return
	 */
	public List<Integer> getLocustAdultsAppearance() {
		return locustAdultsAppearance;
	}

	public void setLocustAdultsAppearance(List<Integer> locustAdultsAppearance) {
		this.locustAdultsAppearance = locustAdultsAppearance;
	}

	/**
	 * Locust adults behaviour
	 * @return
	 */
	public List<Integer> getLocustAdultsBehaviour() {
		return locustAdultsBehaviour;
	}

	public void setLocustAdultsBehaviour(List<Integer> locustAdultsBehaviour) {
		this.locustAdultsBehaviour = locustAdultsBehaviour;
	}

	/**
	 * Locust adults density
	 * @return
	 */
	public List<Integer> getLocustAdultsDensity() {
		return locustAdultsDensity;
	}

	public void setLocustAdultsDensity(List<Integer> locustAdultsDensity) {
		this.locustAdultsDensity = locustAdultsDensity;
	}

	/**
	 * Locust adults breeding
	 * @return
	 */
	public List<Integer> getLocustAdultsBreeding() {
		return locustAdultsBreeding;
	}

	public void setLocustAdultsBreeding(List<Integer> locustAdultsBreeding) {
		this.locustAdultsBreeding = locustAdultsBreeding;
	}

	/**
	 * Locust adults number
	 * @return
	 */
	public Integer getLocustAdultsNumber() {
		return locustAdultsNumber;
	}

	public void setLocustAdultsNumber(Integer locustAdultsNumber) {
		this.locustAdultsNumber = locustAdultsNumber;
	}

	/**
	 * Locust adults length
	 * @return
	 */
	public Integer getLocustAdultsLength() {
		return locustAdultsLength;
	}

	public void setLocustAdultsLength(Integer locustAdultsLength) {
		this.locustAdultsLength = locustAdultsLength;
	}

	/**
	 * Locust adults width
	 * @return
	 */
	public Integer getLocustAdultsWidth() {
		return locustAdultsWidth;
	}

	public void setLocustAdultsWidth(Integer locustAdultsWidth) {
		this.locustAdultsWidth = locustAdultsWidth;
	}

	/**
	 * Locust swarm stage
	 * @return
	 */
	public List<Integer> getLocustSwarmsStage() {
		// As with the adult stage list, entries are added or removed in place through the
		// name-based helpers or through the returned reference.
		return locustSwarmsStage;
	}

	/**
	 * Locust swarm dominant
	 * @return
	 */
	public List<Integer> getLocustSwarmsDominant() {
		return locustSwarmsDominant;
	}

	/**
	 * Locust swarm colour
	 * @return
	 */
	public List<Integer> getLocustSwarmsColour() {
		return locustSwarmsColour;
	}

	public void setLocustSwarmsColour(List<Integer> locustSwarmsColour) {
		this.locustSwarmsColour = locustSwarmsColour;
	}

	/**
	 * Locust swarm breeding
	 * @return
	 */
	public List<Integer> getLocustSwarmsBreeding() {
		return locustSwarmsBreeding;
	}

	public void setLocustSwarmsBreeding(List<Integer> locustSwarmsBreeding) {
		this.locustSwarmsBreeding = locustSwarmsBreeding;
	}

	/**
	 * Locust swarm activity
	 * @return
	 */
	public List<Integer> getLocustSwarmActivity() {
		// The name to pass to the reflection helpers is "locustSwarmActivity", matching this
		// field's singular prefix.
		return locustSwarmActivity;
	}

	public void setLocustSwarmActivity(List<Integer> locustSwarmActivity) {
		this.locustSwarmActivity = locustSwarmActivity;
	}

	/**
	 * Locust swarm cohesion
	 * @return
	 */
	public List<Integer> getLocustSwarmCohesion() {
		return locustSwarmCohesion;
	}

	public void setLocustSwarmCohesion(List<Integer> locustSwarmCohesion) {
		this.locustSwarmCohesion = locustSwarmCohesion;
	}

	/**
	 * Locust swarm shape
	 * @return
	 */
	public List<Integer> getLocustSwarmShape() {
		return locustSwarmShape;
	}

	public void setLocustSwarmShape(List<Integer> locustSwarmShape) {
		this.locustSwarmShape = locustSwarmShape;
	}

	/**
	 * Locust swarm height
	 * @return
	 */
	public List<Integer> getLocustSwarmHeight() {
		return locustSwarmHeight;
	}

	public void setLocustSwarmHeight(List<Integer> locustSwarmHeight) {
		this.locustSwarmHeight = locustSwarmHeight;
	}

	/**
	 * Locust swarm density
	 * @return
	 */
	public List<Integer> getLocustSwarmDensity() {
		return locustSwarmDensity;
	}

	public void setLocustSwarmDensity(List<Integer> locustSwarmDensity) {
		this.locustSwarmDensity = locustSwarmDensity;
	}

	/**
	 * Locust swarm size unit
	 * @return
	 */
	public List<Integer> getLocustSwarmSizeUnit() {
		return locustSwarmSizeUnit;
	}

	public void setLocustSwarmSizeUnit(List<Integer> locustSwarmSizeUnit) {
		this.locustSwarmSizeUnit = locustSwarmSizeUnit;
	}

	/**
	 * Locust swarm flying from
	 * @return
	 */
	public List<Integer> getLocustSwarmFlyingFrom() {
		return locustSwarmFlyingFrom;
	}

	public void setLocustSwarmFlyingFrom(List<Integer> locustSwarmFlyingFrom) {
		this.locustSwarmFlyingFrom = locustSwarmFlyingFrom;
	}

	/**
	 * Locust swarm flying to
	 * @return
	 */
	public List<Integer> getLocustSwarmFlyingTo() {
		return locustSwarmFlyingTo;
	}

	public void setLocustSwarmFlyingTo(List<Integer> locustSwarmFlyingTo) {
		this.locustSwarmFlyingTo = locustSwarmFlyingTo;
	}

	/**
	 * Locust swarm density minimum
	 * @return
	 */
	public Integer getLocustSwarmDensityMinimum() {
		return locustSwarmDensityMinimum;
	}

	public void setLocustSwarmDensityMinimum(Integer locustSwarmDensityMinimum) {
		this.locustSwarmDensityMinimum = locustSwarmDensityMinimum;
	}

	/**
	 * Locust swarm density maximum
	 * @return
	 */
	public Integer getLocustSwarmDensityMaximum() {
		return locustSwarmDensityMaximum;
	}

	public void setLocustSwarmDensityMaximum(Integer locustSwarmDensityMaximum) {
		this.locustSwarmDensityMaximum = locustSwarmDensityMaximum;
	}

	/**
	 * Locust swarm duration hour
	 * @return
	 */
	public Integer getLocustSwarmDurationHour() {
		return locustSwarmDurationHour;
	}

	public void setLocustSwarmDurationHour(Integer locustSwarmDurationHour) {
		this.locustSwarmDurationHour = locustSwarmDurationHour;
	}

	/**
	 * Locust swarm duration minute
	 * @return
	 */
	public Integer getLocustSwarmDurationMinute() {
		return locustSwarmDurationMinute;
	}

	public void setLocustSwarmDurationMinute(Integer locustSwarmDurationMinute) {
		this.locustSwarmDurationMinute = locustSwarmDurationMinute;
	}

	/**
	 * Locust swarm size
	 * @return
	 */
	public Integer getLocustSwarmSize() {
		return locustSwarmSize;
	}

	public void setLocustSwarmSize(Integer locustSwarmSize) {
		this.locustSwarmSize = locustSwarmSize;
	}

	/**
	 * Locust swarm number
	 * @return
	 */
	public Integer getLocustSwarmNumber() {
		return locustSwarmNumber;
	}

	public void setLocustSwarmNumber(Integer locustSwarmNumber) {
		this.locustSwarmNumber = locustSwarmNumber;
	}

	/**
	 * Control phytotoxicity
	 * @return
	 */
	public List<Integer> getControlPhytotoxicity() {
		// Control multiple-choice lists behave like the others: each starts empty and is changed
		// in place by name or through this returned reference.
		return controlPhytotoxicity;
	}

	public void setControlPhytotoxicity(List<Integer> controlPhytotoxicity) {
		this.controlPhytotoxicity = controlPhytotoxicity;
	}

	/**
	 * Control zootoxicity
	 * @return
	 */
	public List<Integer> getControlZootoxicity() {
		return controlZootoxicity;
	}

	public void setControlZootoxicity(List<Integer> controlZootoxicity) {
		this.controlZootoxicity = controlZootoxicity;
	}

	/**
	 * Control method
	 * @return
	 */
	public List<Integer> getControlMethod() {
		return controlMethod;
	}

	public void setControlMethod(List<Integer> controlMethod) {
		this.controlMethod = controlMethod;
	}

	/**
	 * Control formulation
	 * @return
	 */
	public List<Integer> getControlFormulation() {
		return controlFormulation;
	}

	public void setControlFormulation(List<Integer> controlFormulation) {
		this.controlFormulation = controlFormulation;
	}

	/**
	 * Control application type
	 * @return
	 */
	public List<Integer> getControlApplicationType() {
		return controlApplicationType;
	}

	public void setControlApplicationType(List<Integer> controlApplicationType) {
		this.controlApplicationType = controlApplicationType;
	}

	/**
	 * Control concentration type
	 * @return
	 */
	public List<Integer> getControlConcentrationType() {
		return controlConcentrationType;
	}

	public void setControlConcentrationType(List<Integer> controlConcentrationType) {
		this.controlConcentrationType = controlConcentrationType;
	}

	/**
	 * Control application rate
	 * @return
	 */
	public List<Integer> getControlApplicationRate() {
		return controlApplicationRate;
	}

	public void setControlApplicationRate(List<Integer> controlApplicationRate) {
		this.controlApplicationRate = controlApplicationRate;
	}

	/**
	 * Control quantity used unit
	 * @return
	 */
	public List<Integer> getControlQuantityUsedUnit() {
		return controlQuantityUsedUnit;
	}

	public void setControlQuantityUsedUnit(List<Integer> controlQuantityUsedUnit) {
		this.controlQuantityUsedUnit = controlQuantityUsedUnit;
	}

	/**
	 * Control concentration
	 * @return
	 */
	public Integer getControlConcentration() {
		return controlConcentration;
	}

	public void setControlConcentration(Integer controlConcentration) {
		this.controlConcentration = controlConcentration;
	}

	/**
	 * Control treated
	 * @return
	 */
	public Integer getControlTreated() {
		return controlTreated;
	}

	public void setControlTreated(Integer controlTreated) {
		this.controlTreated = controlTreated;
	}

	/**
	 * Control protected
	 * @return
	 */
	public Integer getControlProtected() {
		return controlProtected;
	}

	public void setControlProtected(Integer controlProtected) {
		this.controlProtected = controlProtected;
	}

	/**
	 * Control mortality rate
	 * @return
	 */
	public Integer getControlMortalityRate() {
		return controlMortalityRate;
	}

	public void setControlMortalityRate(Integer controlMortalityRate) {
		this.controlMortalityRate = controlMortalityRate;
	}

	/**
	 * Control application rate value
	 * @return
	 */
	public Double getControlApplicationRateValue() {
		// Returns a Double. Through getValue the same value comes back as an Object, which the
		// caller must cast to Double.
		return controlApplicationRateValue;
	}

	public void setControlApplicationRateValue(Double controlApplicationRateValue) {
		this.controlApplicationRateValue = controlApplicationRateValue;
	}

	/**
	 * Control time after
	 * @return
	 */
	public Integer getControlTimeAfter() {
		return controlTimeAfter;
	}

	public void setControlTimeAfter(Integer controlTimeAfter) {
		this.controlTimeAfter = controlTimeAfter;
	}

	/**
	 * Control quantity
	 * @return
	 */
	public Integer getControlQuantity() {
		return controlQuantity;
	}

	public void setControlQuantity(Integer controlQuantity) {
		this.controlQuantity = controlQuantity;
	}

	/**
	 * Control treatment hour
	 * @return
	 */
	public Integer getControlTreatmentHour() {
		return controlTreatmentHour;
	}

	public void setControlTreatmentHour(Integer controlTreatmentHour) {
		this.controlTreatmentHour = controlTreatmentHour;
	}

	/**
	 * Control treatment minute
	 * @return
	 */
	public Integer getControlTreatmentMinute() {
		return controlTreatmentMinute;
	}

	public void setControlTreatmentMinute(Integer controlTreatmentMinute) {
		this.controlTreatmentMinute = controlTreatmentMinute;
	}

	/**
	 * Control pesticide name
	 * @return
	 */
	public Integer getControlPesticideName() {
		// Returns the stored Integer code, or null if no value has been set.
		return controlPesticideName;
	}

	public void setControlPesticideName(Integer controlPesticideName) {
		this.controlPesticideName = controlPesticideName;
	}

	/**
	 * Safety intoxication
	 * @return
	 */
	public List<Integer> getSafetyIntoxicity() {
		// This list is reached by name as "safetyIntoxicity", which is the exact field spelling
		// the reflection helpers require.
		return safetyIntoxicity;
	}

	public void setSafetyIntoxicity(List<Integer> safetyIntoxicity) {
		this.safetyIntoxicity = safetyIntoxicity;
	}

	/**
	 * Safety Cholinestrase
	 * @return
	 */
	public List<Integer> getSafetyCholinesterase() {
		return safetyCholinesterase;
	}

	public void setSafetyCholinesterase(List<Integer> safetyCholinesterase) {
		this.safetyCholinesterase = safetyCholinesterase;
	}

	/**
	 * Safety Protective
	 * @return
	 */
	public List<Integer> getSafetyProtective() {
		return safetyProtective;
	}

	public void setSafetyProtective(List<Integer> safetyProtective) {
		this.safetyProtective = safetyProtective;
	}

	/**
	 * Safety crop damage
	 * @return
	 */
	public Integer getSafetyCropDamage() {
		return safetyCropDamage;
	}

	public void setSafetyCropDamage(Integer fieldValue) {
		this.safetyCropDamage = fieldValue;
	}

	/**
	 * Safety pasture
	 * @return
	 */
	public Integer getSafetyPasture() {
		return safetyPasture;
	}

	/**
	 * This is the last plain setter. The methods below do the same kinds of writes and reads, but
	 * they select the field by its name at run time.
	 */
	public void setSafetyPasture(Integer safetyPasture) {
		this.safetyPasture = safetyPasture;
	}

	/**
	 * Set value
	 * @param propertyName
	 * @param fieldValue
	 */
	public void setValue(String propertyName, Integer fieldValue) {
		// Writes an Integer field chosen by name. setValue("weatherTemperature", 30) stores 30.
		// setValue("soilType", 30) finds a List field, fails the type check and leaves the report
		// unchanged. A misspelled name throws NoSuchFieldException inside, which is printed and
		// swallowed. Passing a null Integer stores null, which clears the field.
		try {
			// getDeclaredField searches only the fields declared on the runtime class itself, so
			// lookups succeed only when this object is exactly a Report. A null propertyName
			// throws NullPointerException, which none of the catch clauses below handles.
			Field field = this.getClass().getDeclaredField(propertyName);
			// The declared type must be exactly Integer, so a field of any other type with this
			// name is skipped silently.
			if (field.getType().equals(Integer.class)) {
				// The fields are package-private and this code runs inside Report, so the
				// reflective write passes the access check without setAccessible.
				field.set(this, fieldValue);
			}
		}
		catch (SecurityException e) {
			// Each failure path prints the stack trace and returns normally, so the caller gets no
			// signal that the write did not happen.
			e.printStackTrace();
		}
		catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set value
	 * @param propertyName
	 * @param fieldValue
	 */
	public void setValue(String propertyName, Double fieldValue) {
		// This overload does the same lookup but writes only Double fields. The overload is chosen
		// at compile time: setValue(name, 5) binds to the Integer version and setValue(name, 5.0)
		// to this one. A bare null literal does not compile, because both overloads match it.
		try {
			Field field = this.getClass().getDeclaredField(propertyName);
			// An Integer field named here is skipped, so setValue("weatherWindSpeed", 12.0)
			// changes nothing.
			if (field.getType().equals(Double.class)) {
				field.set(this, fieldValue);
			}
		}
		catch (SecurityException e) {
			// As in the Integer overload, every caught failure is printed and the call returns
			// without changing the report.
			e.printStackTrace();
		}
		catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get value
	 * @param propertyName
	 * @return
	 */
	public Object getValue(String propertyName) {
		// The result stays null on every path except a found Integer or Double field. Null can
		// therefore mean an unknown name, a field of another type, or a field still unset. For
		// example, getValue("reportGpsLatitude") returns a Double, while getValue("soilType")
		// returns null even when that list has entries.
		Object returnValue = null;
		try {
			Field field = this.getClass().getDeclaredField(propertyName);
			if (field.getType().equals(Integer.class)) {
				// The casts only restate the type already checked. The value still leaves the
				// method as Object, so callers must cast again to use it as a number.
				returnValue = (Integer) field.get(this);
			}
			else if (field.getType().equals(Double.class)) {
				returnValue = (Double) field.get(this);
			}
		}
		catch (SecurityException e) {
			// A caught failure leaves returnValue as null and falls through to the return below.
			e.printStackTrace();
		}
		catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * Add value in list
	 * @param propertyName
	 * @param value
	 */
	public void addValue(String propertyName, Integer value) {
		// Appends without checking for duplicates, so adding 4 twice to an empty list gives [4,
		// 4]. A name that is unknown or not a List field changes nothing.
		setValueInList(propertyName, value, true);
	}

	/**
	 * Remove value in list
	 * @param propertyName
	 * @param value
	 */
	public void removeValue(String propertyName, Integer value) {
		// Removes by value, and only the first match. Removing 3 from [3, 5, 3] leaves [5, 3], and
		// removing a value that is absent leaves the list as it was.
		setValueInList(propertyName, value, false);
	}

	/**
	 * Get list in list of integer
	 * @param propertyName
	 * @return
	 */
	public List<Integer> GetListByPropertyName(String propertyName) {
		// Returns the report's own list object, not a copy, so changes made through it change the
		// report. It returns null for an unknown name or for a field not declared as List.
		List<Integer> returnValue = null;
		try {
			Field field = this.getClass().getDeclaredField(propertyName);
			// The match is against the declared type List exactly, which is how every
			// multiple-choice field in this class is declared.
			if (field.getType().equals(List.class)) {
				Object obj = field.get(this);
				// The cast is unchecked because generic types are erased at run time, and nothing
				// here checks that the elements are Integers.
				@SuppressWarnings("unchecked")
				List<Integer> list = (List<Integer>) obj;
				returnValue = list;
			}
		}
		catch (SecurityException e) {
			e.printStackTrace();
		}
		catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// This is null unless a List field was found and read, including after any caught
		// exception.
		return returnValue;
	}

	/**
	 * Add or remove a value in the list of element
	 * @param propertyName
	 * @param fieldValue
	 * @param addElement
	 */
	private void setValueInList(String propertyName, Integer fieldValue, boolean addElement) {
		// This is the shared body of addValue and removeValue. It finds the List field by name,
		// fetches the live list and mutates it in place. No setter is called, and the field keeps
		// pointing at the same list object.
		try {
			Field field = this.getClass().getDeclaredField(propertyName);
			if (field.getType().equals(List.class)) {
				// This lifts the access check before the field is read. It affects only this
				// reflective read; the mutation below goes to the list object itself.
				field.setAccessible(true);
				// If a setter has stored null in this field, obj is null and the add or remove
				// below throws NullPointerException, which the catch clauses do not handle.
				Object obj = field.get(this);
				@SuppressWarnings("unchecked")
				List<Integer> list = (List<Integer>) obj;
				// The flag selects append or removal. Both act on the stored list, so a list
				// installed through a setter also changes in the caller's hands.
				if (addElement) {
					list.add(fieldValue);
				}
				else {
					// fieldValue is an Integer, so Java chooses List.remove(Object), which removes
					// an element equal to it rather than treating it as a position. With [5, 0,
					// 9], removing 0 gives [5, 9], whereas removal by index 0 would have dropped
					// the 5.
					list.remove(fieldValue);
				}
			}
		}
		catch (SecurityException e) {
			// As with the other name-based methods, failures are printed and the list is left
			// untouched.
			e.printStackTrace();
		}
		catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
