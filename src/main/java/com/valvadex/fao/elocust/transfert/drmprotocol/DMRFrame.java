/*
 * Base for every frame, holding the class and type bytes, the payload and the direction.
 * getTypeOfTrame encodes REQUETE as 0 and REPORT as 1.
 */
package com.valvadex.fao.elocust.transfert.drmprotocol;

public class DMRFrame
{
    //region Variables
    public byte Classe;
    public byte Type;
    public byte[] Payload;
    public TypeTrame TypeOfTrame;
    //endregion

    public enum TypeTrame
    {
        REQUETE,
        REPORT
    };

    //region Getters
    public int getTypeOfTrame()
    {
        int returnValue = 0;
        if (TypeOfTrame == TypeTrame.REPORT)
            returnValue = 1;

        return returnValue;
    }
    //endregion
}
