package com.evmerel.superneuron.Login;

/**
 * The login screen the app opens: Google sign-in, guest login and the privacy links of
 * LoginActivityUserTest, the one login screen the code holds.
 */
public class LoginActivity extends LoginActivityUserTest {
}
