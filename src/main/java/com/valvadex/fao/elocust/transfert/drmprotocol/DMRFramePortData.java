/*
 * Port-data frame. One constructor builds a request for a registered port's value, sending module,
 * port and length as a three-byte payload, and the other wraps a parsed report together with its
 * raw bytes.
 */
package com.valvadex.fao.elocust.transfert.drmprotocol;

public class DMRFramePortData extends DMRFrame
{
    //region Variables
    public PortData Port;
    public byte[] Donnees;
    //endregion

    public DMRFramePortData(PortData port)
    {
        Classe = (byte) 0xc6;
        Type = (byte) 0x82;
        //param1 = module, param2= port, param3=length
        Payload = new byte[3];
        Payload[0] = port.Module;
        Payload[1] = port.Port;
        Payload[2] = port.Length;
        TypeOfTrame = TypeTrame.REQUETE;
        Port = port;
    }

    public DMRFramePortData(byte module, byte port, byte[] datas)
    {
        this.TypeOfTrame = TypeTrame.REPORT;
        // An unregistered module/port pair leaves Port null.
        Port = PortData.getData(module, port);
        this.Donnees = datas;
    }
}
