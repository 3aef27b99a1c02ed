/*
 * Serialises the current report held by ReportManager into a tag-based text document, saves it as
 * a numbered file in the backup report directory, then registers it and hands it to the transfer
 * service. saveCurrentRepport is the only public entry point. It compacts the species lists,
 * assigns the next id, and calls one section writer per block (general, ecology, locust, control,
 * safety), each appending to a shared StringBuilder. Section writers read fields through
 * ReportManager.getCurentReport(). They emit them with setElement for single values and
 * setElementList for lists of ids, which become text either as Android string resources or through
 * a GetValueInList callback. The static localContext must be set before any percentage field is
 * written, because the shared percentage callback reads it.
 */
package com.valvadex.fao.elocust.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.valvadex.fao.elocust.ElocustActivity;
import com.valvadex.fao.elocust.business.DataManager;
import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.business.Settings;
import com.valvadex.fao.elocust.transfert.TransfertDataService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

public class WriteRepport {

    /**
     * Maps a stored integer id to the text written into the report, so setElement and
     * setElementList can look values up in DataManager tables instead of Android string resources.
     */
    public interface GetValueInList {
        String getStringValue(Integer id);
    }

    /**
     * Shared callback for every percentage field; it passes localContext to DataManager, so it
     * only gives a useful lookup after saveCurrentRepport has stored a context.
     */
    static GetValueInList callBackPercentage = new GetValueInList() {
        @Override
        public String getStringValue(Integer id) {
            return DataManager.getPercentage(id,localContext);
        }
    };
    /**
     * Assigned on each saveCurrentRepport call and read only by callBackPercentage; it keeps
     * whatever context was passed in last.
     */
    static Context localContext;
    /**
     * Builds, saves, registers and sends the current report in a fixed order. The id is the last
     * stored id plus one. It is written into the report object here and into the id tag by
     * setRepport, and the stored counter is raised only afterwards, so both read the same value.
     * With a stored id of 41, the report gets id 42, its text holds id 42, the file is
     * report_42.txt, and the counter then becomes 42.
     */
    public static void saveCurrentRepport(Context context) {
        // drop empty species entries before serialising
        for (int i = 0;i<ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().size();i++){
            // With an int index, remove(i) picks the index overload, and i-- makes the loop
            // recheck the same index after the list shifts left. For [a, null, null, b], index 1
            // is checked twice, both nulls go, and [a, b] remains.
            if (ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().get(i)==null){
                ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().remove(i);
                i--;
            }
        }

        // Same compaction for the perennial species list, which is also written through a callback
        // in setEcologyVegetation.
        for (int i = 0;i<ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().size();i++){
            if (ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().get(i)==null){
                ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().remove(i);
                i--;
            }
        }

        // Must come before the section writers, because callBackPercentage reads localContext
        // while cover, drying, mortality and safety percentages are written.
        localContext = context;
        ReportManager.getCurentReport().setIdReport(Settings.getInstance().getLastIdRepport()+1);
        StringBuilder sb = new StringBuilder();
        sb.append("<repport>");
        addLineSeparator(sb);
        addLineSeparator(sb);
        setRepport(sb);
        addLineSeparator(sb);
        setEcology(sb);
        addLineSeparator(sb);
        setLocust(sb);
        addLineSeparator(sb);
        setControl(sb);
        addLineSeparator(sb);
        setSafety(sb);
        addLineSeparator(sb);
        // Empty placeholder elements close the document after the five sections.
        sb.append("<data_hex/>");
        sb.append("<data_trame_hex/>");
        sb.append("</repport>");
        // Raised only after setRepport has written the id. Moving this earlier would put the old
        // id plus two in the id tag, while idReport would still hold the old id plus one.
        Settings.getInstance().setLastIdRepport(Settings.getInstance().getLastIdRepport()+1);
        // writeData names the file from getIdReport, so it relies on setIdReport having run above.
        writeData(sb);
        // Runs even when the file write failed, since writeData only prints IOException. The
        // report is still added to ReportManager and passed to the transfer service.
        ReportManager.addReport(ReportManager.getCurentReport());
        TransfertDataService.getInstance().run(ReportManager.getCurentReport());
    }

    private static void writeData (StringBuilder sb){
        writeData(sb, Environment.getExternalStorageDirectory());
    }

