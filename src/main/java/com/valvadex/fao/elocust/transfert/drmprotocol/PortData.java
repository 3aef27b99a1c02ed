/*
 * Static table of known device ports, where each entry records a module, a port number, a data
 * length and a display name. Lookups go either by module/port pair, as the parser does for
 * port-data reports, or by enum value. Init fills the table lazily on the first lookup with three
 * entries: GPS fix status, Tx queue size and satellite signal quality. An enum value without an
 * entry, or an unknown pair, returns null.
 */
package com.valvadex.fao.elocust.transfert.drmprotocol;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class PortData
{
    //region Variables
    public PortDataEnum Type;
    public byte Module;
    public byte Port;
    //Longueur des données
    public byte Length;
    public String Nom;
    //endregion

    public enum PortDataEnum
    {
        Indefini,
        GPS_Fix_Status,
        Latitude,
        Longitude,
        RxQueue,
        TxQueue,
        Terminal_Hardware_Version,
        Terminal_Firmware_Version,
        Sat_Signal_Quality,
        PowerVoltage,
        Modem_Receiver_status
    };
    /**
     * Holds enum/descriptor pairs. It starts null and Init fills it on first use.
     */
    public static List <Pair<PortDataEnum, PortData>> PortDatasList;

    private static void Init()
    {
        // The null check means filling happens once, and later lookups reuse the same list.
        if (PortDatasList == null)
        {
            PortDatasList = new ArrayList<Pair<PortDataEnum, PortData>>();
            addGpsFixStatus();
            addTxQueue();
            addSatSignalQuality();
        }
    }

    //region Ajout des PortDatas
    private static void addGpsFixStatus()
    {
        PortDatasList = new ArrayList<Pair<PortDataEnum, PortData>>();
        PortData pd = new PortData();
        pd.Type = PortDataEnum.GPS_Fix_Status;
        pd.Module = (byte) 5;
        pd.Port = (byte) 30;
        pd.Length = (byte) 16;
        pd.Nom = "GPS Fix Status";

        PortDatasList.add(new Pair<PortDataEnum, PortData>(PortDataEnum.GPS_Fix_Status, pd));
    }

    private static void addTxQueue()
    {
        PortData pd = new PortData();
        pd.Type = PortDataEnum.TxQueue;
        pd.Module = (byte) 4;
        pd.Port = (byte) 15;
        pd.Length = (byte) 8;
        pd.Nom = "Number of messages in modem Tx queue";
        PortDatasList.add(new Pair<PortDataEnum, PortData>(PortDataEnum.TxQueue, pd));
    }

    private static void addSatSignalQuality()
    {
        PortData pd = new PortData();
        pd.Type = PortDataEnum.Sat_Signal_Quality;
        pd.Module = (byte) 4;
        pd.Port = (byte) 33;
        pd.Length = (byte) 8;
        pd.Nom = "Satellite signal quality";
        PortDatasList.add(new Pair<PortDataEnum, PortData>(PortDataEnum.Sat_Signal_Quality, pd));
    }
    //endregion

    //region Get PortDatas
    public static PortData getData(byte module, byte port)
    {
        Init();
        PortData returnValue = null;
        for (Pair<PortDataEnum, PortData> item : PortDatasList)
        {
            // Module and port are compared as signed bytes, and the first match wins, so module 4
            // with port 15 returns the TxQueue entry.
            if (item.second.Module == module && item.second.Port == port)
            {
                returnValue = item.second;
                break;
            }
        }
        return returnValue;
    }

    public static PortData getData(PortDataEnum typeTrame)
    {
        Init();
        PortData returnValue = null;
        // With no break here, the last matching entry wins, although with the current three
        // entries each enum value matches at most once.
        for (Pair<PortDataEnum, PortData> item : PortDatasList)
            if (item.first.equals(typeTrame))
                returnValue = item.second;
        return returnValue;
    }
    //endregion
}
