package com.ti.eps.content.dataModel.utilities;

import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.StackDataModel;

import java.security.MessageDigest;
import java.util.Date;

/**
 * Builds a 32-character uppercase hex identifier for a card or stack from its current state, the
 * time and a call counter.
 */
public final class GUIDGenerator 
{
    private GUIDGenerator() {}

    /**
     * Incremented on every call so successive calls in the same millisecond on equal data models
     * still hash different strings.
     */
    private static int counter = 0;

    public static String generateGUID(DataModel dataModel) 
    {
        StringBuffer uniqueString = new StringBuffer();

        // one part of the unique string is the current time
        Date date = new Date();
        uniqueString.append( date.getTime() );

        // another part of the unique string is the counter
        uniqueString.append( counter++ );

        // another part of the unique string is the card's or stack's items count
        if (dataModel instanceof StackDataModel )
        {
            StackDataModel stackDataModel = (StackDataModel) dataModel;
         uniqueString.append( stackDataModel.getTotalNumberItems() );
        }
        else if (dataModel instanceof CardDataModel )
        {
            CardDataModel cardDataModel = (CardDataModel) dataModel;
         uniqueString.append( cardDataModel.getTotalNumberItems() );
        }

        // another part of the unique string is the card's author
        uniqueString.append( dataModel.getAuthor() );

        // another part of the unique string is the card's title
        uniqueString.append( dataModel.getTitle() );
        
        // another part of the unique string is the card's copyright
        uniqueString.append( dataModel.getCopyrightOwner() );

        // go get a hash to base the GUID on
        byte[] byteArray = getHash( uniqueString.toString(), 16 );

        // convert the hash byte array to a hex string
        String  hexString = convertToHex( byteArray );

        return hexString;
    }


    /**
     * Returns exactly length bytes: the digest's leading bytes, padded with zeros if length
     * exceeds the digest size. If digesting fails, the array is all zeros.
     */
    private static byte[] getHash(final String message, final int length) 
    {
        MessageDigest msgDigest;
        byte[] code = null;

        code = new byte[length];

        try 
        {
            msgDigest = MessageDigest.getInstance("SHA");
            final byte[] hash = msgDigest.digest(message.getBytes("UTF-8"));

            for (int i = 0; i < length; i++) 
            {
                if (i < hash.length) 
                {
                    code[i] = hash[i];
                }
                else 
                {
                    code[i] = (byte) 0;
                }
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            // filling the byteArray with zeros if an exception has occurred
            fillerUp(code, (byte) 0);
        }
        return code;
    }


    /**
     * Each byte becomes two characters, so 16 bytes give 32 characters.
     */
    private static String convertToHex(final byte[] byteArray ) 
    {
        StringBuffer hexString = new StringBuffer();

        for (int index  = 0; index  < byteArray .length; index ++) 
        {
            hexString.append( getHex( byteArray [index ] ) ); // two uppercase hex digits per byte
        }
        return hexString.toString();
    }


    /**
     * The masks keep only the low 8 bits, so a sign-extended byte prints correctly: byte -1 gives
     * 0xFF, h=15, l=15, "FF"; 0xAB gives h=10, l=11, "AB".
     */
    private static String getHex(final int x )
    {
        final int h = (x & 0xf0) >> 4;
        final int l = (x & 0x0f);
        return new StringBuffer().append
          (
           new Character(
                         (char) (h > 9 ? 'A' + h - 10 : '0' + h)
                         ).toString()
          )
          .append
          (
           new Character(
                         (char) ( l > 9 ? 'A' + l - 10 : '0' + l)
                         ).toString()
          ).toString();
    }

    
    private static void fillerUp(final byte[] guid, final byte filler)
    {
        for (int index = 0; index < guid.length; index++) 
        {
            guid[index] = filler;
        }
    }

    public static void main( String[] args ) 
    {
}
}