    private static void writeData(StringBuilder sb, File path) {
        try
        {
            // The target directory comes from Settings and is created with any missing parent
            // directories before the file is opened.
            File root = new File(Settings.getInstance().getReportDirectoryBackup());

            if (!root.exists()){
                root.mkdirs();
            }

            // One file per report id, so writing again with an id that already has a file replaces
            // that file's content.
            File gpxfile = new File(root, "report_"+ReportManager.getCurentReport().getIdReport()+".txt");
            // The writer is closed even when the write fails.
            try (FileWriter writer = new FileWriter(gpxfile)) {
                writer.append(sb);
                writer.flush();
            }
        }
        catch(IOException e)
        {
            // Failures are only printed; the caller receives no signal and continues with storing
            // and sending.
            e.printStackTrace();
        }
    }

    /**
     * Safety block: three resource-id lists, then two percentage values. The percentages are
     * resolved through callBackPercentage and padded with extra line breaks by the callback
     * overload of setElement.
     */
    private static void setSafety(StringBuilder sb) {
        sb.append("<safety>");
        addLineSeparator(sb);
        setElementList(sb,"protective",ReportManager.getCurentReport().getSafetyProtective());
        setElementList(sb,"intoxicity",ReportManager.getCurentReport().getSafetyIntoxicity());
        setElementList(sb,"cholinesterase",ReportManager.getCurentReport().getSafetyCholinesterase());
        setElement(sb,"cropDamage",ReportManager.getCurentReport().getSafetyCropDamage(), callBackPercentage);
        setElement(sb,"pasture",ReportManager.getCurentReport().getSafetyPasture(),callBackPercentage);
        sb.append("</safety>");
        addLineSeparator(sb);
    }

    /**
     * Writes control fields in a fixed order. pesticideName is turned into text through
     * DataManager before writing, while the other single values are written with toString.
     * Treatment time is nested as separate hour and minute elements inside a treatment group.
     */
    private static void setControl(StringBuilder sb) {
        sb.append("<control>");
        addLineSeparator(sb);

        setElementList(sb,"applicationType",ReportManager.getCurentReport().getControlApplicationType());
        setElement(sb,"treated",ReportManager.getCurentReport().getControlTreated());
        setElement(sb,"protected",ReportManager.getCurentReport().getControlProtected());
        setElement(sb,"pesticideName",DataManager.getPesticideName(ReportManager.getCurentReport().getControlPesticideName()));
        setElementList(sb,"formulation",ReportManager.getCurentReport().getControlFormulation());
        setElement(sb,"concentration",ReportManager.getCurentReport().getControlConcentration());
        setElementList(sb,"concentrationType",ReportManager.getCurentReport().getControlConcentrationType());
        setElement(sb,"applicationRate",ReportManager.getCurentReport().getControlApplicationRateValue());
        setElementList(sb,"applicationRateType",ReportManager.getCurentReport().getControlApplicationRate());
        setElement(sb,"quantity",ReportManager.getCurentReport().getControlQuantity());
        setElementList(sb,"quantityUsedUnit",ReportManager.getCurentReport().getControlQuantityUsedUnit());
        setElementList(sb,"method",ReportManager.getCurentReport().getControlMethod());
        sb.append("<treatment>");
        addLineSeparator(sb);
        setElement(sb,"hour",ReportManager.getCurentReport().getControlTreatmentHour());
        setElement(sb,"minute",ReportManager.getCurentReport().getControlTreatmentMinute());
        sb.append("</treatment>");
        addLineSeparator(sb);
        setElement(sb,"mortalityRate",ReportManager.getCurentReport().getControlMortalityRate(), callBackPercentage);
        setElement(sb,"timeAfter",ReportManager.getCurentReport().getControlTimeAfter());
        setElementList(sb,"phytotoxicity",ReportManager.getCurentReport().getControlPhytotoxicity());
        setElementList(sb,"zootoxicity",ReportManager.getCurentReport().getControlZootoxicity());

        sb.append("</control>");
        addLineSeparator(sb);
    }

    /**
     * Wraps the four stage blocks (hopper, band, adults, swarms) in one locust element, with a
     * blank line after each block.
     */
    private static void setLocust(StringBuilder sb)
    {
        sb.append("<locust>");
        addLineSeparator(sb);
        setLocustHopper(sb);
        addLineSeparator(sb);
        setLocustBand(sb);
        addLineSeparator(sb);
        setLocustAdults(sb);
        addLineSeparator(sb);
        setLocustSwarms(sb);
        addLineSeparator(sb);
        sb.append("</locust>");
        addLineSeparator(sb);
    }

