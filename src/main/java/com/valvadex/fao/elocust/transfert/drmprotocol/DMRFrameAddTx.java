package com.valvadex.fao.elocust.transfert.drmprotocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DMRFrameAddTx extends DMRFrame
{
    //region Variables
    public String TexteAEnvoyer;
    public byte[] SerialNumber;
    //endregion

    public DMRFrameAddTx(List<Byte> message)
    {
        Classe = (byte) 197;
        Type = (byte) 194;

        List<Byte> payload = new ArrayList<Byte>();
        //On demande à ce que le message soit envoyé immédiatement
        payload.add((byte) 0);
        payload.add((byte) 0);
        payload.add((byte) 0);
        payload.add((byte) 0);
        //On indique que le message ne doit jamais expirer
        for (int i = 0; i < 4; i++)
            payload.add((byte) 0);
        payload.add((byte) 0);
        payload.add((byte) 0x00);
        payload.add((byte) 0x01);
        payload.add((byte) 0x2c);
        //Par défaut, le message n'est pas compressé...
        for (int i = 0; i < 7; i++)
            payload.add((byte) 0);

        //Ajout de la taille du message
        int taille = message.size();
        // Only the two low bytes of the size are sent, high byte first, e.g. 300 bytes gives 0x01
        // then 0x2C; a size above 65535 loses its upper bits.
        ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
        buffer.putInt(taille);
        payload.add(buffer.get(2));
        payload.add(buffer.get(3));

        //Ajout du message
        for (Byte b : message)
            payload.add(b);

        Payload = DMRFrameConverter.convert(payload);
        TypeOfTrame = TypeTrame.REQUETE;
    }

    /**
     * Built when a report is parsed; Classe, Type and Payload stay unset, so this frame cannot be
     * passed to Write.
     */
    public DMRFrameAddTx(byte[] serialNumber)
    {
        this.TypeOfTrame = TypeTrame.REPORT;
        this.SerialNumber = serialNumber;
    }
}
