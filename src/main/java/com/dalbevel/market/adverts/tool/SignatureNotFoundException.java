/*
 * Checked exception carrying only a message, so callers must catch it or declare it.
 */
package com.dalbevel.market.adverts.tool;

public class SignatureNotFoundException extends Exception{

    public SignatureNotFoundException(String msg) {
        super(msg);
    }


}