    /**
     * Swarm block. Flight duration is grouped like treatment time, as separate hour and minute
     * elements, and the remaining entries are resource-id lists or plain values.
     */
    private static void setLocustSwarms(StringBuilder sb) {
        sb.append("<swarms>");
        addLineSeparator(sb);
        setElementList(sb,"stage",ReportManager.getCurentReport().getLocustSwarmsStage());
        setElementList(sb,"dominant",ReportManager.getCurentReport().getLocustSwarmsDominant());
        setElementList(sb,"colour",ReportManager.getCurentReport().getLocustSwarmsColour());
        setElementList(sb,"breeding",ReportManager.getCurentReport().getLocustSwarmsBreeding());
        setElementList(sb,"activity",ReportManager.getCurentReport().getLocustSwarmActivity());
        setElement(sb,"densityMinimum",ReportManager.getCurentReport().getLocustSwarmDensityMinimum());
        setElement(sb,"densityMaximum",ReportManager.getCurentReport().getLocustSwarmDensityMaximum());
        setElementList(sb,"densityType",ReportManager.getCurentReport().getLocustSwarmDensity());
        setElement(sb,"size",ReportManager.getCurentReport().getLocustSwarmSize());
        setElementList(sb,"sizeUnit",ReportManager.getCurentReport().getLocustSwarmSizeUnit());
        setElement(sb,"number",ReportManager.getCurentReport().getLocustSwarmNumber());
        setElementList(sb,"flyingFrom",ReportManager.getCurentReport().getLocustSwarmFlyingFrom());
        setElementList(sb,"flyingTo",ReportManager.getCurentReport().getLocustSwarmFlyingTo());
        setElementList(sb,"height",ReportManager.getCurentReport().getLocustSwarmHeight());
        sb.append("<flyingDuration>");
        addLineSeparator(sb);
        setElement(sb,"hour",ReportManager.getCurentReport().getLocustSwarmDurationHour());
        setElement(sb,"minute",ReportManager.getCurentReport().getLocustSwarmDurationMinute());
        sb.append("</flyingDuration>");
        addLineSeparator(sb);
        setElementList(sb,"cohesion",ReportManager.getCurentReport().getLocustSwarmCohesion());
        setElementList(sb,"shape",ReportManager.getCurentReport().getLocustSwarmShape());
        sb.append("</swarms>");
        addLineSeparator(sb);
    }

    /**
     * Adults block: seven resource-id lists followed by three plain values (number, length,
     * width).
     */
    private static void setLocustAdults(StringBuilder sb) {
        sb.append("<adults>");
        addLineSeparator(sb);
        setElementList(sb,"stage",ReportManager.getCurentReport().getLocustAdultsStage());
        setElementList(sb,"dominant",ReportManager.getCurentReport().getLocustAdultsDominant());
        setElementList(sb,"colour",ReportManager.getCurentReport().getLocustAdultsColour());
        setElementList(sb,"appearance",ReportManager.getCurentReport().getLocustAdultsAppearance());
        setElementList(sb,"behaviour",ReportManager.getCurentReport().getLocustAdultsBehaviour());
        setElementList(sb,"breeding",ReportManager.getCurentReport().getLocustAdultsBreeding());
        setElementList(sb,"density",ReportManager.getCurentReport().getLocustAdultsDensity());
        setElement(sb,"number",ReportManager.getCurentReport().getLocustAdultsNumber());
        setElement(sb,"length",ReportManager.getCurentReport().getLocustAdultsLength());
        setElement(sb,"width",ReportManager.getCurentReport().getLocustAdultsWidth());
        sb.append("</adults>");
        addLineSeparator(sb);
    }

