/*
 * Report frame for an error answer, which the converter builds from class 0xd1 and which keeps the
 * error code in ErrorType. Two private lookups turn a code into either a display label or an Error
 * value, using the same code set.
 */
package com.valvadex.fao.elocust.transfert.drmprotocol;

public class DMRFrameError extends DMRFrame
{
    //region Variables
    public byte ErrorType;
    //endregion
    public DMRFrameError(byte errorType, byte[] description)
    {
        ErrorType = errorType;
    }

    //region Error
    public enum Error
    {
        DataLinkError,
        InvalidMessageClass,
        InvalidMessageType,
        InvalidSize,
        InvalidParameter,
        NotReady,
        Reserved
    };

    /**
     * Codes 1 to 5 and 9 have fixed labels. Any other code, including 6 to 8, reads as "Reserved"
     * followed by its signed decimal value, so 0xF0 gives "Reserved -16".
     */
    private String getStringError(byte error)
    {
        String s = "";
        switch (error)
        {
            case 1:
                s = "Data Link Error";
                break;
            case 2:
                s = "Invalid Message Class";
                break;
            case 3:
                s = "Invalid Message Type";
                break;
            case 4:
                s = "Invalid Size";
                break;
            case 5:
                s = "Invalid Parameter";
                break;
            case 9:
                s ="Not Ready";
                break;
            default:
                s = "Reserved " + Integer.toString(error);
        }

        return s;
    }
    //endregion

    //region Getters
    private Error getError(byte error)
    {
        // Starting at Reserved means codes without a case, such as 0, 6 to 8 or any negative byte,
        // fall through to it.
        Error e = Error.Reserved;
        switch (error)
        {
            case 1:
                e = Error.DataLinkError;
                break;
            case 2:
                e = Error.InvalidMessageClass;
                break;
            case 3:
                e = Error.InvalidMessageType;
                break;
            case 4:
                e = Error.InvalidSize;
                break;
            case 5:
                e = Error.InvalidParameter;
                break;
            case 9:
                e = Error.NotReady;
                break;
        }
        return e;
    }
    //endregion
}
