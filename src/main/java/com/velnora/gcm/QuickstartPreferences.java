/*
 * Two string constants used as keys; the class holds no state.
 */
package com.velnora.gcm;

/**
 * Constant holder class.
 */
public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