    /**
     * Band block with two nested groups: density per square metre (minimum, maximum, average) and
     * size, which starts with the size_area list followed by three plain values.
     */
    private static void setLocustBand(StringBuilder sb) {
        sb.append("<band>");
        addLineSeparator(sb);
        setElementList(sb,"stage",ReportManager.getCurentReport().getLocustBandsStage());
        setElementList(sb,"dominant",ReportManager.getCurentReport().getLocustBandsDominant());
        setElementList(sb,"density",ReportManager.getCurentReport().getLocustBandsDensity());
        sb.append("<m2>");
        addLineSeparator(sb);
        setElement(sb,"m2_minimum",ReportManager.getCurentReport().getLocustBandsDensityMinimum());
        setElement(sb,"m2_maximum",ReportManager.getCurentReport().getLocustBandsDensityMaximum());
        setElement(sb,"m2_average",ReportManager.getCurentReport().getLocustBandsDensityAverage());
        sb.append("</m2>");
        addLineSeparator(sb);
        sb.append("<size>");
        addLineSeparator(sb);
        setElementList(sb,"size_area",ReportManager.getCurentReport().getLocustBandsSize());
        setElement(sb,"size_minimum",ReportManager.getCurentReport().getLocustBandsSizeMinimum());
        setElement(sb,"size_maximum",ReportManager.getCurentReport().getLocustBandsSizeMaximum());
        setElement(sb,"size_average",ReportManager.getCurentReport().getLocustBandsSizeAverage());
        sb.append("</size>");
        addLineSeparator(sb);

        setElement(sb,"number",ReportManager.getCurentReport().getLocustBandsNumber());
        setElement(sb,"average",ReportManager.getCurentReport().getLocustBandsAverage());

        setElementList(sb,"colours",ReportManager.getCurentReport().getLocustBandsColours());
        setElementList(sb,"activity",ReportManager.getCurentReport().getLocustBandsActivity());


        sb.append("</band>");
        addLineSeparator(sb);
    }

    /**
     * The extra addLineSeparator calls inside this block only add blank lines between the density
     * groups; the element structure stays the same.
     */
    private static void setLocustHopper(StringBuilder sb) {
        sb.append("<hopper>");
            addLineSeparator(sb);
            setElementList(sb,"stage",ReportManager.getCurentReport().getLocustHoppersStage());
            setElementList(sb,"dominant",ReportManager.getCurentReport().getLocustHoppersDominant());
            setElementList(sb,"appearance",ReportManager.getCurentReport().getLocustHoppersAppearance());
            setElementList(sb,"behaviour",ReportManager.getCurentReport().getLocustHoppersBehaviour());
            setElementList(sb, "color", ReportManager.getCurentReport().getLocustHoppersColor());
            setElementList(sb,"density",ReportManager.getCurentReport().getLocustHoppersDensity());
                addLineSeparator(sb);
            setElement(sb,"minimum",ReportManager.getCurentReport().getLocustHoppersDensityMinimum());
            setElementList(sb,"minimum_area",ReportManager.getCurentReport().getLocustHoppersDensityMinimumArea());
                addLineSeparator(sb);
            setElement(sb,"maximum",ReportManager.getCurentReport().getLocustHoppersDensityMaximum());
            setElementList(sb,"maximum_area",ReportManager.getCurentReport().getLocustHoppersDensityMaximumArea());
                addLineSeparator(sb);
            setElement(sb,"distance",ReportManager.getCurentReport().getLocustHoppersDensityDistance());
            setElement(sb,"number",ReportManager.getCurentReport().getLocustHoppersDensityNumber());



            setElementList(sb,"activity",ReportManager.getCurentReport().getLocustHoppersActivity());

        sb.append("</hopper>");
        addLineSeparator(sb);
    }

    /**
     * Ecology block: habitat, vegetation and weather in that order, each followed by a blank line.
     */
    private static void setEcology(StringBuilder sb) {
        sb.append("<ecology>");
        addLineSeparator(sb);
        setEcologyHabitat(sb);
        addLineSeparator(sb);
        setEcologyVegetation(sb);
        addLineSeparator(sb);
        setEcologyWeather(sb);
        addLineSeparator(sb);
        sb.append("</ecology>");
        addLineSeparator(sb);
    }

    private static void setEcologyWeather(StringBuilder sb) {
        sb.append("<weather>");
        addLineSeparator(sb);
        // A null rain date goes to the Object overload of setElement and is written as an empty
        // dateLastRain element, so null is never formatted.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        if (ReportManager.getCurentReport().getEcologyVegetationLastRain() != null)
            setElement(sb,"dateLastRain",sdf.format(ReportManager.getCurentReport().getEcologyVegetationLastRain()));
        else
            setElement(sb,"dateLastRain",null);
        setElementList(sb,"lastRainAmount",ReportManager.getCurentReport().getLastRainAmount());
        setElement(sb,"lastRainMm",ReportManager.getCurentReport().getLastRainMm());
        setElement(sb,"temperature",ReportManager.getCurentReport().getWeatherTemperature());
        setElementList(sb,"windComingFrom",ReportManager.getCurentReport().getWindComingFrom());
        setElement(sb,"weatherWindSpeed",ReportManager.getCurentReport().getWeatherWindSpeed());
        sb.append("</weather>");
        addLineSeparator(sb);
    }

