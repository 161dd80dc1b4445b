package com.evmerel.superneuron.UI;

/**
 * The signed-in user's details, filled by the login screen.
 */
public class Globals {
    public static String firstname, lastname, id, token, UserName, email;
}
