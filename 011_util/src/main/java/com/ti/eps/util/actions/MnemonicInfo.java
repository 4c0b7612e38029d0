package com.ti.eps.util.actions;

/**
 * Mnemonic of a button, menu or label as read from resources: the mnemonic
 * text (its first character is the key) and the index of the character to
 * underline. Either may be "" (not set).
 */
public class MnemonicInfo
{
    private Integer mnemonic;
    private int index = -1;

    public MnemonicInfo(String mnemonic, String index)
    {
        // Upper-cased because letter key codes such as KeyEvent.VK_A equal the upper-case
        // character. Only the first character counts.
        if (mnemonic != null && mnemonic.length() > 0)
            this.mnemonic = new Integer(Character.toUpperCase(mnemonic.charAt(0)));
        // A blank index leaves -1, meaning not set. An index that is not a number makes parseInt
        // throw NumberFormatException.
        if (index != null && index.trim().length() > 0)
            this.index = Integer.parseInt(index.trim());
    }

    public boolean isSetMnemonic()
    {
        return mnemonic != null;
    }

    /** The key code of the mnemonic. */
    public Integer getMnemonic()
    {
        return mnemonic;
    }

    public boolean isSetDisplayedMnemonicIndex()
    {
        // Any negative value, not just -1, reads as not set.
        return index >= 0;
    }

    public int getSetDisplayedMnemonicIndex()
    {
        return index;
    }
}