    private static void setEcologyVegetation(StringBuilder sb) {
        sb.append("<vegetation>");
        addLineSeparator(sb);
        setElementList(sb,"vegetationState",ReportManager.getCurentReport().getEcologyVegetation());
        setElementList(sb,"vegetationDensity",ReportManager.getCurentReport().getEcologyDensity());

        // Species lists hold DataManager ids rather than string resources, so each list is written
        // through its own callback instead of the resource version of setElementList.
        GetValueInList callBackAnnualVegetation = new GetValueInList() {
            @Override
            public String getStringValue(Integer id) {
                return DataManager.getVegetationSpecies(id);
            }
        };

        setElementList(sb,"annualVegetation",ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation(),callBackAnnualVegetation);
        setElementList(sb,"annualVegetationState",ReportManager.getCurentReport().getAnnualVegetationState());
        // Cover and drying are stored as percentage ids and written through callBackPercentage,
        // which needs localContext to be set.
        setElement(sb,"coverAnnualVegetation",ReportManager.getCurentReport().getCoverAnnualVegetation(),callBackPercentage);
        setElement(sb,"dryingAnnualVegetation",ReportManager.getCurentReport().getDryingAnnualVegetation(),callBackPercentage);
        setElementList(sb,"annualVegetationDeveloppement",ReportManager.getCurentReport().getAnnualVegetationDeveloppement());

        GetValueInList callBackPerennialVegetation = new GetValueInList() {
            @Override
            public String getStringValue(Integer id) {
                return DataManager.getPerennialVegetationSpecies(id);
            }
        };

        setElementList(sb,"perennialVegetation",ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation(),callBackPerennialVegetation);
        setElementList(sb,"perennialState",ReportManager.getCurentReport().getAnnualPerennialState());
        setElement(sb,"coverPerennialVegetation",ReportManager.getCurentReport().getCoverPerennialVegetation(),callBackPercentage);
        setElement(sb,"dryingPerennialVegetation",ReportManager.getCurentReport().getDryingPerennialVegetation(),callBackPercentage);
        setElement(sb,"greeningPerennialVegetation",ReportManager.getCurentReport().getGreeningPerennialVegetation(),callBackPercentage);

        sb.append("</vegetation>");
        addLineSeparator(sb);
    }


    private static void setEcologyHabitat (StringBuilder sb){
        sb.append("<habitat>");
        addLineSeparator(sb);

        setElementList(sb,"topographyType",ReportManager.getCurentReport().getTopographyType());
        setElementList(sb,"soilType",ReportManager.getCurentReport().getSoilType());
        setElementList(sb,"soilMoisture",ReportManager.getCurentReport().getSoilMoisture());
        setElement(sb,"wetSoilDepthFrom",ReportManager.getCurentReport().getWetSoilDepthFrom());
        setElement(sb,"wetSoilDepthTo",ReportManager.getCurentReport().getWetSoilDepthTo());

        sb.append("</habitat>");
        addLineSeparator(sb);
    }

