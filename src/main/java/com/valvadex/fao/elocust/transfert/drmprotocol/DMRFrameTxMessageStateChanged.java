/*
 * Report of a state change for a queued outgoing message, parsed from class 0xd3 with type 0x33.
 * It carries the two-byte serial number and the raw previous and current state bytes, which
 * getState maps to State values.
 */
package com.valvadex.fao.elocust.transfert.drmprotocol;

public class DMRFrameTxMessageStateChanged extends DMRFrame
{
    //region Variables
    public byte CurrentState;
    public byte PreviousState;
    public byte[] SerialNumber;
    //endregion

    public DMRFrameTxMessageStateChanged(byte[] serialNumber, byte previousState, byte currentState)
    {
        // Class, Type and Payload are not set here, so they keep their default zero and null
        // values.
        TypeOfTrame = TypeTrame.REPORT;

        SerialNumber = serialNumber;
        this.PreviousState = previousState;
        this.CurrentState = currentState;
    }

    public enum State
    {
        None,
        Waiting,
        InProgress,
        Expired,
        Error,
        Done,
        Removed,
        Unknown
    };

    //region Getters
    public State getState(byte state)
    {
        // Values 0 to 6 map to the states in declaration order, and anything else, including
        // negative bytes, yields Unknown.
        State returnValue = State.Unknown;

        switch (state)
        {
            case 0:
                returnValue = State.None;
                break;
            case 1:
                returnValue = State.Waiting;
                break;
            case 2:
                returnValue = State.InProgress;
                break;
            case 3:
                returnValue = State.Expired;
                break;
            case 4:
                returnValue = State.Error;
                break;
            case 5:
                returnValue = State.Done;
                break;
            case 6:
                returnValue = State.Removed;
                break;
        }
        return returnValue;
    }
    //endregion
}
