/*
 * Turns a Report into a fixed-order bit string, then into bytes for transmission. convertToString
 * stores the report and a new StringBuilder in static fields, then runs the section writers in a
 * set order: report header, ecology, locust, control and safety. Each writer appends fixed-width
 * fields through shared helpers, and most end with zero padding. Selection fields hold a coded
 * position plus one, so 0 means nothing chosen. Numbers go out as big-endian bytes cut to a width
 * mask, and convertToByte packs the finished string eight bits per byte.
 */
package com.valvadex.fao.elocust.transfert;

import android.util.Pair;

import com.valvadex.fao.elocust.business.DataManager;
import com.valvadex.fao.elocust.business.Report;
import com.valvadex.fao.elocust.business.Structure;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ConvertReportToByte {

    /**
     * The report being converted. convertToString sets it, and every section writer reads it.
     */
    static Report report;
    /**
     * Holds the bits under construction, one '0' or '1' char per bit. It is replaced on each
     * convertToString call, so two conversions must not overlap.
     */
    static StringBuilder sb;

    /**
     * Packs the bit string of the report into bytes, most significant bit first.
     */
    public static List<Byte> convertToByte(Report report) {
        String reportInString = convertToString(report);
        int size = reportInString.length() / 8;
        // A trailing partial byte rounds the count up and its missing low bits stay 0. For
        // example, the 10-bit string 1010000011 gives 160 and then 192.
        if (reportInString.length() % 8 != 0) {
            size++;
        }
        List<Byte> returnValue = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Integer value = 0;
            for (int j = 0; j < 8; j++) {
                if(i * 8 + j < reportInString.length()){
                    if (reportInString.charAt(i * 8 + j) == '1') {
                        value += (int) Math.pow(2, (7 - j));
                    }
                }
            }
            // byteValue keeps the low 8 bits, so 192 is stored as the byte -64 with the same bit
            // pattern.
            returnValue.add(value.byteValue());
        }
        return returnValue;
    }

    /**
     * The call order below is the output layout, so moving a call or changing a field width shifts
     * every later field.
     */
    public static String convertToString(Report report){
        ConvertReportToByte.report = report;
        sb = new StringBuilder();
        setReport();
        setEcology();
        setLocust();
        setControl();
        setSafety();
        return sb.toString();
    }

    private static void setSafety() {
        setCollection(report.getSafetyProtective(), DataManager.getListProtectiveClothes(), 8);
        setCollection(report.getSafetyIntoxicity(), DataManager.getListBoolean());
        setCollection(report.getSafetyCholinesterase(), DataManager.getListBoolean());
        setCollection(report.getSafetyCropDamage(), DataManager.getListPercentage());
        setCollection(report.getSafetyPasture(), DataManager.getListPercentage());
        addPadding(2);
    }

    private static void setControl() {
        setCollection(report.getControlApplicationType(), DataManager.getListApplication_type());
        convertByteToBooleanString(report.getControlTreated(), 0xffff);
        convertByteToBooleanString(report.getControlProtected(), 0xffff);
        setCollection(report.getControlPesticideName(), DataManager.getListPesticideName());
        setCollection(report.getControlFormulation(), DataManager.getListFormulation());
        convertByteToBooleanString(report.getControlConcentration());
        setCollection(report.getControlConcentrationType(), DataManager.getListConcentration());
        Integer value = null;
        if( report.getControlApplicationRateValue() != null){
            // The rate is scaled by ten and truncated, so 2.57 becomes 25. It is then written in 8
            // bits, so only the low byte of the product is kept.
            value = (int)(report.getControlApplicationRateValue()*10);
        }
        convertByteToBooleanString(value);
        setCollection(report.getControlApplicationRate(), DataManager.getListApplicationRate());
        convertByteToBooleanString(report.getControlQuantity());
        setCollection(report.getControlQuantityUsedUnit(), DataManager.getListVolumeUnit());
        setCollection(report.getControlMethod(), DataManager.getListControlMethod(), 8);
        // The duration is written as total minutes on 16 bits, hours * 60 plus minutes, and a
        // missing part counts as 0. For example, 1 h 30 min gives 90.
        value = 0;
        if( report.getControlTreatmentMinute() != null){
            value = report.getControlTreatmentMinute();
        }
        if( report.getControlTreatmentHour() != null){
            value += report.getControlTreatmentHour() * 60;
        }
        convertByteToBooleanString(value, 0xFFFF);
        setCollection(report.getControlMortalityRate(), DataManager.getListPercentage());
        convertByteToBooleanString(report.getControlTimeAfter());
        setCollection(report.getControlPhytotoxicity(), DataManager.getListPrecence());
        setCollection(report.getControlZootoxicity(), DataManager.getListPrecence());
        addPadding(33);
    }

    private static void setLocust() {
        setLocustHopper();
        setLocustBand();
        setLocustAdults();
        setLocustSwarms();
    }

    private static void setLocustSwarms() {
        setCollection(report.getLocustSwarmsStage(), DataManager.getListGlobalStage(), 4);
        setCollection(report.getLocustSwarmsDominant(), DataManager.getListGlobalStage());
        setCollection(report.getLocustSwarmsColour(), DataManager.getListSwarmsColour(), 4);
        setCollection(report.getLocustSwarmsBreeding(), DataManager.getListBreeding(), 4);
        setCollection(report.getLocustSwarmActivity(), DataManager.getListSwarmsActivity(), 8);
        convertByteToBooleanString(report.getLocustSwarmDensityMinimum(), 0xFFFF);
        convertByteToBooleanString(report.getLocustSwarmDensityMaximum(), 0xFFFF);
        setCollection(report.getLocustSwarmDensity(), DataManager.getListDensity());
        convertByteToBooleanString(report.getLocustSwarmSize());
        setCollection(report.getLocustSwarmSizeUnit(), DataManager.getListArea());
        convertByteToBooleanString(report.getLocustSwarmNumber());
        setCollection(report.getLocustSwarmFlyingFrom(), DataManager.getListBearing());
        setCollection(report.getLocustSwarmFlyingTo(), DataManager.getListBearing());
        setCollection(report.getLocustSwarmHeight(), DataManager.getListHeight());
        // Uses the same total-minute encoding as the treatment duration in setControl.
        Integer value = 0;
        if( report.getLocustSwarmDurationMinute() != null){
            value = report.getLocustSwarmDurationMinute();
        }
        if( report.getLocustSwarmDurationHour() != null){
            value += report.getLocustSwarmDurationHour() * 60;
        }
        convertByteToBooleanString(value, 0xFFFF);
        setCollection(report.getLocustSwarmCohesion(), DataManager.getListStrong());
        setCollection(report.getLocustSwarmShape(), DataManager.getListShape());
        addPadding(28);
    }

    private static void setLocustAdults() {
        setCollection(report.getLocustAdultsStage(), DataManager.getListGlobalStage(), 4);
        setCollection(report.getLocustAdultsDominant(), DataManager.getListGlobalStage());
        setCollection(report.getLocustAdultsColour(), DataManager.getListAdultsColour(), 8);
        setCollection(report.getLocustAdultsAppearance(), DataManager.getListAppearance(), 8);
        setCollection(report.getLocustAdultsBehaviour(), DataManager.getListBehaviour(), 4);
        setCollection(report.getLocustAdultsBreeding(), DataManager.getListBreeding(), 4);
        setCollection(report.getLocustAdultsDensity(), DataManager.getListDensity());
        convertByteToBooleanString(report.getLocustAdultsNumber(), 0xFFFF);
        convertByteToBooleanString(report.getLocustAdultsLength(), 0xFFFF);
        convertByteToBooleanString(report.getLocustAdultsWidth());
        addPadding(44);
    }

    private static void setLocustBand() {
        // Sorts the report's own stage list in place into the precise-stage structure's order, so
        // the report object is changed before its first 12 stages are written.
        Collections.sort(report.getLocustBandsStage(), new ToSortListInputByOrderValue(DataManager.getListPreciseStage()));
        setCollection(report.getLocustBandsStage(), DataManager.getListPreciseStage(), 12);
        setCollection(report.getLocustBandsDominant(), DataManager.getListPreciseStage());
        setCollection(report.getLocustBandsDensity(), DataManager.getListDensity());
        convertByteToBooleanString(report.getLocustBandsDensityMinimum(), 0xFFFF);
        convertByteToBooleanString(report.getLocustBandsDensityMaximum(), 0xFFFF);
        convertByteToBooleanString(report.getLocustBandsDensityAverage(), 0xFFFF);
        setCollection(report.getLocustBandsSize(), DataManager.getListSize());
        // The 0xFFFFFF mask writes the three low bytes, so sizes up to 16777215 are kept whole.
        convertByteToBooleanString(report.getLocustBandsSizeMinimum(), 0xFFFFFF);
        convertByteToBooleanString(report.getLocustBandsSizeMaximum(), 0xFFFFFF);
        convertByteToBooleanString(report.getLocustBandsSizeAverage(), 0xFFFFFF);
        convertByteToBooleanString(report.getLocustBandsNumber());
        convertByteToBooleanString(report.getLocustBandsAverage());
        setCollection(report.getLocustBandsColours(), DataManager.getListBandColour(), 4);
        setCollection(report.getLocustBandsActivity(), DataManager.getListActivity(), 8);
        addPadding(16);
    }

    private static void setLocustHopper() {
        // Reorders the list in place, as in setLocustBand, before the 12 stage slots are written.
        Collections.sort(report.getLocustHoppersStage(), new ToSortListInputByOrderValue(DataManager.getListPreciseStage()));
        setCollection(report.getLocustHoppersStage(), DataManager.getListPreciseStage(), 12);
        setCollection(report.getLocustHoppersDominant(), DataManager.getListPreciseStage());
        setCollection(report.getLocustHoppersAppearance(), DataManager.getListAppearance(), 8);
        setCollection(report.getLocustHoppersBehaviour(), DataManager.getListBehaviour(), 4);
        setCollection(report.getLocustHoppersColor(), DataManager.getListHoppersColour(), 8);
        setCollection(report.getLocustHoppersDensity(), DataManager.getListDensity());
        setCollection(report.getLocustHoppersDensityMinimumArea(), DataManager.getListDensityUnit());
        setCollection(report.getLocustHoppersDensityMaximumArea(), DataManager.getListDensityUnit());
        convertByteToBooleanString(report.getLocustHoppersDensityMinimum(), 0xFFFF);
        convertByteToBooleanString(report.getLocustHoppersDensityMaximum(), 0xFFFF);
        convertByteToBooleanString(report.getLocustHoppersDensityDistance());
        convertByteToBooleanString(report.getLocustHoppersDensityNumber(), 0xFFFF);
        setCollection(report.getLocustHoppersActivity(), DataManager.getListActivity(), 8);
        addPadding(46);
    }

    private static void setEcology() {
        setEcologyHabitat();
        setEcologyVegetation();
        setEcologyWeather();
    }

    private static void setEcologyWeather() {
        // Last rain is written as the low 4 bytes of its Unix time in seconds. With no date, 32
        // zero bits keep the same width.
        if( report.getEcologyVegetationLastRain() != null){
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.putLong(report.getEcologyVegetationLastRain().getTime() / 1000);
            for (int i = 4; i < 8; ++i){
                sb.append(convertByteToBooleanString(buffer.get(i)));
            }
        }else{
            for (int i = 0; i < 4; ++i) {
                sb.append(convertByteToBooleanString((byte) 0));
            }
        }
        setCollection(report.getLastRainAmount(), DataManager.getListRainAmount());
        convertByteToBooleanString(report.getLastRainMm());
        // The 0xFF mask keeps one byte, and a negative temperature keeps its two's complement, so
        // -5 is written as 11111011.
        convertByteToBooleanString(report.getWeatherTemperature(), 0xFF);
        setCollection(report.getWindComingFrom(), DataManager.getListBearing());
        convertByteToBooleanString(report.getWeatherWindSpeed());
        addPadding(120);
    }

    private static void setEcologyVegetation() {
        setCollection(report.getEcologyVegetation(), DataManager.getListVegetationState());
        setCollection(report.getEcologyDensity(), DataManager.getListDensity());
        // Three species slots are always written. A missing entry passes null, which encodes as 0,
        // and the 0xFF maximum fixes each slot at 8 bits holding the value plus one. The species
        // list itself must not be null.
        for(int i=0 ; i<3 ; i++){
            Integer value = null;
            if( report.getEcologyVegetationAnnualVegetation().size() > i){
                value = report.getEcologyVegetationAnnualVegetation().get(i);
            }
            setCollection(value, DataManager.getListVegetationSpecies(), 0xFF);
        }
        setCollection(report.getAnnualVegetationState(), DataManager.getListVegetationState());
        setCollection(report.getCoverAnnualVegetation(), DataManager.getListPercentage());
        setCollection(report.getDryingAnnualVegetation(), DataManager.getListPercentage());
        // One zero bit between the drying and development fields is part of the fixed layout.
        addPadding(1);
        setCollection(report.getAnnualVegetationDeveloppement(), DataManager.getListValue());
        for(int i=0 ; i<3 ; i++){
            Integer value = null;
            if( report.getEcologyVegetationPerennialVegetation().size() > i){
                value = report.getEcologyVegetationPerennialVegetation().get(i);
            }
            setCollection(value, DataManager.getListPerennialVegetationSpecies(), 0xFF);
        }
        setCollection(report.getAnnualPerennialState(), DataManager.getListVegetationState());
        setCollection(report.getCoverPerennialVegetation(), DataManager.getListPercentage());
        setCollection(report.getDryingPerennialVegetation(), DataManager.getListPercentage());
        setCollection(report.getGreeningPerennialVegetation(), DataManager.getListPercentage());
    }

    private static void setEcologyHabitat() {
        setCollection(report.getTopographyType(), DataManager.getListTopography(), 2);
        setCollection(report.getSoilType(), DataManager.getListSoilType(), 8);
        setCollection(report.getSoilMoisture(), DataManager.getListMoisture());
        convertByteToBooleanString(report.getWetSoilDepthFrom());
        convertByteToBooleanString(report.getWetSoilDepthTo());
    }

    private static void setReport() {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // A clone is edited so that zeroing the seconds leaves the report's own date unchanged.
        // The division by 1000 then drops the milliseconds. The report date must not be null.
        Date dateSend = (Date)report.getReportDate().clone();
        dateSend.setSeconds(0);
        buffer.putLong(dateSend.getTime() / 1000);
        // Only bytes 4 to 7 of the 8-byte long are kept, which are the low 32 bits of the seconds
        // count, most significant first.
        for (int i = 4; i < 8; ++i){
            sb.append(convertByteToBooleanString(buffer.get(i)));
        }
        convertByteToBooleanString(report.getIdReport(), 0xFFFF);
        // Author and zone name each take 25 bytes (200 bits) when their encoded text fits in 25
        // bytes.
        setString(report.getAuthor(), 25);
        setGpsValue(report.getReportGpsLatitude());
        setGpsValue(report.getReportGpsLongitude());
        setString(report.getReportZoneName(), 25);
        setCollection(report.getReportSurveyed(), DataManager.getListAreaSize());
        setCollection(report.getReportLocustPresence(), DataManager.getListPrecence());
        setCollection(report.getReportAreaTreated(), DataManager.getListAreaSize());
        setGpsValue(report.getReportGpsLatitudeZone1());
        setGpsValue(report.getReportGpsLongitudeZone1());
        setGpsValue(report.getReportGpsLatitudeZone2());
        setGpsValue(report.getReportGpsLongitudeZone2());
        setGpsValue(report.getReportGpsLatitudeZone3());
        setGpsValue(report.getReportGpsLongitudeZone3());
        setGpsValue(report.getReportGpsLatitudeZone4());
        setGpsValue(report.getReportGpsLongitudeZone4());
        addPadding(20);
    }

    /**
     * Writes exactly number slots. Slots past the list's end are written as the lookup of value
     * code 0, which yields 0 unless the structure holds an element with code 0. The list must not
     * be null.
     */
    private static void setCollection(List<Integer> list, Structure listStructure, int number) {
        for(int i=0 ; i<number ; i++){
            if( list.size() > i ){
                setCollection(list.get(i), listStructure);
            }else{
                setCollection(0, listStructure);
            }
        }
    }


    /**
     * Only the first entry is written. A null or empty list gives a zero field as wide as the
     * binary form of the element count.
     */
    private static void setCollection(List<Integer> list, Structure listStructure) {
        if(list != null && list.size() > 0) {
            setCollection(list.get(0), listStructure);
        }else{
            sb.append(convertIntByteBoolean((byte) 0, listStructure.getListElement().size()));
        }
    }

    /**
     * Writes the matched element's transmission value plus one, or 0 when no code equals item, a
     * null item included. The width is the bit length of the element count. With 5 elements the
     * width is 3, and transmission value 2 is written as 011.
     */
    private static void setCollection(Integer item, Structure listStructure) {
        byte valueSelected = 0;
        for (Structure.Element element:listStructure.getListElement()) {
            if(element.getValueCode().equals(item)) {
                valueSelected = (byte) (element.getValueForTransmission() + 1);
                break;
            }
        }

        sb.append(convertIntByteBoolean(valueSelected, listStructure.getListElement().size()));
    }

    /**
     * The width comes from the list size. With 4 entries (binary 100) the field is 3 bits, and
     * item 2 is written as 011.
     */
    private static void setCollection(Integer item, List<Pair<Integer, String>> listAreaSize) {
        setCollection(item, listAreaSize, listAreaSize.size());
    }

    /**
     * item + 1 is narrowed to a byte, so only its low 8 bits are stored. The bit width follows
     * maxValue, not the list size.
     */
    private static void setCollection(Integer item, List<Pair<Integer, String>> listAreaSize, int maxValue) {
        byte valueSelected = 0;

        if(item != null) {
            valueSelected = (byte) (item + 1);
        }

        sb.append(convertIntByteBoolean(valueSelected, maxValue));
    }

    /**
     * Writes a coordinate in thousandths of a minute on 24 bits.
     */
    private static void setGpsValue(Double value){
        // Multiplying seconds by 1000 before dividing by 60 gives thousandths of a minute without
        // a fraction. For example, 8.25 degrees is 29700 s, and 29700000 / 60 = 495000.
        int seconde = getSeconde(value)*1000;
        int miliminute = seconde/60;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt(miliminute);
        // Bytes 1 to 3 of the big-endian int hold the low 24 bits. A negative value keeps its
        // two's complement bits there.
        for (int i = 1; i < 4; ++i){
            sb.append(convertByteToBooleanString(buffer.get(i)));
        }
    }

    /**
     * Converts degrees to whole seconds, dropping any fraction of a second. Each part is cut
     * toward zero, so a negative value keeps its sign throughout: -8.25 gives -29700. null gives 0.
     */
    private static int getSeconde(Double value){
        int returnValue = 0;
        if(value != null) {
            // The cast binds to the double before the multiply, so whole degrees are cut toward
            // zero first. For example, 10.515625 gives 10 * 3600 = 36000.
            returnValue = (int) value.doubleValue() * 3600;
            // For 10.515625 the fraction 0.515625 becomes 30.9375 minutes, which is cut to 30 and
            // adds 1800 s.
            int minute = (int) ((value % 1.0) * 60); // Minutes
            returnValue += minute * 60; // secondes
            // The leftover 0.9375 minute is 56.25 s, which is cut to 56, so 10.515625 gives 37856
            // in total.
            returnValue += (int) ((((value % 1.0) * 60) - minute) * 60);
        }
        return returnValue;
    }

    private static void setString(String value, int size) {
        // getBytes uses the platform default charset, so one character may take several bytes.
        // value must not be null.
        byte[] theByteArray = value.getBytes();
        for(byte item : theByteArray) {
            sb.append(convertByteToBooleanString(item));
        }
        // Spaces fill up to size bytes. Longer text is not cut, so it writes more than size bytes
        // and moves every later field.
        for(int i = theByteArray.length ; i<size ; i++) {
            sb.append(convertByteToBooleanString(" ".getBytes()[0]));
        }

    }

    /**
     * For each non-zero big-endian byte of maxValue, writes the same byte of value padded to that
     * mask byte's bit length. Under 0xFFFF, 300 becomes 00000001 00101100. Bytes under a zero mask
     * byte are dropped, so 70000 under 0xFFFF is written as 0x1170. A null value writes zeros.
     */
    private static void convertByteToBooleanString(Integer value, Integer maxValue) {
        Integer localValue = 0;
        if(value != null){
            localValue = value;
        }
        ByteBuffer bufferValue = ByteBuffer.allocate(4);
        bufferValue.putInt(localValue);
        ByteBuffer bufferMaxValue = ByteBuffer.allocate(4);
        bufferMaxValue.putInt(maxValue);
        for(int i=0 ; i<4 ; i++){
            if(bufferMaxValue.get(i) != 0) {
                Integer valueMaxElement = (int) bufferMaxValue.get(i);
                if (valueMaxElement < 0) {
                    // get returns a signed byte, so 0xFF reads as -1 and is shifted back to 255 to
                    // give an 8-bit width.
                    valueMaxElement += 256;
                }
                sb.append(convertIntByteBoolean(bufferValue.get(i), valueMaxElement));
            }
        }
    }

    /**
     * Appends a value between 0 and 255 as 8 bits, 0 when the value is null.
     */
    private static void convertByteToBooleanString(Integer value){
        if(value != null) {
            // byteValue keeps only the low 8 bits, so 300 is written as 44 and -1 as 255.
            sb.append(convertByteToBooleanString(value.byteValue()));
        }else{
            sb.append(convertByteToBooleanString((byte)0));
        }
    }


    /**
     * Converts a byte, read as an integer between 0 and 255, to a string of 8 bits.
     */
    private static String convertByteToBooleanString(byte value) {
        return convertIntByteBoolean(value, 0xFF);
    }


    /**
     * Reads value as unsigned and left-pads its binary digits to the bit length of maxValue. It
     * never shortens the result: -64 with 0xFF gives 11000000, while 5 with maxValue 3 still gives
     * three bits, 101.
     */
    private static String convertIntByteBoolean(byte value, int maxValue) {
        int intValue;
        if (value >= 0) {
            intValue = value;
        }else{
            intValue = 256 + value;
        }
        String returnValue = Integer.toBinaryString(intValue);
        String maxValueString = Integer.toBinaryString(maxValue);
        while (returnValue.length() < maxValueString.length() ) {
            returnValue = "0" + returnValue;
        }
        return returnValue;
    }

    /**
     * Appends size zero bits as reserved space after a section. Changing a count moves every later
     * field.
     */
    private static void addPadding(Integer size){
        for(int i=0 ; i<size ; i++){
            sb.append("0");
        }
    }
}
