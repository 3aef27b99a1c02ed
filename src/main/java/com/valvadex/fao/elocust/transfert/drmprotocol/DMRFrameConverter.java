/*
 * Encodes frames into the device's serial byte format and decodes received bytes back into typed
 * frames. Write emits 0x01, 0x03, a two-byte length, class, type and a zero count byte, then the
 * escaped payload, a checksum and the 0x04 terminator. In the length, payload and checksum, the
 * bytes 0x01, 0x04, 0x10, 0x11 and 0x13 are sent as 0x10 followed by a code, and the reading side
 * reverses this. actionInFrame unescapes a received frame, strips its header and checksum, and
 * chooses a frame subclass from the class and type bytes.
 */
package com.valvadex.fao.elocust.transfert.drmprotocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DMRFrameConverter
{
    //region Ecriture
    public static byte[] Write(DMRFrame frame)
    {
        List<Byte> msg = new ArrayList<Byte>();

        msg.add((byte) 0x01);

        msg.add((byte) 0x03);

        // putInt writes big-endian, so indexes 2 and 3 hold the low 16 bits of the value.
        ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE * 2);
        //Ajout de la longueur
        buffer.putInt(frame.Payload.length + 3);

        // The length counts the unescaped payload plus the class, type and count bytes, so a
        // three-byte payload gives 6, written as 0x00 0x06.
        byte[] l = convertByteToEscapedSequence(buffer.get(2));
        for (int j = 0; j < l.length; j++)
            msg.add(l[j]);

        l = convertByteToEscapedSequence(buffer.get(3));
        for (int j = 0; j < l.length; j++)
            msg.add(l[j]);

        //Ajout de la classe et du type
        msg.add(frame.Classe);
        msg.add(frame.Type);
        //Ajout de du nombre de TU
        msg.add((byte) 0);

        //Ajout des octets dans le message
        for (int i = 0; i < frame.Payload.length; i++)
        {
            l = convertByteToEscapedSequence(frame.Payload[i]);
            for (int j = 0; j < l.length; j++)
                msg.add(l[j]);
        }
        // The checksum covers everything added so far and is written before the terminator. For
        // example, 01 03 00 06 C6 82 00 05 1E 10 30 sums to 388 after unescaping, giving 65535 -
        // 388 = 0xFE7B, which is appended as FE 7B.
        getCheckSum(msg);
        msg.add((byte) 0x04);

        return convert(msg);
    }

    public static byte[] convert(List<Byte> list)
    {
        byte[] returnValue = new byte[list.size()];
        for (int i = 0; i < list.size(); i++)
            returnValue[i] = list.get(i).byteValue();
        return returnValue;
    }

    /**
     * Unlisted bytes pass through as a one-byte array, while each listed byte becomes a two-byte
     * pair, for example 0x11 becomes 0x10 0x31.
     */
    private static byte[] convertByteToEscapedSequence(byte b)
    {
        byte[] bs;
        switch (b)
        {
            case 1:
                {
                    bs = new byte[]{0x10, 0x21};
                    break;
                }
            case 4:
                {
                    bs = new byte[]{0x10, 0x24};
                    break;
                }
            case 0x10:
                {
                    bs = new byte[]{0x10, 0x30};
                    break;
                }
            case 0x11:
                {
                    bs = new byte[]{0x10, 0x31};
                    break;
                }
            case 0x13:
                {
                    bs = new byte[]{0x10, 0x33};
                    break;
                }
            default:
                {
                    bs = new byte[]{b};
                    break;
                }
        }
        return bs;
    }
    //endregion

    //region Lecture
    private static byte[] convertEscapeSequenceToCharacter(byte b1, byte b2)
    {
        if (b1 == 0x10)
        {
            switch (b2)
            {
                case 0x21:
                    return new byte[]{0x01};
                case 0x24:
                    return new byte[]{0x04};
                case 0x30:
                    return new byte[]{0x10};
                case 0x31:
                    return new byte[]{0x11};
                case 0x33:
                    return new byte[]{0x13};
            }
        }
        // A pair that is not a known escape comes back unchanged as two bytes, so the caller keeps
        // both.
        return new byte[] {b1, b2};
    }
    //endregion

    //region CheckSum
    private static void getCheckSum(List<Byte> msg)
    {
        //Calcul de la somme de contrôle
        Integer cks = 65535;
        // The loop starts at 1 to leave out the 0x01 start byte, and each escaped pair counts
        // once, as its original value.
        for (int i = 1; i < msg.size(); i++)
        {
            // The bound check keeps a trailing 0x10 from reading past the end of the list.
            if (i < msg.size() - 1 && isEscapeSequence(msg.get(i), msg.get(i + 1)))
            {
                byte[] carac = convertEscapeSequenceToCharacter(msg.get(i), msg.get(i + 1));
                cks -= getRealValue(carac[0]);
                i++;
            }
            else
                cks -= getRealValue(msg.get(i));
        }

        //Ecriture de la somme de contrôle
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putInt(cks);

        // Bytes 2 and 3 are the low 16 bits of the checksum, and they are escaped like the
        // payload.
        for (int i = 2; i < 4; i++)
        {
            byte[] lb = convertByteToEscapedSequence(buffer.get(i));
            for (byte b : lb)
                msg.add(b);
        }
    }

    private static Integer getRealValue(byte value)
    {
        Integer returnValue = 0;
        // Turns a signed byte into the range 0 to 255, so (byte) 0xC6, which is -58, becomes 198.
        if (value >= 0)
            returnValue = (int)value;
        else
            returnValue = value + 256;
        return returnValue;
    }

    private static boolean isEscapeSequence(byte b1, byte b2)
    {
        return (b1 == 0x10 && (b2 == 0x21 || b2 == 0x24 || b2 == 0x30 || b2 == 0x31 || b2 == 0x33));
    }
    //endregion

    //region Fonctionnalités
    public static DMRFrame actionInFrame(List<Byte> trame)
    {
        DMRFrame frame = null;
        List<Byte> t = new ArrayList<Byte>();

        //Récupération des octets utiles
        // The whole frame between 0x01 and 0x04 is unescaped first, since the length and checksum
        // bytes can be escaped too.
        for (int i = 1; i < trame.size() - 1; i++)
        {
            // Every 0x10 also consumes the following byte, and if the pair is not a known escape
            // both bytes are kept.
            if (trame.get(i) == 0x10)
            {
                byte[] tab = convertEscapeSequenceToCharacter(trame.get(i), trame.get(i + 1));
                for (byte b : tab)
                    t.add(b);
                i++;
            }
            else
                t.add(trame.get(i));
        }
        // Drops the 0x03 and the two length bytes ahead, and the two checksum bytes behind.
        t = t.subList(3, t.size() - 2);

        // Index 2 is the count byte, so parameters start at index 3. A frame with fewer than five
        // unescaped bytes makes subList throw.
        byte classe = t.get(0);
        byte type = t.get(1);

        // For port data, the module and port are at indexes 3 and 4 and the values run from index
        // 6 to the end.
        if (classe == (byte) 0xd6)
        {
            byte[] donnees = new byte[t.size() - 6];
            for (int i = 6; i < t.size(); i++)
                donnees[i - 6] = t.get(i);
            frame = new DMRFramePortData(t.get(3), t.get(4), donnees);
        }
        else if (classe == (byte) 0xd5 && type == (byte)2)
        {
            byte[] serialNumber = new byte[2];
            serialNumber[0] = t.get(3);
            serialNumber[1] = t.get(4);
            frame = new DMRFrameAddTx(serialNumber);
        }
        else if (classe == (byte) 0xd3 && type == (byte)0x33)
        {
            byte[] serialNumber = new byte[2];
            serialNumber[0] = t.get(3);
            serialNumber[1] = t.get(4);
            byte previousState = t.get(5);
            byte currentState = t.get(6);
            frame = new DMRFrameTxMessageStateChanged(serialNumber, previousState, currentState);
        }
        else if (classe == (byte) 0xd1)
        {
            byte[] donnees = new byte[t.size() - 3];
            for (int i = 3; i < t.size(); i++)
                donnees[i - 3] = t.get(i);
            // The code passed on is the type byte at index 1, and the bytes from index 3 onward
            // form the description.
            frame = new DMRFrameError(t.get(1), donnees);
        }
        // Any class not matched above leaves frame null.
        return frame;
    }
    //endregion
}
