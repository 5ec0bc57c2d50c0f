/*
 * A plain holder that Gson fills from the cached signatures JSON; exchange ignores its params and
 * builds a new Signature from these fields.
 */
package com.jaltetec.didgah.common.signature.model;

import app.ui.Exchanger;

import com.jaltetec.didgah.common.signature.Signature;

public class SignatureModel implements Exchanger {

    public String encSignID;

    public String title;

    public String EncSignGuid;

    @Override
    public Signature exchange(Object... params) {
        return new Signature(this);
    }
}