    /**
     * General block. The id value repeats the computation in saveCurrentRepport and matches it
     * only while the stored counter is raised after this method runs.
     */
    private static void setRepport(StringBuilder sb) {
        sb.append("<general>");
        sb.append("<state>sending</state>");
        // The typed author and zone name are escaped, so "<", ">" and "&" stay text.
        sb.append("<author>" + TextUtils.htmlEncode(ReportManager.getCurentReport().getAuthor())+"</author>");
        sb.append("<id>"+(Settings.getInstance().getLastIdRepport()+1)+"</id>");
        addLineSeparator(sb);
        sb.append("<zone>"+TextUtils.htmlEncode(ReportManager.getCurentReport().getReportZoneName())+"</zone>");


        // Date and time both come from the same getReportDate value: the date as two-digit day,
        // two-digit month and four-digit year, and the time as 24-hour hours and minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sb.append("<datetime>");
        setElement(sb,"date",sdf.format(ReportManager.getCurentReport().getReportDate()));
        sdf = new SimpleDateFormat("HH:mm");
        setElement(sb,"time",sdf.format(ReportManager.getCurentReport().getReportDate()));
        sb.append("</datetime>");

        // Surveyed and treated area ids are turned into text through DataManager before writing.
        setElement(sb,"surveyed",DataManager.getAreaSize(ReportManager.getCurentReport().getReportSurveyed()));
        setElement(sb,"areaTreated",DataManager.getAreaSize(ReportManager.getCurentReport().getReportAreaTreated()));
        setElementList(sb,"presentLocust",ReportManager.getCurentReport().getReportLocustPresence());
        // Coordinates are written with toString; a null value would give an empty element.
        setElement(sb,"presentGpsLatitude",ReportManager.getCurentReport().getReportGpsLatitude());
        setElement(sb,"presentGpsLongitude",ReportManager.getCurentReport().getReportGpsLongitude());
        setElement(sb,"presentGpsLatitudeZone1",ReportManager.getCurentReport().getReportGpsLatitudeZone1());
        setElement(sb,"presentGpsLongitudeZone1",ReportManager.getCurentReport().getReportGpsLongitudeZone1());
        setElement(sb,"presentGpsLatitudeZone2",ReportManager.getCurentReport().getReportGpsLatitudeZone2());
        setElement(sb,"presentGpsLongitudeZone2",ReportManager.getCurentReport().getReportGpsLongitudeZone2());
        setElement(sb,"presentGpsLatitudeZone3",ReportManager.getCurentReport().getReportGpsLatitudeZone3());
        setElement(sb,"presentGpsLongitudeZone3",ReportManager.getCurentReport().getReportGpsLongitudeZone3());
        setElement(sb,"presentGpsLatitudeZone4",ReportManager.getCurentReport().getReportGpsLatitudeZone4());
        setElement(sb,"presentGpsLongitudeZone4",ReportManager.getCurentReport().getReportGpsLongitudeZone4());
        sb.append("</general>");
    }

    /**
     * Each id is a string resource id resolved through the current ElocustActivity, so a current
     * activity must exist when this runs. Each entry becomes a value child. An empty list still
     * writes the opening and closing tags on consecutive lines.
     */
    private static void setElementList(StringBuilder sb,String nameNode, List<Integer> list) {
        sb.append("<"+nameNode+">");
        addLineSeparator(sb);
        for (Integer item : list) {
            String value = ElocustActivity.getCurrentActivity().getString(item);
            setElement(sb,"value",value);
        }
        sb.append("</"+nameNode+">");
        addLineSeparator(sb);
    }

    /**
     * Same layout as the resource version, but each id is turned into text by the given callback.
     * It is used for both the annual and the perennial species lists.
     */
    private static void setElementList(StringBuilder sb,String nameNode, List<Integer> list, GetValueInList callBackAnnualVegetation) {
        sb.append("<"+nameNode+">");
        addLineSeparator(sb);
        for (Integer item : list) {
            String value = callBackAnnualVegetation.getStringValue(item);
            setElement(sb,"value",value);
        }
        sb.append("</"+nameNode+">");
        addLineSeparator(sb);
    }

    /**
     * Passes valueId to the callback unchanged, null included, and surrounds the resulting element
     * with one extra line break before and after it.
     */
    private static void setElement(StringBuilder sb, String nameNode, Integer valueId,GetValueInList callBack) {
        addLineSeparator(sb);
        String value  = callBack.getStringValue(valueId);
        setElement(sb,nameNode,value);
        addLineSeparator(sb);
    }

    /**
     * Null becomes an empty element such as an opening and closing temperature tag with nothing
     * between; otherwise toString is inserted unchanged. In this document, only author and zone
     * are escaped, in setRepport.
     */
    private static void setElement( StringBuilder sb,String nameNode, Object value) {

        String valueLocale = "";
        if (value != null)
            valueLocale = value.toString();
        sb.append("<"+nameNode+">"+valueLocale+"</"+nameNode+">");
        addLineSeparator(sb);
    }

    /**
     * Appends the platform line separator, so each element written through setElement ends its own
     * line.
     */
    public static void addLineSeparator(StringBuilder sb){
        sb.append(System.getProperty("line.separator"));
    }

}
